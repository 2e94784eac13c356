/*
 * Implements the devices-info binding: it maps the inflated views into fields, observes the view
 * model's confirmDeviceStatus LiveData and redraws two views from its Boolean value. setViewModel
 * and LiveData changes set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits, re-registers the LiveData observer in slot 0,
 * and chooses tvCommit's background and tvTrue's left drawable. A null view model, a null LiveData
 * and a null value are all treated as false.
 */
package com.zalnerex.launcher.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;

public class FragmentSignatureDevicesInfoBindingImpl extends FragmentSignatureDevicesInfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvDeviceInfos, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentSignatureDevicesInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: 0 the ConstraintLayout, 1 and 2 the two TextViews,
        // 3 the RecyclerView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSignatureDevicesInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields: only confirmDeviceStatus, kept in slot 0.
        super(bindingComponent, root, 1
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings read to locate these views.
        this.mboundView0.setTag(null);
        this.tvCommit.setTag(null);
        this.tvTrue.setTag(null);
        // Stores this binding on the root view so a later bind of the same root can find it.
        setRootTag(root);
        // Forces the first pass to compute both views from the current model, which is still null
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; it lies inside the 0x7 mask in
                // executeBindings, so every view is recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings resets the field to 0 when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known; other ids return false, and a non-null value that
        // is not a SignatureViewModel throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.user.signature.SignatureViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnerex.launcher.user.signature.SignatureViewModel ViewModel) {
        // The field is written before bit 0x2 is set, so the rebind requested below reads the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the confirmDeviceStatus LiveData registered in executeBindings; any
                // other slot reports no change.
                return onChangeViewModelConfirmDeviceStatus((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelConfirmDeviceStatus(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConfirmDeviceStatus, int fieldId) {
        // Only a whole-object change, BR._all, sets bit 0x1 and returns true; any other field id
        // leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during this pass
        // sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelConfirmDeviceStatusGetValue = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConfirmDeviceStatus = null;
        android.graphics.drawable.Drawable tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable = null;
        android.graphics.drawable.Drawable tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel = null;
        com.zalnerex.launcher.user.signature.SignatureViewModel viewModel = mViewModel;
        boolean viewModelConfirmDeviceStatusJavaLangObjectNullViewModelConfirmDeviceStatusGetValueBoolean = false;

        // 0x7 joins the LiveData bit, the view-model bit and full invalidation; any one of them
        // reruns the whole block.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.confirmDeviceStatus
                    viewModelConfirmDeviceStatus = viewModel.getConfirmDeviceStatus();
                }
            // Re-registers slot 0 on the current LiveData; when the model is null this passes null
            // and stops observing the previous model's LiveData.
            updateLiveDataRegistration(0, viewModelConfirmDeviceStatus);


                // read viewModel.confirmDeviceStatus.getValue()
                viewModelConfirmDeviceStatusGetValue = android.databinding.ViewDataBinding.safeUnbox(viewModelConfirmDeviceStatus != null ? viewModelConfirmDeviceStatus.getValue() : null);

            // safeUnbox turns a null Boolean into false, so a missing model or an unset value
            // takes the else branches.
            viewModelConfirmDeviceStatusJavaLangObjectNullViewModelConfirmDeviceStatusGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelConfirmDeviceStatusGetValue);
            // Records in the local copy which side of each ternary was chosen, as the flag mapping
            // lists; mDirtyFlags itself is not changed.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelConfirmDeviceStatusJavaLangObjectNullViewModelConfirmDeviceStatusGetValueBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read viewModel.confirmDeviceStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
                tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable = viewModelConfirmDeviceStatusJavaLangObjectNullViewModelConfirmDeviceStatusGetValueBoolean ? getDrawableFromResource(tvCommit, R.drawable.btn_submit_enable) : getDrawableFromResource(tvCommit, R.drawable.btn_submit_unable);
                // read viewModel.confirmDeviceStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
                tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel = viewModelConfirmDeviceStatusJavaLangObjectNullViewModelConfirmDeviceStatusGetValueBoolean ? getDrawableFromResource(tvTrue, R.drawable.circel_small_sel) : getDrawableFromResource(tvTrue, R.drawable.circel_small_unsel);
        }
        // Example: getValue() returning TRUE gives tvCommit the btn_submit_enable background and
        // tvTrue the circel_small_sel left drawable, while FALSE or null gives btn_submit_unable
        // and circel_small_unsel.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCommit, tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvTrue, tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.confirmDeviceStatus
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.confirmDeviceStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
        flag 4 (0x10L): viewModel.confirmDeviceStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
        flag 5 (0x20L): viewModel.confirmDeviceStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
        flag 6 (0x40L): viewModel.confirmDeviceStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
    flag mapping end*/
}
