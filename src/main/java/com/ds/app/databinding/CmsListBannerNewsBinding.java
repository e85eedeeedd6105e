/*
 * Abstract binding for the cms_list_banner_news layout. It holds the layout's ad button, its
 * rounded thumbnail image and a nullable ContentCmsEntry view model. Every static inflate and bind
 * factory ends in inflateInternal or bind with that layout id. The Impl subclass implements
 * setViewModel and pushes the entry's values into the views.
 */
package com.ds.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.app.R;
import com.ds.app.model.ContentCmsEntry;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class CmsListBannerNewsBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRoundButton btnAd;

  @NonNull
  public final QMUIRadiusImageView2 imageThumbnail;

  @Bindable
  protected ContentCmsEntry mViewModel;

  /**
   * The views handed in are kept as they are; _localFieldCount goes to the base class, and the
   * Impl passes 0 because it observes no fields.
   */
  protected CmsListBannerNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRoundButton btnAd, QMUIRadiusImageView2 imageThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAd = btnAd;
    this.imageThumbnail = imageThumbnail;
  }

  /**
   * The Impl stores the value in mViewModel, marks it dirty and requests a rebind rather than
   * updating the views at once.
   */
  public abstract void setViewModel(@Nullable ContentCmsEntry viewModel);

  @Nullable
  public ContentCmsEntry getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsListBannerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, so it behaves like the
    // four-argument form called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListBannerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CmsListBannerNewsBinding>inflateInternal(inflater, R.layout.cms_list_banner_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListBannerNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListBannerNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null root and attachToRoot false, so the returned view is not attached to
    // any parent.
    return ViewDataBinding.<CmsListBannerNewsBinding>inflateInternal(inflater, R.layout.cms_list_banner_news, null, false, component);
  }

  public static CmsListBannerNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListBannerNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from this layout and casts the base result to this
    // type.
    return (CmsListBannerNewsBinding)bind(component, view, R.layout.cms_list_banner_news);
  }
}
