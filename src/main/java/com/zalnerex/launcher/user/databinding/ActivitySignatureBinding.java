/*
 * Abstract binding for the activity_signature layout: it exposes the toolbar and content frame as
 * fields and holds a SignatureViewModel set through setViewmodel. The static inflate and bind
 * methods go through DataBindingUtil, which builds the concrete binding for that layout id;
 * overloads without a component use the default one.
 */
package com.zalnerex.launcher.user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

public abstract class ActivitySignatureBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout signatureContent;

  @NonNull
  public final Toolbar signatureToolbar;

  /**
   * Only the concrete subclass writes this, in setViewmodel; getViewmodel returns null until then.
   */
  @Bindable
  protected SignatureViewModel mViewmodel;

  protected ActivitySignatureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, FrameLayout signatureContent, Toolbar signatureToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signatureContent = signatureContent;
    this.signatureToolbar = signatureToolbar;
  }

  public abstract void setViewmodel(@Nullable SignatureViewModel viewmodel);

  @Nullable
  public SignatureViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot true adds the inflated views to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ActivitySignatureBinding>inflate(inflater, R.layout.activity_signature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root view is unattached and its layout parameters are not
    // resolved against a container.
    return DataBindingUtil.<ActivitySignatureBinding>inflate(inflater, R.layout.activity_signature, null, false, component);
  }

  public static ActivitySignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivitySignatureBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from activity_signature; bind looks up the binding by that layout id.
    return (ActivitySignatureBinding)bind(component, view, R.layout.activity_signature);
  }
}
