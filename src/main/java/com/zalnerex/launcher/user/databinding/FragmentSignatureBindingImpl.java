/*
 * Pushes the signature view model's handwriting error hint into tvHandwritingErrorHint and keeps
 * the hint LiveData observed. The constructor maps the layout's views, and invalidateAll then
 * marks everything dirty and requests a rebind. setViewModel and LiveData changes, which arrive
 * through onFieldChange, add their own dirty bits. executeBindings takes and clears those bits
 * under the object's lock and redraws the text. Because the hint LiveData is registered in slot 0
 * on every pass, a new value comes back as onFieldChange with slot 0.
 */
package com.zalnerex.launcher.user.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

/**
 * Dirty bits: 0x1 handwritingErrorHint, 0x2 view model, 0x4 everything. tvHandwritingErrorHint
 * shows viewModel.handwritingErrorHint.
 */
public class FragmentSignatureBindingImpl extends FragmentSignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps layout id to slot index. mapBindings puts each found view at that index with the
        // root at slot 0, so the constructor's casts depend on these numbers; for example,
        // bindings[5] is tvHandwritingErrorHint.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.signatureTitle, 1);
        sViewsWithIds.put(R.id.rvPreview, 2);
        sViewsWithIds.put(R.id.rvSelect, 3);
        sViewsWithIds.put(R.id.rvHandWriting, 4);
        sViewsWithIds.put(R.id.tvHandwritingErrorHint, 5);
        sViewsWithIds.put(R.id.tvCommit, 6);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1;

    public FragmentSignatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentSignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, matching the single LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1, (RecyclerView) bindings[4], (RecyclerView) bindings[2],
                (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[6], (TextView) bindings[5]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the hint text even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit set by a setter or a LiveData change that executeBindings has not consumed
            // yet counts as pending.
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
        } else {
            // An unknown id returns false, so the caller can tell this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SignatureViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the hint LiveData. Any other slot or field id marks nothing and returns false.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while binding sets a fresh
            // bit and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignatureViewModel viewModel = mViewModel;
        String viewModelHandwritingErrorHintGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> viewModelHandwritingErrorHint = null;
            if (viewModel != null) {
                viewModelHandwritingErrorHint = viewModel.getHandwritingErrorHint();
            }
            // Called even with null: with no view model the old LiveData is dropped from slot 0,
            // and the text below becomes null.
            updateLiveDataRegistration(0, viewModelHandwritingErrorHint);
            if (viewModelHandwritingErrorHint != null) {
                viewModelHandwritingErrorHintGetValue = viewModelHandwritingErrorHint.getValue();
            }
            TextViewBindingAdapter.setText(this.tvHandwritingErrorHint, viewModelHandwritingErrorHintGetValue);
        }
    }
}
