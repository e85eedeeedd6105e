/*
 * Abstract binding for the cms_list_live_news layout, with two variables: a nullable Boolean
 * isStick and a nullable LiveInfo. It holds five views: a rounded background image, two
 * ImageViews, a user-count TextView and a rounded "stick" button. Each variable has an abstract
 * setter for the Impl and a getter that returns the stored field. The static inflate and bind
 * factories pass the cms_list_live_news layout id to the base class helpers.
 */
package com.ds.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.app.R;
import com.ds.app.model.LiveInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public abstract class CmsListLiveNewsBinding extends ViewDataBinding {
  @NonNull
  public final QMUIRadiusImageView2 itemBkgImage;

  @NonNull
  public final ImageView itemLiveTypeText;

  @NonNull
  public final TextView itemUserNumTextTop;

  @NonNull
  public final ImageView liveItemType;

  @NonNull
  public final QMUIRoundButton textStick;

  /**
   * A boxed Boolean, so null is a third state apart from true and false, and the Impl must handle
   * it.
   */
  @Bindable
  protected Boolean mIsStick;

  @Bindable
  protected LiveInfo mLiveInfo;

  /**
   * The five views are stored as given, in the order listed here.
   */
  protected CmsListLiveNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUIRadiusImageView2 itemBkgImage, ImageView itemLiveTypeText, TextView itemUserNumTextTop,
      ImageView liveItemType, QMUIRoundButton textStick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBkgImage = itemBkgImage;
    this.itemLiveTypeText = itemLiveTypeText;
    this.itemUserNumTextTop = itemUserNumTextTop;
    this.liveItemType = liveItemType;
    this.textStick = textStick;
  }

  /**
   * Called with a Boolean, and null is allowed.
   */
  public abstract void setIsStick(@Nullable Boolean isStick);

  @Nullable
  public Boolean getIsStick() {
    return mIsStick;
  }

  /**
   * Takes the LiveInfo that feeds this row's views.
   */
  public abstract void setLiveInfo(@Nullable LiveInfo liveInfo);

  @Nullable
  public LiveInfo getLiveInfo() {
    return mLiveInfo;
  }

  @NonNull
  public static CmsListLiveNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListLiveNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with this layout id.
    return ViewDataBinding.<CmsListLiveNewsBinding>inflateInternal(inflater, R.layout.cms_list_live_news, root, attachToRoot, component);
  }

  @NonNull
  public static CmsListLiveNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsListLiveNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view detached.
    return ViewDataBinding.<CmsListLiveNewsBinding>inflateInternal(inflater, R.layout.cms_list_live_news, null, false, component);
  }

  public static CmsListLiveNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsListLiveNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result for a view already inflated from cms_list_live_news.
    return (CmsListLiveNewsBinding)bind(component, view, R.layout.cms_list_live_news);
  }
}
