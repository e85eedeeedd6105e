/*
 * Binds a live-stream list row to two variables, a Boolean stick flag and a LiveInfo, and tracks
 * which inputs changed in a bitmask so that each rebind writes only the views that depend on them.
 * Each setter stores its value, sets its bit, notifies and asks for a rebind. executeBindings
 * later takes and clears the mask under the lock, then pushes the values through the image, text
 * and visibility adapters. The constructor maps seven view slots from the inflated root, clears
 * their tags and calls invalidateAll, so the first pass writes every bound view.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.app.R;

public class CmsListLiveNewsBindingImpl extends CmsListLiveNewsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 6 is the user-count text, a view with an id but no expression, so mapBindings fills it
        // and the constructor never clears its tag.
        sViewsWithIds.put(R.id.item_user_num_text_top, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView5;

    public CmsListLiveNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array: slot 0 is the root, slots 1 to 5 are the bound
        // views, and slot 6 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CmsListLiveNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 4, 3, 6, 2 and 1 in the order of its constructor
        // parameters, so a change to the slot numbers must keep that order.
        super(bindingComponent, root, 0
            , (com.qmuiteam.qmui.widget.QMUIRadiusImageView2) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1]
            );
        // Each view's binding tag is cleared once the view is held in a field, so a later scan of
        // the same root does not find it again.
        this.itemBkgImage.setTag(null);
        this.itemLiveTypeText.setTag(null);
        this.liveItemType.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.textStick.setTag(null);
        setRootTag(root);
        // Only the 0x4 bit is set, yet it passes both the 0x6 and 0x5 masks in executeBindings, so
        // the first bind writes every view even when both variables are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Worked case: 0x4 & 0x6 = 0x4 and 0x4 & 0x5 = 0x4, both non-zero, so every branch
                // of executeBindings runs. Any bits a setter had set before this are overwritten,
                // which is harmless because every bit is covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result is true whenever any bit is set, that is, after a setter or invalidateAll
            // has run and before executeBindings has cleared the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the ones sent to notifyPropertyChanged below; an unknown id returns
        // false and leaves the state alone.
        if (BR.isStick == variableId) {
            setIsStick((java.lang.Boolean) variable);
        }
        else if (BR.liveInfo == variableId) {
            setLiveInfo((com.ds.app.model.LiveInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsStick(@Nullable java.lang.Boolean IsStick) {
        // The field is written outside the lock, and only the dirty bit is set under it.
        // executeBindings reads the field after taking the mask, so it sees this value or a later
        // one.
        this.mIsStick = IsStick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isStick);
        super.requestRebind();
    }
    @Override
    public void setLiveInfo(@Nullable com.ds.app.model.LiveInfo LiveInfo) {
        this.mLiveInfo = LiveInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.liveInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Neither variable is observed field by field, so property changes inside the objects
        // never mark anything dirty. Only the setters and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the mask in one locked step means a setter that runs during the
            // bind sets a fresh bit and leads to another pass, instead of having its change wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isStick = mIsStick;
        com.ds.app.model.LiveInfo liveInfo = mLiveInfo;
        int liveInfoStateDrawable = 0;
        java.lang.String liveInfoTitle = null;
        int liveInfoLiveTypeDrawable = 0;
        java.lang.String liveInfoCoverUrl = null;

        // The 0x6 mask matches the liveInfo bit or the invalidate bit. With a null liveInfo the
        // defaults stay in place (null title and URL, zero drawables), so the views are reset
        // rather than skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            if (liveInfo != null) {
                // read liveInfo.stateDrawable
                liveInfoStateDrawable = liveInfo.getStateDrawable();
                // read liveInfo.title
                liveInfoTitle = liveInfo.getTitle();
                // read liveInfo.liveTypeDrawable
                liveInfoLiveTypeDrawable = liveInfo.getLiveTypeDrawable();
                // read liveInfo.coverUrl
                liveInfoCoverUrl =  liveInfo.getCoverUrl();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.itemBkgImage, liveInfoCoverUrl, 0, 0);
            // The state and type images pass a null URL and take the drawable value from LiveInfo
            // in the last argument, while the cover above passes its URL with zeros in both
            // trailing arguments.
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.itemLiveTypeText, (java.lang.String) null, 0, liveInfoStateDrawable);
            com.ds.app.view.bindadapter.image.ViewAdapter.setImageUri(this.liveItemType, (java.lang.String) null, 0, liveInfoLiveTypeDrawable);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.mboundView5, liveInfoTitle, (java.lang.String)null);
        }
        // The 0x5 mask matches the isStick bit or the invalidate bit. For example, calling only
        // setLiveInfo leaves 0x2, and 0x2 & 0x5 = 0, so the stick view is left alone.
        if ((dirtyFlags & 0x5L) != 0) {
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.textStick, isStick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isStick
        flag 1 (0x2L): liveInfo
        flag 2 (0x4L): null
    flag mapping end*/
}
