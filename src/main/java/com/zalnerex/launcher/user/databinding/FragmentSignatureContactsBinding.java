/*
 * Declares the views and the two bindable variables, view model and isStudent, of the
 * fragment_signature_contacts layout, plus the static ways to get a binding for it. Every inflate
 * overload ends in DataBindingUtil.inflate with that layout, and bind attaches to a view already
 * inflated from it. Subclasses supply the abstract setters and the rebind logic.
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
import android.widget.EditText;
import android.widget.TextView;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

public abstract class FragmentSignatureContactsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final RecyclerView rvCalledSelect;

  @NonNull
  public final TextView signatureTitle;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvPhoneNumberError;

  /**
   * Written by the subclass setter and read through getViewModel; it stays null until a view model
   * is set.
   */
  @Bindable
  protected SignatureViewModel mViewModel;

  /**
   * Boxed, so it stays null until setIsStudent is called.
   */
  @Bindable
  protected Boolean mIsStudent;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views are
   * stored as given.
   */
  protected FragmentSignatureContactsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText etPhoneNumber, RecyclerView rvCalledSelect, TextView signatureTitle, TextView tvCommit, TextView tvPhoneNumberError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhoneNumber = etPhoneNumber;
    this.rvCalledSelect = rvCalledSelect;
    this.signatureTitle = signatureTitle;
    this.tvCommit = tvCommit;
    this.tvPhoneNumberError = tvPhoneNumberError;
  }

  public abstract void setViewModel(@Nullable SignatureViewModel viewModel);

  @Nullable
  public SignatureViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsStudent(@Nullable Boolean isStudent);

  @Nullable
  public Boolean getIsStudent() {
    return mIsStudent;
  }

  @NonNull
  public static FragmentSignatureContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Without a component argument, the default DataBindingComponent is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentSignatureContactsBinding>inflate(inflater, R.layout.fragment_signature_contacts, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignatureContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSignatureContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent the view is inflated unattached, so the caller must add the binding's root to
    // a hierarchy.
    return DataBindingUtil.<FragmentSignatureContactsBinding>inflate(inflater, R.layout.fragment_signature_contacts, null, false, component);
  }

  public static FragmentSignatureContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSignatureContactsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view is expected to come from fragment_signature_contacts, and the result is cast to
    // this type.
    return (FragmentSignatureContactsBinding)bind(component, view, R.layout.fragment_signature_contacts);
  }
}
