/*
 * Fills the multiple-picture row from a ContentCmsEntry: a title with its flag, three thumbnail
 * slots, a picture count label, and an included bottom bar that gets the same view model. The
 * stored bits are 0x1 for the view model and 0x2 for full invalidation. executeBindings adds two
 * local bits, 0x4 and 0x8, that record whether the thumbnail list is null and so choose between
 * its size and zero. invalidateAll, hasPendingBindings and setLifecycleOwner forward to the
 * included binding, and each bind ends by running that binding, so parent and child stay in step.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.app.R;

public class CmsListMultipleNewsBindingImpl extends CmsListMultipleNewsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 to 5 are the bound views, and 6 holds the included bottom
        // layout's binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits under the root (slot 0) and is stored in slot 6 as its own binding
        // object rather than as a plain view.
        sIncludes.setIncludes(0, 
            new String[] {"layout_cms_list_item_bottom"},
            new int[] {6},
            new int[] {R.layout.layout_cms_list_item_bottom});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.ds.app.databinding.LayoutCmsListItemBottomBinding mboundView01;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView2 mboundView2;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView2 mboundView3;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIRadiusImageView2 mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public CmsListMultipleNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CmsListMultipleNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ds.app.databinding.LayoutCmsListItemBottomBinding) bindings[6];
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first pass writes all views and the label, even
                // with a null view model.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well. Its pending state is tracked apart from this mask, and
        // otherwise its views would not be rewritten.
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
        // A binding with no dirty bits of its own still counts as pending while the included
        // binding has work queued.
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
        // The same owner is forwarded so that the included layout follows the lifecycle this
        // binding was given.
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
        com.ds.app.model.ContentCmsEntry viewModel = mViewModel;
        java.lang.String viewModelGetThumbByIndex1 = null;
        java.lang.String viewModelGetThumbByIndex2 = null;
        java.lang.String viewModelGetThumbByIndex0 = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelFlag = null;
        int viewModelGetThumbnailUrlsSize = 0;
        boolean viewModelShowPictureSize = false;
        java.lang.String stringValueOfViewModelGetThumbnailUrlsSize = null;
        java.util.List<java.lang.String> viewModelGetThumbnailUrls = null;
        boolean viewModelGetThumbnailUrlsNull = false;

        // With a null view model the thumbnails, title and flag stay null and the list stays null,
        // which selects bit 0x8 below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelGetThumbByIndex1 = viewModel.getThumbByIndex(1);
                viewModelGetThumbByIndex2 = viewModel.getThumbByIndex(2);
                viewModelGetThumbnailUrls = viewModel.getThumbnail_urls();
                viewModelShowPictureSize = viewModel.showPictureSize();
                viewModelTitle = viewModel.getTitle();
                viewModelFlag = viewModel.getFlag();
                viewModelGetThumbByIndex0 = viewModel.getThumbByIndex(0);
            }
            // The null test sits outside the viewModel check, so a null view model counts as a
            // null list and the count falls back to 0.
            viewModelGetThumbnailUrlsNull = viewModelGetThumbnailUrls == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelGetThumbnailUrlsNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // size() is only called when the list is known to be non-null (bit 0x4). The extra null
        // check repeats that guarantee.
        if ((dirtyFlags & 0x4L) != 0) {
            if (viewModelGetThumbnailUrls != null) {
                viewModelGetThumbnailUrlsSize = viewModelGetThumbnailUrls.size();
            }
        }
        // Worked case: a null list gives "0" plus the suffix, and a three-entry list gives "3"
        // plus the suffix. The label is built on every pass, whether or not it is shown.
        if ((dirtyFlags & 0x3L) != 0) {
            // picture count label, e.g. "3\u56fe"
            stringValueOfViewModelGetThumbnailUrlsSize = java.lang.String.valueOf(viewModelGetThumbnailUrlsNull ? 0 : viewModelGetThumbnailUrlsSize) + "\u56fe";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The child's view model is set here, but its views are only written by
            // executeBindingsOn at the end of this method.
            this.mboundView01.setViewModel(viewModel);
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.mboundView2, viewModelGetThumbByIndex0, 0, 0);
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.mboundView3, viewModelGetThumbByIndex1, 0, 0);
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.mboundView4, viewModelGetThumbByIndex2, 0, 0);
            // Visibility comes from showPictureSize, not from the list size, so a list with
            // entries can still have a hidden label.
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.mboundView5, viewModelShowPictureSize);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.mboundView5, stringValueOfViewModelGetThumbnailUrlsSize, (java.lang.String)null);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTitle, viewModelTitle, viewModelFlag);
        }
        // This runs after the child's view model is set above, so the bottom bar shows the new
        // entry in the same pass as the rest of the row.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): thumbnail urls != null
        flag 3 (0x8L): thumbnail urls == null
    flag mapping end*/
}
