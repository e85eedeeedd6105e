/*
 * Abstract binding for the item_cms_dynamic layout, holding one INavigationData as its bindable
 * variable. The static inflate and bind methods produce instances, and the concrete subclass
 * implements setCmsInfo to store the value and schedule a rebind.
 */
package com.ds.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ds.app.navigation.INavigationData;

public abstract class ItemCmsDynamicBinding extends ViewDataBinding {
    @Bindable
    protected INavigationData mCmsInfo;

    protected ItemCmsDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations store the value, mark it dirty and request a rebind.
     */
    public abstract void setCmsInfo(@Nullable INavigationData CmsInfo);
    @Nullable
    public INavigationData getCmsInfo() {
        return mCmsInfo;
    }

    @NonNull
    public static ItemCmsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component. This form
        // inflates against root and attaches the view only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCmsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ItemCmsDynamicBinding>inflateInternal(inflater, com.ds.app.R.layout.item_cms_dynamic, root, attachToRoot, component);
    }
    @NonNull
    public static ItemCmsDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemCmsDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the parent's layout parameters do not
        // apply.
        return androidx.databinding.ViewDataBinding.<ItemCmsDynamicBinding>inflateInternal(inflater, com.ds.app.R.layout.item_cms_dynamic, null, false, component);
    }
    public static ItemCmsDynamicBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemCmsDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that is already inflated; the cast holds only if the view came from
        // item_cms_dynamic.
        return (ItemCmsDynamicBinding)bind(component, view, com.ds.app.R.layout.item_cms_dynamic);
    }

}
