/*
 * Fills the bottom bar of a list row from a ContentCmsEntry: ad, sticky and type badges, a source
 * label, a time label and a view count. setViewModel and invalidateAll set bits in mDirtyFlags.
 * executeBindings snapshots and clears them, reads the entry, picks the source text and applies
 * visibility and text through the app's adapters. When this layout is included in a row, the row
 * sets the view model and then flushes this binding from its own bind pass. No observable fields
 * are tracked.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LayoutCmsListItemBottomBindingImpl extends LayoutCmsListItemBottomBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton buttonAd;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton buttonSticky;
    @NonNull
    private final com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton buttonType;
    @NonNull
    private final android.widget.TextView textSource;
    @NonNull
    private final android.widget.TextView textTime;
    @NonNull
    private final android.widget.TextView textViewCount;

    public LayoutCmsListItemBottomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: root 0, then the ad, sticky and type buttons at 1 to 3, and the source,
        // time and view-count texts at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutCmsListItemBottomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.buttonAd = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[1];
        this.buttonAd.setTag(null);
        this.buttonSticky = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[2];
        this.buttonSticky.setTag(null);
        this.buttonType = (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3];
        this.buttonType.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textSource = (android.widget.TextView) bindings[4];
        this.textSource.setTag(null);
        this.textTime = (android.widget.TextView) bindings[5];
        this.textTime.setTag(null);
        this.textViewCount = (android.widget.TextView) bindings[6];
        this.textViewCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls inside the 0x3 test, so every view is
                // rewritten.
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
        // The viewModel id matches the id the parent row uses for its view model.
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
            // 0x1 marks the view model and is ORed in, so a pending full refresh survives.
            mDirtyFlags |= 0x1L;
        }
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
        // Snapshot and clear under the lock, so a setViewModel call during the bind waits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ds.app.model.ContentCmsEntry viewModel = mViewModel;
        boolean viewModelSourceNull = false;
        java.lang.String viewModelTypeStr = null;
        boolean viewModelSticky = false;
        boolean viewModelPicOrVideo = false;
        java.lang.String viewModelViewCountStr = null;
        java.lang.String viewModelTimeStr = null;
        java.lang.String viewModelPublisher_nickname = null;
        java.lang.String viewModelType = null;
        boolean viewModelTypeEqualsAd = false;
        java.lang.String viewModelSource = null;

        // 0x3 joins the view model bit 0x1 and the full-refresh bit 0x2. A null entry gives null
        // texts, false booleans and a null type, so all three badges are hidden.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.typeStr
                    viewModelTypeStr = viewModel.getTypeStr();
                    // read viewModel.viewCountStr
                    viewModelViewCountStr = viewModel.getViewCountStr();
                    // read viewModel.picOrVideo
                    viewModelPicOrVideo = viewModel.isPicOrVideo();
                    // read viewModel.timeStr
                    viewModelTimeStr = viewModel.getTimeStr();
                    // read viewModel.source
                    viewModelSource = viewModel.getSource();
                    // read viewModel.sticky
                    viewModelSticky = viewModel.isSticky();
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }


                // read viewModel.source == null
                viewModelSourceNull = (viewModelSource) == (null);


                // read "ad".equals(viewModel.type)
                viewModelTypeEqualsAd = "ad".equals(viewModelType);
            // Bits 0x4 and 0x8 exist only in this local copy and never reach mDirtyFlags. 0x8
            // means the source is null and the nickname must be read, and 0x4 means the source
            // itself is used.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelSourceNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // The nickname is fetched only when the source is null. With a null entry it stays null,
        // so the source label is cleared.
        if ((dirtyFlags & 0x8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.publisher_nickname
                    viewModelPublisher_nickname = viewModel.getPublisher_nickname();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The ad badge shows only when the type is exactly "ad"; a null type gives false,
            // because "ad".equals(null) is false.
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.buttonAd, viewModelTypeEqualsAd);
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.buttonSticky, viewModelSticky);
            com.ds.app.view.bindadapter.view.ViewAdapter.isVisible(this.buttonType, viewModelPicOrVideo);
            // The type button's visibility comes from isPicOrVideo, while its text comes from
            // typeStr.
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.buttonType, viewModelTypeStr, (java.lang.String) null);
            // For example, a null source with a nickname set shows the nickname, and a non-null
            // source is shown even when a nickname exists.
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textSource, ((viewModelSourceNull) ? (viewModelPublisher_nickname) : (viewModelSource)), (java.lang.String) null);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTime, viewModelTimeStr, (java.lang.String) null);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textViewCount, viewModelViewCountStr, (java.lang.String) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.source == null ? viewModel.publisher_nickname : viewModel.source
        flag 3 (0x8L): viewModel.source == null ? viewModel.publisher_nickname : viewModel.source
    flag mapping end*/
}
