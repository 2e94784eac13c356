/*
 * Implements the fittings binding: it observes two LiveData values of the SignatureViewModel,
 * isShowErrorFragment and confirmFittingsStatus, and updates the views of each separately. Setting
 * the model marks bit 0x4, a LiveData change marks 0x1 or 0x2, and invalidateAll marks 0x8.
 * executeBindings snapshots the bits, then runs the error-panel block under mask 0xd and the
 * confirm block under mask 0xe. Each block re-registers its LiveData slot, reads the value with
 * null treated as false, and applies it: the LinearLayout's visibility for the first, tvCommit's
 * background and tvTrue's left drawable for the second.
 */
package com.zalnerex.launcher.user.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;

public class FragmentSignatureFittingsBindingImpl extends FragmentSignatureFittingsBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rvFittings and tvBaseOfflineRefresh are found only by id, at slots 4 and 5, so no expression
     * in this class changes them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvFittings, 4);
        sViewsWithIds.put(R.id.tvBaseOfflineRefresh, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * The LinearLayout whose visibility follows isShowErrorFragment; the base binding exposes no
     * field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentSignatureFittingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: 0 ConstraintLayout, 1 tvCommit, 2 tvTrue, 3 LinearLayout, 4
        // RecyclerView, 5 tvBaseOfflineRefresh, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSignatureFittingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: slot 0 isShowErrorFragment and slot 1 confirmFittingsStatus; these
        // numbers must agree with onFieldChange and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        // Clears the tags mapBindings used to find the bound views, including the LinearLayout.
        this.mboundView3.setTag(null);
        this.tvCommit.setTag(null);
        this.tvTrue.setTag(null);
        setRootTag(root);
        // Computes both blocks once from the current model, which is null at this point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both 0xd and 0xe, so both blocks rerun.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; executeBindings clears the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; other ids return false, and a non-null value of another type
        // fails the cast.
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
        // The model is stored before bit 0x4 is set; 0x4 is in both masks, so a new model
        // refreshes all three bound views.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 goes to the isShowErrorFragment handler and slot 1 to confirmFittingsStatus; any
        // other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShowErrorFragment((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelConfirmFittingsStatus((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShowErrorFragment(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowErrorFragment, int fieldId) {
        // Only BR._all sets bit 0x1, which reaches the 0xd block alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConfirmFittingsStatus(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelConfirmFittingsStatus, int fieldId) {
        // Only BR._all sets bit 0x2, which reaches the 0xe block alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change made during this pass is kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel = null;
        java.lang.Boolean viewModelIsShowErrorFragmentGetValue = null;
        com.zalnerex.launcher.user.signature.SignatureViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable = null;
        boolean viewModelIsShowErrorFragmentJavaLangObjectNullViewModelIsShowErrorFragmentGetValueBoolean = false;
        boolean viewModelConfirmFittingsStatusJavaLangObjectNullViewModelConfirmFittingsStatusGetValueBoolean = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowErrorFragment = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewModelConfirmFittingsStatus = null;
        int viewModelIsShowErrorFragmentJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.Boolean viewModelConfirmFittingsStatusGetValue = null;

        // 0xf is the union of both block masks; with none of these bits set, no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8: the error LiveData, the model, or full invalidation.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowErrorFragment
                        viewModelIsShowErrorFragment = viewModel.isShowErrorFragment();
                    }
                // Moves slot 0 to the current LiveData; a null model passes null and stops
                // observing the old one.
                updateLiveDataRegistration(0, viewModelIsShowErrorFragment);


                    // read viewModel.isShowErrorFragment.getValue()
                    viewModelIsShowErrorFragmentGetValue = android.databinding.ViewDataBinding.safeUnbox(viewModelIsShowErrorFragment != null ? viewModelIsShowErrorFragment.getValue() : null);

                // safeUnbox maps null to false, so a missing model or value ends in View.GONE.
                viewModelIsShowErrorFragmentJavaLangObjectNullViewModelIsShowErrorFragmentGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelIsShowErrorFragmentGetValue);
                // Records the chosen branch in the local copy only, per the flag mapping;
                // mDirtyFlags is not written.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsShowErrorFragmentJavaLangObjectNullViewModelIsShowErrorFragmentGetValueBoolean) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.isShowErrorFragment.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsShowErrorFragmentJavaLangObjectNullViewVISIBLEViewGONE = viewModelIsShowErrorFragmentJavaLangObjectNullViewModelIsShowErrorFragmentGetValueBoolean ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // 0xe is 0x2 | 0x4 | 0x8: the confirm LiveData, the model, or full invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmFittingsStatus
                        viewModelConfirmFittingsStatus = viewModel.getConfirmFittingsStatus();
                    }
                // Moves slot 1 to the current confirmFittingsStatus LiveData, or to null when
                // there is no model.
                updateLiveDataRegistration(1, viewModelConfirmFittingsStatus);


                    // read viewModel.confirmFittingsStatus.getValue()
                    viewModelConfirmFittingsStatusGetValue = android.databinding.ViewDataBinding.safeUnbox(viewModelConfirmFittingsStatus != null ? viewModelConfirmFittingsStatus.getValue() : null);

                // A null model, LiveData or value becomes false, giving the unable and unsel
                // drawables.
                viewModelConfirmFittingsStatusJavaLangObjectNullViewModelConfirmFittingsStatusGetValueBoolean = android.databinding.ViewDataBinding.safeUnbox(viewModelConfirmFittingsStatusGetValue);
                // Marks the chosen branch in the local copy only.
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelConfirmFittingsStatusJavaLangObjectNullViewModelConfirmFittingsStatusGetValueBoolean) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.confirmFittingsStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
                    tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel = viewModelConfirmFittingsStatusJavaLangObjectNullViewModelConfirmFittingsStatusGetValueBoolean ? getDrawableFromResource(tvTrue, R.drawable.circel_small_sel) : getDrawableFromResource(tvTrue, R.drawable.circel_small_unsel);
                    // read viewModel.confirmFittingsStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
                    tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable = viewModelConfirmFittingsStatusJavaLangObjectNullViewModelConfirmFittingsStatusGetValueBoolean ? getDrawableFromResource(tvCommit, R.drawable.btn_submit_enable) : getDrawableFromResource(tvCommit, R.drawable.btn_submit_unable);
            }
        }
        // Example: a change only in isShowErrorFragment leaves dirty bits 0x1, which pass 0xd but
        // not 0xe, so only mboundView3 is updated: VISIBLE for TRUE, GONE for FALSE or null.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView3.setVisibility(viewModelIsShowErrorFragmentJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Example: confirmFittingsStatus TRUE gives tvCommit btn_submit_enable and tvTrue
        // circel_small_sel; FALSE or null gives btn_submit_unable and circel_small_unsel.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCommit, tvCommitAndroidGraphicsDrawableDrawableIntTvCommitDrawableR1DrawableBtnSubmitEnableTvCommitDrawableR1DrawableBtnSubmitUnable);
            android.databinding.adapters.TextViewBindingAdapter.setDrawableLeft(this.tvTrue, tvTrueAndroidGraphicsDrawableDrawableIntTvTrueDrawableR5DrawableCircelSmallSelTvTrueDrawableR5DrawableCircelSmallUnsel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowErrorFragment
        flag 1 (0x2L): viewModel.confirmFittingsStatus
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isShowErrorFragment.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isShowErrorFragment.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.confirmFittingsStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
        flag 7 (0x80L): viewModel.confirmFittingsStatus.getValue() ? @drawable/btn_submit_enable : @drawable/btn_submit_unable
        flag 8 (0x100L): viewModel.confirmFittingsStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
        flag 9 (0x200L): viewModel.confirmFittingsStatus.getValue() ? @drawable/circel_small_sel : @drawable/circel_small_unsel
    flag mapping end*/
}
