/*
 * Binds the login screen's views to a LoginViewModel. Three LiveData values drive the Wi-Fi button
 * background, the remember-password drawable and the Wi-Fi panel's visibility, and five click
 * listeners forward taps to view-model methods. Each change sets a bit in mDirtyFlags and requests
 * a rebind: 0x1 is the Wi-Fi background, 0x2 remember-password, 0x4 Wi-Fi selection, 0x8 a new
 * view model and 0x10 a full refresh. executeBindings later takes and clears those bits and
 * updates only the views whose masks match. Clicks reach _internalCallbackOnClick through
 * OnClickListener objects, each carrying its own source id.
 */
package com.zalnerex.launcher.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;

public class UserLoginActBindingImpl extends UserLoginActBinding implements com.zalnerex.launcher.user.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the 21-entry bindings array. Slots 8–20 are views found
        // by id; slots 0–7 hold the views this class updates or listens on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_logo_rl, 8);
        sViewsWithIds.put(R.id.login_logo_iv, 9);
        sViewsWithIds.put(R.id.login_wifi_ll, 10);
        sViewsWithIds.put(R.id.login_debug_btn, 11);
        sViewsWithIds.put(R.id.login_version_tv, 12);
        sViewsWithIds.put(R.id.login_center_rl, 13);
        sViewsWithIds.put(R.id.login_shape_ll, 14);
        sViewsWithIds.put(R.id.login_qr_scanner_tv, 15);
        sViewsWithIds.put(R.id.login_username_edt, 16);
        sViewsWithIds.put(R.id.login_password_edt, 17);
        sViewsWithIds.put(R.id.login_forget_pwd_tv, 18);
        sViewsWithIds.put(R.id.login_btn, 19);
        sViewsWithIds.put(R.id.login_user_agreement_tv, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    private final android.widget.ImageButton mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public UserLoginActBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 21 slots (indices 0–20) from the view tree using
        // sViewsWithIds, and the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private UserLoginActBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields. It matches local field ids 0–2, used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[19]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            );
        // Clears the tags on the bound views in slots 0–7 once they have been located; setRootTag
        // then ties the root view to this binding.
        this.loginNetCheckIb.setTag(null);
        this.loginRememberPwdTv.setTag(null);
        this.loginWifiContentLl.setTag(null);
        this.loginWifiIb.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zalnerex.launcher.user.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zalnerex.launcher.user.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.zalnerex.launcher.user.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.zalnerex.launcher.user.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.zalnerex.launcher.user.generated.callback.OnClickListener(this, 3);
        // Sets bit 0x10 so the first executeBindings pass reads every value and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone is enough to mark everything, because every
                // mask tested in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including LiveData changes that have not been applied
            // yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted. Any other id leaves the state untouched and returns false,
        // telling the caller the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.user.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnerex.launcher.user.login.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all three value masks (0x19, 0x1a, 0x1c). A new view model therefore
            // makes the next pass re-read and re-register every LiveData, so the old model's
            // LiveData stop being observed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is wifiBtnRes, 1 is
        // rememberPasswordStatus and 2 is isWifiSelected. Any other id marks nothing and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWifiBtnRes((android.arch.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeViewModelRememberPasswordStatus((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsWifiSelected((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWifiBtnRes(android.arch.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelWifiBtnRes, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1 and returns true to report that a
        // rebind is needed. Other field ids return false and change nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRememberPasswordStatus(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRememberPasswordStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule as the Wi-Fi background, but for bit 0x2, which the 0x1a mask in
                    // executeBindings picks up.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWifiSelected(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsWifiSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Same rule again, for bit 0x4, which the 0x1c mask in executeBindings picks
                    // up.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A change that lands during this pass
            // sets fresh bits in mDirtyFlags and is handled by a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsWifiSelectedViewVISIBLEViewINVISIBLE = 0;
        // Reads mViewModel once, so a concurrent setViewModel cannot swap the model halfway
        // through this pass. When it is null, every LiveData read below yields null.
        com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
        boolean viewModelRememberPasswordStatus = false;
        android.graphics.drawable.Drawable viewModelWifiBtnRes = null;
        java.lang.Boolean viewModelIsWifiSelected = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsWifiSelectedJavaLangObjectNull = null;
        android.arch.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> viewModelWifiBtnResJavaLangObjectNull = null;
        java.lang.Boolean viewModelIsWifiSelectedViewModelIsWifiSelectedGetValue = null;
        android.graphics.drawable.Drawable viewModelRememberPasswordStatusViewLoginRememberPwdTvAndroidDrawableCircle_btn_selViewLoginRememberPwdTvAndroidDrawableCircle_btn_mor = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRememberPasswordStatusJavaLangObjectNull = null;
        java.lang.Boolean viewModelRememberPasswordStatusViewModelRememberPasswordStatusGetValue = null;

        // 0x1f covers all five bits. When none is set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10 | 0x08 | 0x01: a full refresh, a new view model or a wifiBtnRes change.
            // Registering at slot 0 moves the observer to the current LiveData, and a null
            // LiveData leaves the drawable null.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel.wifiBtnRes
                    viewModelWifiBtnResJavaLangObjectNull = (viewModel != null) ? viewModel.getWifiBtnRes() : null;
                    // viewModel.getWifiBtnRes()
                    updateLiveDataRegistration(0, viewModelWifiBtnResJavaLangObjectNull);


                    if (viewModelWifiBtnResJavaLangObjectNull != null) {
                        // read viewModel.wifiBtnRes.getValue()
                        viewModelWifiBtnRes = viewModelWifiBtnResJavaLangObjectNull.getValue();
                    }
            }
            // 0x1a is 0x10 | 0x08 | 0x02. For example, toggling rememberPasswordStatus alone sets
            // only 0x2, so just this block and its apply step run. A true value picks
            // circle_btn_sel; false or a null value (unboxed to false) picks circle_btn_mor.
            if ((dirtyFlags & 0x1aL) != 0) {


                    // read viewModel.rememberPasswordStatus
                    viewModelRememberPasswordStatusJavaLangObjectNull = (viewModel != null) ? viewModel.getRememberPasswordStatus() : null;
                    // viewModel.getRememberPasswordStatus()
                    updateLiveDataRegistration(1, viewModelRememberPasswordStatusJavaLangObjectNull);


                    if (viewModelRememberPasswordStatusJavaLangObjectNull != null) {
                        // read viewModel.rememberPasswordStatus.getValue()
                        viewModelRememberPasswordStatusViewModelRememberPasswordStatusGetValue = viewModelRememberPasswordStatusJavaLangObjectNull.getValue();
                    }


                    // read safeUnbox(viewModel.rememberPasswordStatus.getValue())
                    viewModelRememberPasswordStatus = safeUnbox(viewModelRememberPasswordStatusViewModelRememberPasswordStatusGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelRememberPasswordStatus) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read safeUnbox(viewModel.rememberPasswordStatus.getValue()) ? @drawable/circle_btn_sel : @drawable/circle_btn_mor
                    viewModelRememberPasswordStatusViewLoginRememberPwdTvAndroidDrawableCircle_btn_selViewLoginRememberPwdTvAndroidDrawableCircle_btn_mor = viewModelRememberPasswordStatus ? getDrawableFromResource(loginRememberPwdTv, R.drawable.circle_btn_sel) : getDrawableFromResource(loginRememberPwdTv, R.drawable.circle_btn_mor);
            }
            // 0x1c is 0x10 | 0x08 | 0x04. safeUnbox turns a null Boolean into false, so a missing
            // value hides the panel with INVISIBLE, which still keeps its space in the layout.
            if ((dirtyFlags & 0x1cL) != 0) {


                    // read viewModel.isWifiSelected
                    viewModelIsWifiSelectedJavaLangObjectNull = (viewModel != null) ? viewModel.isWifiSelected() : null;
                    // viewModel.isWifiSelected()
                    updateLiveDataRegistration(2, viewModelIsWifiSelectedJavaLangObjectNull);


                    if (viewModelIsWifiSelectedJavaLangObjectNull != null) {
                        // read viewModel.isWifiSelected.getValue()
                        viewModelIsWifiSelectedViewModelIsWifiSelectedGetValue = viewModelIsWifiSelectedJavaLangObjectNull.getValue();
                    }


                    // read safeUnbox(viewModel.isWifiSelected.getValue())
                    viewModelIsWifiSelected = viewModelIsWifiSelectedViewModelIsWifiSelectedGetValue;
                    boolean ViewModelIsWifiSelected = false;
                    ViewModelIsWifiSelected = safeUnbox(viewModelIsWifiSelected);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(ViewModelIsWifiSelected) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read safeUnbox(viewModel.isWifiSelected.getValue()) ? View.VISIBLE : View.INVISIBLE
                    viewModelIsWifiSelectedViewVISIBLEViewINVISIBLE = ViewModelIsWifiSelected ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // Applied under the same mask that computed the value. Otherwise the local would still
        // hold its initial 0, which equals View.VISIBLE, and would wrongly show the panel.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.loginWifiContentLl.setVisibility(viewModelIsWifiSelectedViewVISIBLEViewINVISIBLE);
        }
        // The listeners never change, so they are attached only on a full refresh (0x10), not
        // after every view-model or LiveData change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.loginNetCheckIb.setOnClickListener(mCallback4);
            this.loginRememberPwdTv.setOnClickListener(mCallback5);
            this.loginWifiIb.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
        // Uses the same 0x19 mask as the wifiBtnRes read, so the background is only set from a
        // freshly read value.
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.loginWifiIb, viewModelWifiBtnRes);
        }
        // Applies the chosen drawable through both the start and the left slot of the
        // remember-password text view.
        if ((dirtyFlags & 0x1aL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.loginRememberPwdTv, viewModelRememberPasswordStatusViewLoginRememberPwdTvAndroidDrawableCircle_btn_selViewLoginRememberPwdTvAndroidDrawableCircle_btn_mor);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.loginRememberPwdTv, viewModelRememberPasswordStatusViewLoginRememberPwdTvAndroidDrawableCircle_btn_selViewLoginRememberPwdTvAndroidDrawableCircle_btn_mor);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener received in the constructor. 1 is the Wi-Fi button
        // (selectWifi), 2 is mboundView3 (openWifi), 3 is mboundView4 (authenticationNetwork), 4
        // is the net-check button (startNetCheck) and 5 is the remember-password text
        // (changeRememberPwdStatus); any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click that arrives with no view model set is ignored. Copying mViewModel into
                // a local keeps the null check and the call on the same object.
                if (viewModelJavaLangObjectNull) {
                    viewModel.selectWifi();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openWifi();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.authenticationNetwork();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.startNetCheck();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                com.zalnerex.launcher.user.login.LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.changeRememberPwdStatus();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
