/*
 * Pushes a ContentCmsEntry into the banner-news row. The thumbnail gets the entry's thumb URI, and
 * the ad button's visibility follows whether the type equals "ad". Changes are tracked in
 * mDirtyFlags: setViewModel sets bit 0x1, invalidateAll sets 0x2, and executeBindings reads and
 * clears the flags under a lock before writing to the views. No observable fields are watched, so
 * onFieldChange always returns false.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CmsListBannerNewsBindingImpl extends CmsListBannerNewsBinding  {

    /**
     * Both tables are null because this layout has no included layouts and no extra view-id map
     * for mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CmsListBannerNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 3 slots: 0 is the root ConstraintLayout, 1 the thumbnail and 2 the ad
        // button, which matches the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CmsListBannerNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2]
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[1]
            );
        // Clears the tags used to find these views during mapping.
        this.btnAd.setTag(null);
        this.imageThumbnail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the views are filled even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x2 belongs to no variable but falls inside the 0x3
                // mask, so everything is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id is reported as not set.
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
            // The flag is set under the same lock that executeBindings uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of viewModel first, then requests a rebind, which later runs
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setViewModel that arrives during binding
            // leaves a fresh flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelThumb = null;
        com.ds.app.model.ContentCmsEntry viewModel = mViewModel;
        java.lang.String viewModelType = null;
        boolean viewModelTypeEqualsAd = false;

        // Either flag, a new view model (0x1) or a full invalidate (0x2), recomputes the values;
        // with a null entry, thumb stays null and the ad test is false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.thumb
                    viewModelThumb = viewModel.getThumb();
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }


                // read viewModel.type.equals("ad")
                viewModelTypeEqualsAd = ("ad").equals(viewModelType);
        }
        // Views are written only when the same mask matched, so a pass with no dirty bits changes
        // nothing.
        if ((dirtyFlags & 0x3L) != 0) {

            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.btnAd, viewModelTypeEqualsAd);
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.imageThumbnail, viewModelThumb, 0, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
