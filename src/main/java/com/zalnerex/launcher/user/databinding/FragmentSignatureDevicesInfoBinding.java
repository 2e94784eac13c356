/*
 * Declares the binding for the fragment_signature_devices_info layout. It exposes the layout's
 * RecyclerView and two TextViews as final fields and keeps the bound SignatureViewModel in
 * mViewModel. Writing the model, flagging it and scheduling the redraw are left to the subclass's
 * setViewModel. The static inflate and bind methods pass the layout id to DataBindingUtil, which
 * creates the concrete binding; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(), which may be null.
 */
package com.zalnerex.launcher.user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

public abstract class FragmentSignatureDevicesInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDeviceInfos;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvTrue;

  @Bindable
  protected SignatureViewModel mViewModel;

  /**
   * _localFieldCount sizes the table of observed fields; the implementation passes 1 for its
   * single LiveData.
   */
  protected FragmentSignatureDevicesInfoBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvDeviceInfos, TextView tvCommit, TextView tvTrue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDeviceInfos = rvDeviceInfos;
    this.tvCommit = tvCommit;
    this.tvTrue = tvTrue;
  }

  public abstract void setViewModel(@Nullable SignatureViewModel viewModel);

  /**
   * Returns null until setViewModel is given a model, and again after null is passed.
   */
  @Nullable
  public SignatureViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, with the default component.
   */
  @NonNull
  public static FragmentSignatureDevicesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureDevicesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureDevicesInfoBinding>inflate(inflater, R.layout.fragment_signature_devices_info, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller places the root view itself.
   */
  @NonNull
  public static FragmentSignatureDevicesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureDevicesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureDevicesInfoBinding>inflate(inflater, R.layout.fragment_signature_devices_info, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static FragmentSignatureDevicesInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignatureDevicesInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSignatureDevicesInfoBinding)bind(component, view, R.layout.fragment_signature_devices_info);
  }
}
