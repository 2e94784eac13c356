/*
 * Typed binding for the control_curfew_frag layout. It holds the curfew time TextView and its tag
 * TextView, plus the ControlViewModel variable. The static inflate and bind overloads go through
 * DataBindingUtil and use the default component when none is passed. ControlCurfewFragBindingImpl
 * implements setViewModel and keeps the time text in step with the view model.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

public abstract class ControlCurfewFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView controlCurfewTime;

  @NonNull
  public final TextView controlCurfewTimeTag;

  /**
   * Set only through setViewModel; getViewModel returns null until then.
   */
  @Bindable
  protected ControlViewModel mViewModel;

  /**
   * ControlCurfewFragBindingImpl passes 1 as _localFieldCount, for its one watched field,
   * curfewTimeStr.
   */
  protected ControlCurfewFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView controlCurfewTime, TextView controlCurfewTimeTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.controlCurfewTime = controlCurfewTime;
    this.controlCurfewTimeTag = controlCurfewTimeTag;
  }

  public abstract void setViewModel(@Nullable ControlViewModel viewModel);

  @Nullable
  public ControlViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ControlCurfewFragBinding>inflate(inflater, R.layout.control_curfew_frag, root, attachToRoot, component);
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place binding.getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ControlCurfewFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ControlCurfewFragBinding>inflate(inflater, R.layout.control_curfew_frag, null, false, component);
  }

  public static ControlCurfewFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ControlCurfewFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view has to be the root of a control_curfew_frag layout for the cast to hold.
    return (ControlCurfewFragBinding)bind(component, view, R.layout.control_curfew_frag);
  }
}
