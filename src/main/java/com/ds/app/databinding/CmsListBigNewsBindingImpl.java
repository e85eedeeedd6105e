/*
 * Fills a big-news row from a ContentCmsEntry and drives the included layout_cms_list_item_bottom
 * binding with the same entry. It sets the thumbnail, the title (with the entry's flag) and the
 * duration text; the play icon and the duration follow whether the type equals "video". Dirty
 * state works as in the banner row (0x1 for the model, 0x2 for invalidate), and every lifecycle
 * call is forwarded to the included child. executeBindings ends by running the child's pending
 * bindings, so both bindings settle in one pass.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ds.app.R;

public class CmsListBigNewsBindingImpl extends CmsListBigNewsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the 6 binding slots; the include inside root view 0 is placed in slot 5 with
        // its layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"layout_cms_list_item_bottom"},
            new int[] {5},
            new int[] {R.layout.layout_cms_list_item_bottom});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.ds.app.databinding.LayoutCmsListItemBottomBinding mboundView01;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public CmsListBigNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 6 slots: 0 the LinearLayout, 1 the title, 2 the thumbnail, 3 the icon
        // ImageView, 4 the duration, 5 the included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CmsListBigNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ds.app.databinding.LayoutCmsListItemBottomBinding) bindings[5];
        // Registers the included binding as contained in this one, so the base class treats it as
        // a child.
        setContainedBinding(this.mboundView01);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.textTitle.setTag(null);
        this.textVideoDuration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also rebinds the bottom bar.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child counts as pending for this row, even when this row's own
        // flags are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.ds.app.model.ContentCmsEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ds.app.model.ContentCmsEntry ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding shares the row's lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelFlag = null;
        com.ds.app.model.ContentCmsEntry viewModel = mViewModel;
        java.lang.String viewModelThumb = null;
        boolean viewModelTypeEqualsVideo = false;
        java.lang.String viewModelVideoStr = null;
        java.lang.String viewModelType = null;

        // With a null entry, every string stays null and the video test is false, so both the icon
        // and the duration get false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.flag
                    viewModelFlag = viewModel.getFlag();
                    // read viewModel.thumb
                    viewModelThumb = viewModel.getThumb();
                    // read viewModel.videoStr
                    viewModelVideoStr = viewModel.getVideoStr();
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }


                // read viewModel.type.equals("video")
                viewModelTypeEqualsVideo = ("video").equals(viewModelType);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.imageThumbnail, viewModelThumb, 0, 0);
            // The bottom bar receives the same entry, or null.
            this.mboundView01.setViewModel(viewModel);
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.mboundView3, viewModelTypeEqualsVideo);
            // The title is set from title plus flag; the duration below passes null as its second
            // argument.
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTitle, viewModelTitle, viewModelFlag);
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.textVideoDuration, viewModelTypeEqualsVideo);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textVideoDuration, viewModelVideoStr, (java.lang.String) null);
        }
        // Runs outside the dirty check, so the child's own pending changes are flushed even when
        // this row had no dirty bits.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
