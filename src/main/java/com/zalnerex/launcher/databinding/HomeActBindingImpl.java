/*
 * Concrete binding for home_act that shows or hides the advertisement view based on
 * SessionData.isStudentLauncher(). The constructor maps the four views, clears the tags of the
 * bound ones and calls invalidateAll. invalidateAll sets dirty bit 0x2 and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and then sets the visibility.
 * The stored view model is never read by the bindings, so changing it does not trigger a rebind.
 */
package com.zalnerex.launcher.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.home.HomeViewModel;

public class HomeActBindingImpl extends HomeActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expression take slots 2 and 3 of the bindings array;
        // slot 0 is the root and slot 1 the advertisement text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.homeBackgroundLayout, 2);
        sViewsWithIds.put(R.id.homeForegroundLayout, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public HomeActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 4 slots, one for each view the constructor below casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, because no expression here observes anything.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            );
        this.homeAdvertisement.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only input flag this class sets, and it marks the advertisement
                // visibility for recomputation.
                mDirtyFlags = 0x2L;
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
        // 4: variable id of homeViewModel
        if (4 == variableId) {
            setHomeViewModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable HomeViewModel HomeViewModel) {
        // Only stores the model and sets no dirty bit, because no expression in this binding
        // depends on it.
        this.mHomeViewModel = HomeViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock keeps any flag set during this pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            if (SessionData.isStudentLauncher()) {
                // Records in bit 0x8 or 0x4 which branch of the student-launcher check applies;
                // the visibility below is computed from the check again.
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // On a student launcher the advertisement is GONE and takes no space; otherwise it is
            // VISIBLE.
            this.homeAdvertisement.setVisibility(SessionData.isStudentLauncher() ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
