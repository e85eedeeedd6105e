/*
 * Shows an INavigationData entry as a thumbnail and a title in one row. setCmsInfo and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock, reads the thumb, the drawable resource and the title once, and
 * passes them to the app's image and text adapters. No observable fields are tracked, so
 * onFieldChange always returns false.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemCmsDynamicBindingImpl extends ItemCmsDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes and no id-only views, all three views are reached through the tags that
        // mapBindings resolves.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.ImageView imageThumbnail;
    @NonNull
    private final android.widget.TextView textTitle;

    public ItemCmsDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0, image 1, title 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCmsDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageThumbnail = (android.widget.ImageView) bindings[1];
        this.imageThumbnail.setTag(null);
        this.textTitle = (android.widget.TextView) bindings[2];
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and lies inside the 0x3 test in executeBindings, so
                // both views are rewritten.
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
        // Only the cmsInfo variable is accepted; other ids are rejected without side effects.
        if (BR.cmsInfo == variableId) {
            setCmsInfo((com.ds.app.navigation.INavigationData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCmsInfo(@Nullable com.ds.app.navigation.INavigationData CmsInfo) {
        this.mCmsInfo = CmsInfo;
        synchronized(this) {
            // 0x1 marks cmsInfo; it is ORed in so a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.cmsInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setCmsInfo call during the bind is kept for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ds.app.navigation.INavigationData cmsInfo = mCmsInfo;
        java.lang.String cmsInfoThumb = null;
        int cmsInfoThumbDrawableRes = 0;
        java.lang.String cmsInfoTitle = null;

        // 0x3 joins the cmsInfo bit 0x1 and the full-refresh bit 0x2. With a null cmsInfo, the
        // thumb and title stay null and the resource stays 0, and these values are still pushed,
        // which clears the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (cmsInfo != null) {
                    // read cmsInfo.thumb
                    cmsInfoThumb = cmsInfo.getThumb();
                    // read cmsInfo.thumbDrawableRes
                    cmsInfoThumbDrawableRes = cmsInfo.getThumbDrawableRes();
                    // read cmsInfo.title
                    cmsInfoTitle = cmsInfo.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The drawable resource from the entry goes in as the last argument next to the thumb
            // string, and the third argument is fixed at 0.
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.imageThumbnail, cmsInfoThumb, 0, cmsInfoThumbDrawableRes);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTitle, cmsInfoTitle, (java.lang.String) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cmsInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
