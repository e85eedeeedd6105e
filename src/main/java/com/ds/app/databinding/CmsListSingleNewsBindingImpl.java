/*
 * Binds one news row's ContentCmsEntry to a thumbnail, a title, a video-duration label and an
 * included bottom-bar binding, tracking pending work as bits in mDirtyFlags. Setting the view
 * model or invalidating sets bits and requests a rebind. executeBindings later takes and clears
 * those bits under the object's lock, reads the entry once, and pushes the values through the
 * app's binding adapters. It then flushes the included binding, which shares this row's view model
 * and lifecycle owner and reports its own changes back through onFieldChange as local field 0.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CmsListSingleNewsBindingImpl extends CmsListSingleNewsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots for mapBindings: slot 0 is the root and slot 4 receives the binding for the
        // included bottom layout named in these arrays.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_cms_list_item_bottom"},
            new int[] {4},
            new int[] {com.ds.app.R.layout.layout_cms_list_item_bottom});
        // No views are mapped by id alone, so the bindings array is filled only from tagged views
        // and the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public CmsListSingleNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views in slot order, and the
        // private constructor casts them from that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CmsListSingleNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of locally observed fields, used for the included binding that
        // onFieldChange receives as id 0. The slots are: 2 thumbnail, 4 bottom include, 1 title, 3
        // duration.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[2]
            , (com.ds.app.databinding.LayoutCmsListItemBottomBinding) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The tags that mapBindings used to find the views are cleared, and setRootTag then links
        // the root view to this binding.
        this.imageThumbnail.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textTitle.setTag(null);
        this.textVideoDuration.setTag(null);
        setRootTag(root);
        // Forces the first bind, so the views are filled even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and falls inside the 0x6 test in executeBindings, so
                // every row view is rewritten. The include holds its own flags, so it is
                // invalidated separately.
                mDirtyFlags = 0x4L;
        }
        includeBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending while either this row or its included binding still has
            // unflushed bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeBottom.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false without storing the value.
        if (BR.viewModel == variableId) {
            setViewModel((com.ds.app.model.ContentCmsEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.ds.app.model.ContentCmsEntry ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks the view model; the include receives the new entry only later, in
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes with the same lifecycle as the row.
        includeBottom.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeBottom((com.ds.app.databinding.LayoutCmsListItemBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeBottom(com.ds.app.databinding.LayoutCmsListItemBottomBinding IncludeBottom, int fieldId) {
        // Only a whole-object change from the include sets 0x1. The row's views are not refreshed
        // for that bit, because the test is 0x6; executeBindingsOn refreshes the include itself.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter called during the bind sets bits for the
        // next pass and they are not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ds.app.model.ContentCmsEntry viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelFlag = null;
        java.lang.String viewModelThumb = null;
        java.lang.String viewModelVideoStr = null;
        boolean viewModelTypeEqualsVideo = false;
        java.lang.String viewModelType = null;

        // 0x6 covers the view model bit 0x2 and the full-refresh bit 0x4, so flags of 0x1 alone
        // skip this block. A null entry leaves every value null and the video test false.
        if ((dirtyFlags & 0x6L) != 0) {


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


                // read "video".equals(viewModel.type)
                viewModelTypeEqualsVideo = "video".equals(viewModelType);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Pushes the same entry into the included binding, so both layouts show one item.
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.imageThumbnail, viewModelThumb, 0, 0);
            this.includeBottom.setViewModel(viewModel);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTitle, viewModelTitle, viewModelFlag);
            // The duration label is shown only when the type is exactly "video"; a null type gives
            // false.
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.textVideoDuration, viewModelTypeEqualsVideo);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textVideoDuration, viewModelVideoStr, (java.lang.String) null);
        }
        // Runs after the row's own views, so the include applies the view model set just above in
        // this same pass.
        executeBindingsOn(includeBottom);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeBottom
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
