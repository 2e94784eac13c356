/*
 * Shows or hides tvPhoneNumberError from the view model's isShowPhoneNumberError LiveData. It also
 * swaps tvCommit's background between the enabled and disabled submit drawables based on
 * confirmContactStatus. The two LiveData sit in slots 0 and 1, so each change comes back through
 * onFieldChange as its own dirty bit, and executeBindings redoes only the view whose bits are set.
 * invalidateAll and setViewModel set bits that both branches test, so they redraw both views.
 */
package com.zalnerex.launcher.user.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

/**
 * Dirty bits: 0x1 isShowPhoneNumberError, 0x2 confirmContactStatus, 0x4 view model, 0x8 isStudent,
 * 0x10 everything. tvPhoneNumberError is shown while the number is wrong, and tvCommit looks enabled
 * once the contact can be confirmed.
 */
public class FragmentSignatureContactsBindingImpl extends FragmentSignatureContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // mapBindings puts each view at this index with the root at 0, so in the constructor
        // bindings[3] is etPhoneNumber and bindings[4] is tvPhoneNumberError.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signatureTitle, 1);
        sViewsWithIds.put(R.id.rvCalledSelect, 2);
        sViewsWithIds.put(R.id.etPhoneNumber, 3);
        sViewsWithIds.put(R.id.tvPhoneNumberError, 4);
        sViewsWithIds.put(R.id.tvCommit, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to 0x10.
     */
    private long mDirtyFlags = -1;

    public FragmentSignatureContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentSignatureContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: isShowPhoneNumberError in 0 and confirmContactStatus in 1.
        super(bindingComponent, root, 2, (EditText) bindings[3], (RecyclerView) bindings[2],
                (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs both branches, leaving the error hidden and the background disabled
        // while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SignatureViewModel) variable);
        } else if (BR.isStudent == variableId) {
            setIsStudent((Boolean) variable);
        } else {
            // Ids other than viewModel and isStudent return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SignatureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setIsStudent(@Nullable Boolean IsStudent) {
        this.mIsStudent = IsStudent;
        synchronized (this) {
            // Only records the value and its bit, then notifies listeners; no rebind is requested
            // here.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isStudent);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ignores everything except a whole-value change in slot 0 or 1.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // slot 0 isShowPhoneNumberError, slot 1 confirmContactStatus
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes during the pass mark a new pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        SignatureViewModel viewModel = mViewModel;
        int tvPhoneNumberErrorVisibility = View.GONE;
        Drawable tvCommitBackground = null;

        // 0x15 combines 0x10, 0x4 and 0x1: a full invalidate, a new view model or a change of
        // isShowPhoneNumberError. For example, a change of confirmContactStatus sets only 0x2, and
        // 0x2 & 0x15 is 0, so the visibility is left alone.
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<Boolean> isShowPhoneNumberError = null;
            if (viewModel != null) {
                isShowPhoneNumberError = viewModel.isShowPhoneNumberError();
            }
            // Registering null clears slot 0, so an old view model's LiveData stops triggering
            // rebinds.
            updateLiveDataRegistration(0, isShowPhoneNumberError);
            // safeUnbox turns a null LiveData or a null value into false, which keeps the error
            // GONE.
            boolean show = ViewDataBinding.safeUnbox(isShowPhoneNumberError != null ? isShowPhoneNumberError.getValue() : null);
            tvPhoneNumberErrorVisibility = show ? View.VISIBLE : View.GONE;
            this.tvPhoneNumberError.setVisibility(tvPhoneNumberErrorVisibility);
        }
        // 0x16 combines 0x10, 0x4 and 0x2, so among the two LiveData only confirmContactStatus
        // redraws the button.
        if ((dirtyFlags & 0x16L) != 0) {
            MutableLiveData<Boolean> confirmContactStatus = null;
            if (viewModel != null) {
                confirmContactStatus = viewModel.getConfirmContactStatus();
            }
            updateLiveDataRegistration(1, confirmContactStatus);
            // Null counts as false here as well, which gives btn_submit_unable.
            boolean confirmed = ViewDataBinding.safeUnbox(confirmContactStatus != null ? confirmContactStatus.getValue() : null);
            tvCommitBackground = confirmed ? getDrawableFromResource(tvCommit, R.drawable.btn_submit_enable)
                    : getDrawableFromResource(tvCommit, R.drawable.btn_submit_unable);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvCommit, tvCommitBackground);
        }
    }
}
