/*
 * Abstract binding for the single-thumbnail news row: it exposes the thumbnail image, title,
 * video-duration text and the included bottom-bar binding, and keeps the ContentCmsEntry view
 * model that a subclass binds. The constructor stores each view and registers the included binding
 * as contained before the remaining fields are set. The static inflate and bind overloads all
 * resolve to R.layout.cms_list_single_news, and those without a component pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class CmsListSingleNewsBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView2 imageThumbnail;

  /**
   * The included layout is held as its own binding object rather than as a view, so its views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutCmsListItemBottomBinding includeBottom;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textVideoDuration;

  /**
   * Set by the subclass in setViewModel and read back by getViewModel. It is null until set.
   */
  @Bindable
  protected ContentCmsEntry mViewModel;

  protected CmsListSingleNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRadiusImageView2 imageThumbnail, LayoutCmsListItemBottomBinding includeBottom,
      TextView textTitle, TextView textVideoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageThumbnail = imageThumbnail;
    this.includeBottom = includeBottom;
    // Registers the included binding as a child of this one right after it is stored, before the
    // text fields are assigned.
    setContainedBinding(this.includeBottom);
    this.textTitle = textTitle;
    this.textVideoDuration = textVideoDuration;
  }

  public abstract void setViewModel(@Nullable ContentCmsEntry viewModel);

  @Nullable
  public ContentCmsEntry getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CmsListSingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListSingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so the result always binds cms_list_single_news. root may be null,
    // and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<CmsListSingleNewsBinding>inflateInternal(inflater, R.layout.cms_list_single_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListSingleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CmsListSingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and no attach leave the row for the caller to add.
    return ViewDataBinding.<CmsListSingleNewsBinding>inflateInternal(inflater, R.layout.cms_list_single_news, null, false, component);
  }

  public static CmsListSingleNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListSingleNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from cms_list_single_news.
    return (CmsListSingleNewsBinding)bind(component, view, R.layout.cms_list_single_news);
  }
}
