/*
 * Declares the binding for the user_login_act layout. It holds seventeen views of that layout as
 * final fields — buttons, edit texts, text views, image views and layouts — and the bound
 * LoginViewModel in mViewModel. Assigning mViewModel and scheduling the redraw are left to a
 * subclass's setViewModel. The static inflate and bind overloads pass R.layout.user_login_act to
 * DataBindingUtil, which builds the concrete binding; the overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Callers reach the views through these fields rather than
 * looking them up by id.
 */
package com.zalnerex.launcher.user.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.login.LoginViewModel;

public abstract class UserLoginActBinding extends ViewDataBinding {
  @NonNull
  public final Button loginBtn;

  @NonNull
  public final RelativeLayout loginCenterRl;

  @NonNull
  public final Button loginDebugBtn;

  @NonNull
  public final TextView loginForgetPwdTv;

  @NonNull
  public final ImageView loginLogoIv;

  @NonNull
  public final RelativeLayout loginLogoRl;

  @NonNull
  public final ImageButton loginNetCheckIb;

  /**
   * Input fields are exposed directly, so callers read and write their text through these
   * references.
   */
  @NonNull
  public final EditText loginPasswordEdt;

  @NonNull
  public final TextView loginQrScannerTv;

  @NonNull
  public final TextView loginRememberPwdTv;

  @NonNull
  public final LinearLayout loginShapeLl;

  @NonNull
  public final TextView loginUserAgreementTv;

  @NonNull
  public final EditText loginUsernameEdt;

  @NonNull
  public final TextView loginVersionTv;

  @NonNull
  public final LinearLayout loginWifiContentLl;

  @NonNull
  public final ImageButton loginWifiIb;

  @NonNull
  public final LinearLayout loginWifiLl;

  @Bindable
  protected LoginViewModel mViewModel;

  /**
   * The views arrive already located in the inflated layout; each parameter is stored in the field
   * of the same name, so the subclass must pass them in exactly this order.
   */
  protected UserLoginActBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button loginBtn, RelativeLayout loginCenterRl, Button loginDebugBtn,
      TextView loginForgetPwdTv, ImageView loginLogoIv, RelativeLayout loginLogoRl,
      ImageButton loginNetCheckIb, EditText loginPasswordEdt, TextView loginQrScannerTv,
      TextView loginRememberPwdTv, LinearLayout loginShapeLl, TextView loginUserAgreementTv,
      EditText loginUsernameEdt, TextView loginVersionTv, LinearLayout loginWifiContentLl,
      ImageButton loginWifiIb, LinearLayout loginWifiLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBtn = loginBtn;
    this.loginCenterRl = loginCenterRl;
    this.loginDebugBtn = loginDebugBtn;
    this.loginForgetPwdTv = loginForgetPwdTv;
    this.loginLogoIv = loginLogoIv;
    this.loginLogoRl = loginLogoRl;
    this.loginNetCheckIb = loginNetCheckIb;
    this.loginPasswordEdt = loginPasswordEdt;
    this.loginQrScannerTv = loginQrScannerTv;
    this.loginRememberPwdTv = loginRememberPwdTv;
    this.loginShapeLl = loginShapeLl;
    this.loginUserAgreementTv = loginUserAgreementTv;
    this.loginUsernameEdt = loginUsernameEdt;
    this.loginVersionTv = loginVersionTv;
    this.loginWifiContentLl = loginWifiContentLl;
    this.loginWifiIb = loginWifiIb;
    this.loginWifiLl = loginWifiLl;
  }

  /**
   * Implemented by the subclass, which stores the model and schedules the redraw.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  /**
   * Returns null until a model has been set, and after setViewModel(null).
   */
  @Nullable
  public LoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates under root, attaching only when attachToRoot is true, with the default component.
   */
  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id fixes the binding type that DataBindingUtil creates for this layout.
   */
  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserLoginActBinding>inflate(inflater, R.layout.user_login_act, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching; the caller places the returned root view.
   */
  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserLoginActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<UserLoginActBinding>inflate(inflater, R.layout.user_login_act, null, false, component);
  }

  /**
   * Binds a view already inflated from user_login_act, using the default component.
   */
  public static UserLoginActBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding that ViewDataBinding.bind returns for R.layout.user_login_act.
   */
  public static UserLoginActBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (UserLoginActBinding)bind(component, view, R.layout.user_login_act);
  }
}
