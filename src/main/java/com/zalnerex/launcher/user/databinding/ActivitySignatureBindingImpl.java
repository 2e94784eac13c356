/*
 * Concrete binding for activity_signature: the constructor maps the root LinearLayout, the toolbar
 * and the content frame into a three-slot array, and setViewmodel stores the model, raises its
 * dirty bit and requests a rebind. executeBindings then only clears the flags, so
 * hasPendingBindings turns false after each pass.
 */
package com.zalnerex.launcher.user.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalnerex.launcher.user.BR;
import com.zalnerex.launcher.user.R;
import com.zalnerex.launcher.user.signature.SignatureViewModel;

/**
 * The layout binds no expression; the view model is only held. Dirty bits: 0x1 view model, 0x2
 * everything.
 */
public class ActivitySignatureBindingImpl extends ActivitySignatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers: the root takes 0, the toolbar 1 and the content 2, which is why
        // mapBindings gets a size of 3 and the constructor reads bindings[1] and bindings[2].
        sViewsWithIds.put(R.id.signatureToolbar, 1);
        sViewsWithIds.put(R.id.signatureContent, 2);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * -1 has every bit set until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1;

    public ActivitySignatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivitySignatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing observable is watched, which is why onFieldChange returns
        // false.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (Toolbar) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Any other id is left alone and reported as not set by returning false.
        if (BR.viewmodel == variableId) {
            setViewmodel((SignatureViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable SignatureViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized (this) {
            // ORing keeps the other pending bits: a pending 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
