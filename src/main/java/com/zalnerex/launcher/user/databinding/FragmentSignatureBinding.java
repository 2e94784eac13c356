/*
 * Abstract binding for the fragment_signature layout: it exposes three RecyclerViews (hand
 * writing, preview, select), the title, the commit text and the handwriting error hint, and holds
 * a SignatureViewModel. The variable is named viewModel here, so its setter is setViewModel,
 * unlike setViewmodel on the activity binding. The static inflate and bind methods create or
 * attach the binding through DataBindingUtil for that layout.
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

public abstract class FragmentSignatureBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHandWriting;

  @NonNull
  public final RecyclerView rvPreview;

  @NonNull
  public final RecyclerView rvSelect;

  @NonNull
  public final TextView signatureTitle;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvHandwritingErrorHint;

  /**
   * Written only by the concrete subclass's setViewModel; getViewModel returns null before that.
   */
  @Bindable
  protected SignatureViewModel mViewModel;

  /**
   * The six views arrive already found in the inflated layout and are kept as final fields, so
   * they never change for this binding.
   */
  protected FragmentSignatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvHandWriting, RecyclerView rvPreview, RecyclerView rvSelect, TextView signatureTitle, TextView tvCommit, TextView tvHandwritingErrorHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvHandWriting = rvHandWriting;
    this.rvPreview = rvPreview;
    this.rvSelect = rvSelect;
    this.signatureTitle = signatureTitle;
    this.tvCommit = tvCommit;
    this.tvHandwritingErrorHint = tvHandwritingErrorHint;
  }

  public abstract void setViewModel(@Nullable SignatureViewModel viewModel);

  @Nullable
  public SignatureViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Without a component argument, the default DataBindingComponent is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureBinding>inflate(inflater, R.layout.fragment_signature, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The result has no parent; attaching binding.getRoot() to a container is left to the caller.
    return DataBindingUtil.<FragmentSignatureBinding>inflate(inflater, R.layout.fragment_signature, null, false, component);
  }

  public static FragmentSignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast holds only for a view inflated from fragment_signature.
    return (FragmentSignatureBinding)bind(component, view, R.layout.fragment_signature);
  }
}
