/*
 * Abstract binding for the text-only news row: it exposes the title TextView and keeps the
 * ContentCmsEntry view model for the concrete subclass to bind. The static inflate and bind
 * overloads all resolve to R.layout.cms_list_none_news through ViewDataBinding.inflateInternal or
 * bind, and those without a component use DataBindingUtil.getDefaultComponent(). setViewModel is
 * abstract so that the subclass can mark its dirty bits and ask for a rebind.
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

public abstract class CmsListNoneNewsBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and returned unchanged by getViewModel. It is null until set.
   */
  @Bindable
  protected ContentCmsEntry mViewModel;

  @NonNull
  public final TextView textTitle;

  protected CmsListNoneNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textTitle) {
    // The shown subclass passes 0 here, because it has no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
  }

  public abstract void setViewModel(@Nullable ContentCmsEntry viewModel);

  @Nullable
  public ContentCmsEntry getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsListNoneNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListNoneNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cms_list_none_news and returns its binding. root may be null, and attachToRoot
    // controls whether the view is added to it.
    return ViewDataBinding.<CmsListNoneNewsBinding>inflateInternal(inflater, R.layout.cms_list_none_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListNoneNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListNoneNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated row is left unattached for the caller to
    // place.
    return ViewDataBinding.<CmsListNoneNewsBinding>inflateInternal(inflater, R.layout.cms_list_none_news, null, false, component);
  }

  public static CmsListNoneNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListNoneNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from cms_list_none_news.
    return (CmsListNoneNewsBinding)bind(component, view, R.layout.cms_list_none_news);
  }
}
