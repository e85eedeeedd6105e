/*
 * Abstract binding for the cms_list_big_news layout. It exposes a rounded thumbnail, a title
 * TextView and a video-duration TextView, together with a nullable ContentCmsEntry view model. The
 * static inflate and bind overloads all pass the cms_list_big_news layout id to the base class
 * helpers. Setting the model and filling the views is left to the Impl subclass.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public abstract class CmsListBigNewsBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView2 imageThumbnail;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textVideoDuration;

  @Bindable
  protected ContentCmsEntry mViewModel;

  /**
   * The three views are stored in the order given; the Impl passes them from binding slots 2, 1
   * and 4.
   */
  protected CmsListBigNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRadiusImageView2 imageThumbnail, TextView textTitle, TextView textVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageThumbnail = imageThumbnail;
    this.textTitle = textTitle;
    this.textVideoDuration = textVideoDuration;
  }

  /**
   * The Impl stores the entry, sets dirty bit 0x1 and requests a rebind, and it also hands the
   * entry to the included bottom-bar binding.
   */
  public abstract void setViewModel(@Nullable ContentCmsEntry viewModel);

  @Nullable
  public ContentCmsEntry getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsListBigNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListBigNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths end here, so this layout id decides which layout the binding expects.
    return ViewDataBinding.<CmsListBigNewsBinding>inflateInternal(inflater, R.layout.cms_list_big_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListBigNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListBigNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a detached view.
    return ViewDataBinding.<CmsListBigNewsBinding>inflateInternal(inflater, R.layout.cms_list_big_news, null, false, component);
  }

  public static CmsListBigNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListBigNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for a view inflated from cms_list_big_news.
    return (CmsListBigNewsBinding)bind(component, view, R.layout.cms_list_big_news);
  }
}
