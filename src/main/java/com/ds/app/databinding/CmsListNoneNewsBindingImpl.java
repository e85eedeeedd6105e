/*
 * Binds the text-only news row: the view model's title and flag go to the title view, and the same
 * view model goes to the included bottom bar. The stored bits are 0x1, set by setViewModel, and
 * 0x2, set by invalidateAll, and either one makes executeBindings rewrite the title and pass the
 * entry on. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the included
 * binding. executeBindings ends by running that binding, so both parts change in one pass.
 */
package com.ds.app.databinding;

import android.view.View;

import com.ds.app.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ds.app.R;

public class CmsListNoneNewsBindingImpl extends CmsListNoneNewsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root, 1 is the title, and 2 holds the included bottom layout's
        // binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_cms_list_item_bottom"},
            new int[] {2},
            new int[] {R.layout.layout_cms_list_item_bottom});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.ds.app.databinding.LayoutCmsListItemBottomBinding mboundView01;

    public CmsListNoneNewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CmsListNoneNewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ds.app.databinding.LayoutCmsListItemBottomBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 passes the 0x3 mask, so the first bind sets the title and the child's view
                // model even when no entry is set yet.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, because this mask does not cover its views.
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
        // Pending work in the included binding keeps this binding pending even when its own mask
        // is clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The viewModel id is also sent to notifyPropertyChanged; other ids return false.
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
        // The included binding gets the same lifecycle owner as this one.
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
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelFlag = null;

        // With a null view model the title and flag stay null, so the title is cleared rather than
        // left showing an older entry.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
                viewModelFlag = viewModel.getFlag();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The child gets the entry here, and its views are only written by the
            // executeBindingsOn call below.
            this.mboundView01.setViewModel(viewModel);
            com.ds.app.view.bindadapter.text.TextViewAdapter.setText(this.textTitle, viewModelTitle, viewModelFlag);
        }
        // Runs the bottom bar's pending bindings after its view model was updated above, in the
        // same pass as the title.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
