/*
 * Typed data binding for the user-center layout activity_user_center2. It holds final references
 * to twelve views of that layout, a bindable view-model slot, and static inflate and bind
 * factories. Every factory passes this layout's resource id to DataBindingUtil or
 * ViewDataBinding.bind, and the binding library builds the concrete subclass that fills the view
 * fields and implements setViewmodel. Callers inflate or bind first, then set the view model and
 * read the views.
 */
package com.zalnerex.launcher.library.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class ActivityUserCenter2Binding extends android.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flMessageCenter;
  @NonNull
  public final android.widget.ImageView iVavatar;
  @NonNull
  public final android.widget.ImageView imageview1;
  @NonNull
  public final android.widget.LinearLayout llContentLayout;
  @NonNull
  public final android.widget.TextView tvLogout;
  @NonNull
  public final android.widget.TextView tvNickName;
  @NonNull
  public final android.widget.TextView tvRedPoint;
  @NonNull
  public final android.widget.TextView tvSchoolName;
  @NonNull
  public final android.widget.TextView tvUserType;
  @NonNull
  public final android.widget.TextView userCenterTitle;
  @NonNull
  public final android.support.v7.widget.Toolbar userCenterToolbar;
  @NonNull
  public final android.view.View view1;
  /**
   * Backing field for the view-model variable; the concrete setViewmodel writes it, getViewmodel
   * returns it, and it stays null until set.
   */
  @Bindable
  protected com.zalnerex.launcher.library.usercenter.UserCenterViewModel mViewmodel;

  /**
   * Receives views the subclass has already located and stores each one once; _localFieldCount
   * tells the base class how many observable fields to track.
   */
  protected ActivityUserCenter2Binding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
    , android.widget.FrameLayout flMessageCenter, android.widget.ImageView iVavatar
    , android.widget.ImageView imageview1, android.widget.LinearLayout llContentLayout
    , android.widget.TextView tvLogout, android.widget.TextView tvNickName
    , android.widget.TextView tvRedPoint, android.widget.TextView tvSchoolName
    , android.widget.TextView tvUserType, android.widget.TextView userCenterTitle
    , android.support.v7.widget.Toolbar userCenterToolbar, android.view.View view1
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMessageCenter = flMessageCenter;
    this.iVavatar = iVavatar;
    this.imageview1 = imageview1;
    this.llContentLayout = llContentLayout;
    this.tvLogout = tvLogout;
    this.tvNickName = tvNickName;
    this.tvRedPoint = tvRedPoint;
    this.tvSchoolName = tvSchoolName;
    this.tvUserType = tvUserType;
    this.userCenterTitle = userCenterTitle;
    this.userCenterToolbar = userCenterToolbar;
    this.view1 = view1;
  }
  /**
   * The concrete binding class implements this, and setVariable routes the viewmodel id here.
   */
  public abstract void setViewmodel(@Nullable com.zalnerex.launcher.library.usercenter.UserCenterViewModel Viewmodel);
  @Nullable
  public com.zalnerex.launcher.library.usercenter.UserCenterViewModel getViewmodel() {
    return mViewmodel;
  }
  @NonNull
  public static ActivityUserCenter2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityUserCenter2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root only
    // supplies layout params.
    return android.databinding.DataBindingUtil.<ActivityUserCenter2Binding>inflate(inflater, com.zalnerex.launcher.library.R.layout.activity_user_center2, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityUserCenter2Binding inflate(@NonNull android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityUserCenter2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the binding's root
    // view itself.
    return android.databinding.DataBindingUtil.<ActivityUserCenter2Binding>inflate(inflater, com.zalnerex.launcher.library.R.layout.activity_user_center2, null, false, bindingComponent);
  }
  public static ActivityUserCenter2Binding bind(@NonNull android.view.View view) {
    // Binds an already inflated view using the default component.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityUserCenter2Binding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Passing the layout id lets the base bind pick the matching binding class; the cast assumes
    // the view came from activity_user_center2.
    return (ActivityUserCenter2Binding)bind(bindingComponent, view, com.zalnerex.launcher.library.R.layout.activity_user_center2);
  }
}
