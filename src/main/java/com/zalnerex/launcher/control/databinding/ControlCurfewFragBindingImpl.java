/*
 * Shows the view model's curfew time string in controlCurfewTime. setViewModel, a whole-field
 * change of the watched ObservableField and invalidateAll each mark dirty bits and ask for a
 * rebind. executeBindings clears the bits under the lock and re-registers slot 0 on the current
 * field. It then sets the text from that field.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

/**
 * Dirty bits: 0x1 curfewTimeStr, 0x2 view model, 0x4 everything. controlCurfewTime shows
 * viewModel.curfewTimeStr.
 */
public class ControlCurfewFragBindingImpl extends ControlCurfewFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes into the mapBindings array that the constructor reads; index 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.controlCurfewTime, 1);
        sViewsWithIds.put(R.id.controlCurfewTimeTag, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x4.
     */
    private long mDirtyFlags = -1;

    public ControlCurfewFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root plus the two TextViews with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ControlCurfewFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, 0, for curfewTimeStr.
        super(bindingComponent, root, 1, (TextView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaced, not OR-ed; 0x4 alone is inside the 0x7 mask, so the text gets refreshed.
            mDirtyFlags = 0x4L;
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
        // Any variable id other than viewModel is left unset and reported with false.
        if (BR.viewModel == variableId) {
            setViewModel((ControlViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings rather than running it, so back-to-back changes end up in one
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched observable; every other slot id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelCurfewTimeStr((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelCurfewTimeStr(ObservableField<String> ViewModelCurfewTimeStr, int fieldId) {
        // Only a whole-field change marks the text dirty; any other field id is ignored.
        if (fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ControlViewModel viewModel = mViewModel;
        String viewModelCurfewTimeStrGet = null;

        // 0x7 covers all three bits, so any cause makes the string be re-read.
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> viewModelCurfewTimeStr = null;
            if (viewModel != null) {
                viewModelCurfewTimeStr = viewModel.getCurfewTimeStr();
            }
            // Moves the slot 0 watch onto the current view model's field, or drops it when there
            // is no view model.
            updateRegistration(0, viewModelCurfewTimeStr);
            if (viewModelCurfewTimeStr != null) {
                viewModelCurfewTimeStrGet = viewModelCurfewTimeStr.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Receives null when there is no view model or the field holds null.
            TextViewBindingAdapter.setText(this.controlCurfewTime, viewModelCurfewTimeStrGet);
        }
    }
}
