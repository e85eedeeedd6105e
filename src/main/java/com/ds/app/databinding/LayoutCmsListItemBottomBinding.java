/*
 * Abstract binding for the layout_cms_list_item_bottom layout, holding one ContentCmsEntry as its
 * bindable view model. The static inflate and bind methods produce instances, and the concrete
 * subclass implements setViewModel to store the entry and schedule a rebind. A parent row that
 * includes this layout sets the view model from its own bind pass.
 */
package com.ds.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ds.app.model.ContentCmsEntry;

public abstract class LayoutCmsListItemBottomBinding extends ViewDataBinding {
    @Bindable
    protected ContentCmsEntry mViewModel;

    protected LayoutCmsListItemBottomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the entry, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable ContentCmsEntry ViewModel);
    @Nullable
    public ContentCmsEntry getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutCmsListItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component. The view is inflated against root and attached
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCmsListItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<LayoutCmsListItemBottomBinding>inflateInternal(inflater, com.ds.app.R.layout.layout_cms_list_item_bottom, root, attachToRoot, component);
    }
    @NonNull
    public static LayoutCmsListItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LayoutCmsListItemBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so no parent layout parameters are applied.
        return androidx.databinding.ViewDataBinding.<LayoutCmsListItemBottomBinding>inflateInternal(inflater, com.ds.app.R.layout.layout_cms_list_item_bottom, null, false, component);
    }
    public static LayoutCmsListItemBottomBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LayoutCmsListItemBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view; the cast holds only if the view was inflated from
        // layout_cms_list_item_bottom.
        return (LayoutCmsListItemBottomBinding)bind(component, view, com.ds.app.R.layout.layout_cms_list_item_bottom);
    }

}
