/*
 * Declares the binding for the fragment_signature_fittings layout. It exposes a RecyclerView and
 * three TextViews as final fields and holds the bound SignatureViewModel in mViewModel. The
 * subclass's setViewModel stores the model and schedules the redraw. The static inflate and bind
 * overloads give the layout id to DataBindingUtil, and those without a component fall back to
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentSignatureFittingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFittings;

  /**
   * Located only by id, so no binding expression updates it; callers act on it through this field.
   */
  @NonNull
  public final TextView tvBaseOfflineRefresh;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvTrue;

  @Bindable
  protected SignatureViewModel mViewModel;

  /**
   * The implementation passes 2 for _localFieldCount, one slot per observed LiveData.
   */
  protected FragmentSignatureFittingsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvFittings, TextView tvBaseOfflineRefresh,
      TextView tvCommit, TextView tvTrue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFittings = rvFittings;
    this.tvBaseOfflineRefresh = tvBaseOfflineRefresh;
    this.tvCommit = tvCommit;
    this.tvTrue = tvTrue;
  }

  public abstract void setViewModel(@Nullable SignatureViewModel viewModel);

  /**
   * Null until a model is set, or after setViewModel(null).
   */
  @Nullable
  public SignatureViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true.
   */
  @NonNull
  public static FragmentSignatureFittingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureFittingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureFittingsBinding>inflate(inflater, R.layout.fragment_signature_fittings, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent; the caller adds the root view where it belongs.
   */
  @NonNull
  public static FragmentSignatureFittingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureFittingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureFittingsBinding>inflate(inflater, R.layout.fragment_signature_fittings, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_signature_fittings.
   */
  public static FragmentSignatureFittingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignatureFittingsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentSignatureFittingsBinding)bind(component, view, R.layout.fragment_signature_fittings);
  }
}
