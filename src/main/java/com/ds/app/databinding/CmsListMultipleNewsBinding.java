/*
 * Abstract binding for the multiple-picture news row: it holds the title TextView and the
 * ContentCmsEntry view model that its concrete subclass pushes into the views. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.cms_list_multiple_news. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is abstract because only the subclass knows
 * which dirty bits to set.
 */
package com.ds.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.app.R;
import com.ds.app.model.ContentCmsEntry;

public abstract class CmsListMultipleNewsBinding extends ViewDataBinding {
  /**
   * Subclasses assign this in setViewModel. getViewModel only reads it back, and it stays null
   * until a view model is set.
   */
  @Bindable
  protected ContentCmsEntry mViewModel;

  @NonNull
  public final TextView textTitle;

  protected CmsListMultipleNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle) {
    // _localFieldCount is the number of observed fields the base class reserves space for, and the
    // shown subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
  }

  public abstract void setViewModel(@Nullable ContentCmsEntry viewModel);

  @Nullable
  public ContentCmsEntry getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsListMultipleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListMultipleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the returned binding always matches cms_list_multiple_news. root
    // may be null, and attachToRoot decides whether the new view is added to it.
    return ViewDataBinding.<CmsListMultipleNewsBinding>inflateInternal(inflater, R.layout.cms_list_multiple_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListMultipleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListMultipleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the inflated view unattached, so the caller
    // must add binding.getRoot() to a parent itself.
    return ViewDataBinding.<CmsListMultipleNewsBinding>inflateInternal(inflater, R.layout.cms_list_multiple_news, null, false, component);
  }

  public static CmsListMultipleNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListMultipleNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from cms_list_multiple_news. A view from
    // another layout does not give this binding type.
    return (CmsListMultipleNewsBinding)bind(component, view, R.layout.cms_list_multiple_news);
  }
}
