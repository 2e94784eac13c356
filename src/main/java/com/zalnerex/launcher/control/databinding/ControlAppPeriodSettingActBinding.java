/*
 * Typed binding for the control_app_period_setting_act layout. It holds the toolbar, the
 * PullToRefreshView and the RecyclerView from that layout, plus the AppPeriodViewModel variable.
 * The static inflate and bind overloads all go through DataBindingUtil, and the default component
 * is filled in where none is passed. The abstract setViewModel is implemented by
 * ControlAppPeriodSettingActBindingImpl, which also pushes view-model values into the views.
 */
package com.zalnerex.launcher.control.databinding;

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
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;

public abstract class ControlAppPeriodSettingActBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView controlAppPeriodSettingRecyclerView;

  @NonNull
  public final PullToRefreshView controlAppPeriodSettingRefreshLayout;

  @NonNull
  public final Toolbar controlAppPeriodSettingToolbar;

  /**
   * Set only through setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected AppPeriodViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete binding watches;
   * ControlAppPeriodSettingActBindingImpl passes 2, for dragLoading and appPeriodList.
   */
  protected ControlAppPeriodSettingActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView controlAppPeriodSettingRecyclerView, PullToRefreshView controlAppPeriodSettingRefreshLayout, Toolbar controlAppPeriodSettingToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlAppPeriodSettingRecyclerView = controlAppPeriodSettingRecyclerView;
    this.controlAppPeriodSettingRefreshLayout = controlAppPeriodSettingRefreshLayout;
    this.controlAppPeriodSettingToolbar = controlAppPeriodSettingToolbar;
  }

  public abstract void setViewModel(@Nullable AppPeriodViewModel viewModel);

  @Nullable
  public AppPeriodViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated root is added to root. Otherwise root only supplies
    // layout parameters, and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ControlAppPeriodSettingActBinding>inflate(inflater, R.layout.control_app_period_setting_act, root, attachToRoot, component);
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add binding.getRoot() to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlAppPeriodSettingActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ControlAppPeriodSettingActBinding>inflate(inflater, R.layout.control_app_period_setting_act, null, false, component);
  }

  public static ControlAppPeriodSettingActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ControlAppPeriodSettingActBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view has to be the root of a control_app_period_setting_act layout; the cast then yields
    // the binding the library creates for that layout id.
    return (ControlAppPeriodSettingActBinding)bind(component, view, R.layout.control_app_period_setting_act);
  }
}
