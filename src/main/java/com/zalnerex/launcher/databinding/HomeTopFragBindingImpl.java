/*
 * Concrete binding for home_top_frag that copies five view-model values into views: user name,
 * school name, user roles, network-status drawable and debug-button visibility. Each source has a
 * dirty bit: userName 0x1, userRoles 0x2, netStatusRes 0x4, schoolName 0x8 and isDebugMode 0x10. A
 * new model sets 0x20 and invalidateAll sets 0x40. Observer callbacks and setViewModel set bits
 * and request a rebind. executeBindings then takes the flags under the lock, re-reads only the
 * sources whose masks match, renews their observer registrations and writes only the views that
 * depend on them.
 */
package com.zalnerex.launcher.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.home.HomeViewModel;

public class HomeTopFragBindingImpl extends HomeTopFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no expression take slots 6 to 8. Slots 0 to 5 hold the root and
        // the bound views, which gives the 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.home_title_left_ll, 6);
        // The ivRedPoint id comes from the library module's R class, not from this app's R.
        sViewsWithIds.put(com.zalnerex.launcher.library.R.id.ivRedPoint, 7);
        sViewsWithIds.put(R.id.homeLogo, 8);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public HomeTopFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeTopFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, numbered 0 to 4 in the same order as the cases in onFieldChange and
        // the registration calls in executeBindings.
        super(bindingComponent, root, 5
            , (Button) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[1]
            , (ImageView) bindings[7]
            );
        // Clears tags on the bound views, including the unnamed text views in slots 3 and 4, which
        // are kept only as private fields.
        this.homeDebugBtn.setTag(null);
        this.homeNetStatus.setTag(null);
        this.homeUserName.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every expression mask (0x61, 0x62, 0x64, 0x68, 0x70), so the
                // next pass refreshes all five bound views.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2: variable id of viewModel
        if (2 == variableId) {
            setViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeViewModel ViewModel) {
        // Bit 0x20 is also in every expression mask, so a new model makes each expression re-read
        // its field and move its observer. notifyPropertyChanged(2) reports the change of this
        // binding's own viewModel property.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration or updateLiveDataRegistration in
        // executeBindings; an unknown index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserName((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelUserRoles((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelNetStatusRes((MutableLiveData<Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelSchoolName((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelIsDebugMode((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means all properties changed
    private boolean onChangeViewModelUserName(ObservableField<String> ViewModelUserName, int fieldId) {
        // Only fieldId 0 marks bit 0x1; returning true reports that the binding is now dirty. The
        // four handlers below follow the same pattern with bits 0x2, 0x4, 0x8 and 0x10.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserRoles(ObservableField<String> ViewModelUserRoles, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNetStatusRes(MutableLiveData<Drawable> ViewModelNetStatusRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSchoolName(ObservableField<String> ViewModelSchoolName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDebugMode(ObservableBoolean ViewModelIsDebugMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUserNameGet = null;
        String viewModelUserRolesGet = null;
        Drawable viewModelNetStatusResValue = null;
        String viewModelSchoolNameGet = null;
        ObservableField<String> viewModelUserName = null;
        boolean viewModelIsDebugModeGet = false;
        int viewModelIsDebugModeViewVISIBLEViewGONE = 0;
        MutableLiveData<Drawable> viewModelNetStatusRes = null;
        ObservableField<String> viewModelUserRoles = null;
        HomeViewModel viewModel = mViewModel;
        ObservableField<String> viewModelSchoolName = null;
        ObservableBoolean viewModelIsDebugMode = null;

        // 0x7f covers bits 0x1 through 0x40, so this block runs for any field change, a new model
        // or a full invalidate.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is userName (0x1), a new model (0x20) or invalidateAll (0x40). For
            // example, a schoolName change alone (0x8) skips this block and leaves the name text
            // as it is.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.getUserName();
                    }
                    // Registers slot 0 on the current field, so later changes reach onFieldChange
                    // with localFieldId 0. With a null model, null is passed here and the value
                    // read stays null.
                    updateRegistration(0, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.userRoles
                        viewModelUserRoles = viewModel.getUserRoles();
                    }
                    updateRegistration(1, viewModelUserRoles);


                    if (viewModelUserRoles != null) {
                        // read viewModel.userRoles.get()
                        viewModelUserRolesGet = viewModelUserRoles.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.netStatusRes
                        viewModelNetStatusRes = viewModel.getNetStatusRes();
                    }
                    // LiveData uses its own registration call; a null model, a null LiveData or an
                    // unset value leaves the drawable null.
                    updateLiveDataRegistration(2, viewModelNetStatusRes);


                    if (viewModelNetStatusRes != null) {
                        // read viewModel.netStatusRes.getValue()
                        viewModelNetStatusResValue = viewModelNetStatusRes.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.schoolName
                        viewModelSchoolName = viewModel.getSchoolName();
                    }
                    // Slot 3 observes schoolName. Its text goes to mboundView3, not to a public
                    // field.
                    updateRegistration(3, viewModelSchoolName);


                    if (viewModelSchoolName != null) {
                        // read viewModel.schoolName.get()
                        viewModelSchoolNameGet = viewModelSchoolName.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDebugMode
                        viewModelIsDebugMode = viewModel.isDebugMode();
                    }
                    updateRegistration(4, viewModelIsDebugMode);


                    if (viewModelIsDebugMode != null) {
                        // read viewModel.isDebugMode.get()
                        viewModelIsDebugModeGet = viewModelIsDebugMode.get();
                    }
                // Records in bit 0x100 or 0x80 which branch the debug flag took; the visibility
                // itself is computed just below.
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelIsDebugModeGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.isDebugMode.get() ? View.VISIBLE : View.GONE
                    viewModelIsDebugModeViewVISIBLEViewGONE = ((viewModelIsDebugModeGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {
            // The button is VISIBLE only when isDebugMode is true. A null model or flag keeps the
            // default false, which gives GONE.
            this.homeDebugBtn.setVisibility(viewModelIsDebugModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // A null model, LiveData or value passes a null drawable, which clears the icon.
            ImageViewBindingAdapter.setImageDrawable(this.homeNetStatus, viewModelNetStatusResValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // Each view is written only when its own mask matches, so a roles change (0x2) updates
            // only mboundView4. A null model or field writes null text.
            TextViewBindingAdapter.setText(this.homeUserName, viewModelUserNameGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelSchoolNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The roles string goes to the unnamed text view held in slot 4.
            TextViewBindingAdapter.setText(this.mboundView4, viewModelUserRolesGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
