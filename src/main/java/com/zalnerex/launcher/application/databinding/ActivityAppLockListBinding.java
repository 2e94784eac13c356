/*
 * Declares the data binding for the app lock list layout. It exposes final references to the
 * layout's views and one bindable view model. Its static inflate and bind factories all go through
 * DataBindingUtil with that layout id. Setting the view model is left abstract, so a concrete
 * subclass decides how a new model triggers a rebind.
 */
package com.zalnerex.launcher.application.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.launcher.application.R;
import com.zalnerex.launcher.applock.locklist.AppLockListViewModel;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;

/**
 * Fields are filled once in the constructor from views the subclass has already located in the
 * inflated tree, so none of them changes after construction.
 */
public abstract class ActivityAppLockListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flChangePassword;

  @NonNull
  public final FrameLayout flCloseAppLock;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llNetworkError;

  @NonNull
  public final PullToRefreshView refreshlayout;

  @NonNull
  public final RecyclerView rvCanLockAppList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppLockHint;

  @NonNull
  public final TextView tvHintCloseAppLock;

  @NonNull
  public final TextView tvRefreshButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigned only by the subclass's setViewmodel, so getViewmodel returns null until a model has
   * been set.
   */
  @Bindable
  protected AppLockListViewModel mViewmodel;

  protected ActivityAppLockListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flChangePassword, FrameLayout flCloseAppLock,
      LinearLayout llEmpty, LinearLayout llNetworkError, PullToRefreshView refreshlayout,
      RecyclerView rvCanLockAppList, Toolbar toolbar, TextView tvAppLockHint,
      TextView tvHintCloseAppLock, TextView tvRefreshButton, TextView tvTitle) {
    // _localFieldCount sizes how many observable sources the base binding can track for change
    // notifications.
    super(_bindingComponent, _root, _localFieldCount);
    this.flChangePassword = flChangePassword;
    this.flCloseAppLock = flCloseAppLock;
    this.llEmpty = llEmpty;
    this.llNetworkError = llNetworkError;
    this.refreshlayout = refreshlayout;
    this.rvCanLockAppList = rvCanLockAppList;
    this.toolbar = toolbar;
    this.tvAppLockHint = tvAppLockHint;
    this.tvHintCloseAppLock = tvHintCloseAppLock;
    this.tvRefreshButton = tvRefreshButton;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewmodel(@Nullable AppLockListViewModel viewmodel);

  @Nullable
  public AppLockListViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil's default component, so custom
    // binding adapters apply only when a component is passed explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // When attachToRoot is true, the inflated layout is added to root; otherwise root only
    // supplies layout parameters.
    return DataBindingUtil.<ActivityAppLockListBinding>inflate(inflater, R.layout.activity_app_lock_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Without a root, the layout is inflated detached, and the caller must add binding.getRoot()
    // to a view tree itself.
    return DataBindingUtil.<ActivityAppLockListBinding>inflate(inflater, R.layout.activity_app_lock_list, null, false, component);
  }

  public static ActivityAppLockListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAppLockListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Builds or looks up the binding for a view already inflated from this layout, and casts it to
    // this type.
    return (ActivityAppLockListBinding)bind(component, view, R.layout.activity_app_lock_list);
  }
}
