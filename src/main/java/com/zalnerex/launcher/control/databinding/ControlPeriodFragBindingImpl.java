/*
 * Binds a ControlViewModel to a layout whose root LinearLayout holds a status ImageView, a status
 * TextView, a RecyclerView and a hint TextView. Setting the view model, or a change in either of
 * its two observed fields, ORs a bit into mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views whose inputs changed. Bit 0x1 is
 * periodIsOpen, 0x2 is periodAppList, 0x4 is the view model itself and 0x8 is a full invalidation.
 * So mask 0xd (0x1|0x4|0x8) drives the open/closed views and mask 0xe (0x2|0x4|0x8) drives the
 * list.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class ControlPeriodFragBindingImpl extends ControlPeriodFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the hint view is looked up by id; it lands in bindings slot 4 and has no binding
        // expression, so executeBindings never touches it.
        sViewsWithIds.put(R.id.tvControlHint, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ControlPeriodFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 sizes the bindings array: slot 0 is the root layout, slots 1 to 3 are the
        // three bound views, and slot 4 is the hint view mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ControlPeriodFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding can watch, matching ids 0 and 1
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Once collected, the bound views have their tags cleared, and setRootTag marks the root
        // with this binding so it can be found again from the root view.
        this.controlPeriodRecyclerView.setTag(null);
        this.controlPeriodStatus.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The all-ones initializer of mDirtyFlags has already run by this point and is replaced
        // here with 0x8, which matches both masks, so the first pass fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than ORing drops any pending field bits; 0x8 alone is enough because it
        // is part of both masks 0xd and 0xe.
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Any other variable id returns false so the caller knows the variable is not part of this
        // layout; an object of another type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnerex.launcher.control.ControlViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnerex.launcher.control.ControlViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so the next pass re-reads periodIsOpen and periodAppList
            // from the new model and moves both observers onto them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPeriodIsOpen((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelPeriodAppList((android.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPeriodIsOpen(android.databinding.ObservableBoolean ViewModelPeriodIsOpen, int fieldId) {
        // Only a notification carrying BR._all marks bit 0x1; any other property id is ignored and
        // returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPeriodAppList(android.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean> ViewModelPeriodAppList, int fieldId) {
        // Each BR._all notification from the list sets bit 0x2, so the RecyclerView data is pushed
        // again on the next pass.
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
        synchronized(this) {
            // Flags are copied and zeroed in one locked step, so a change that arrives while
            // bindings run sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPeriodIsOpenGet = false;
        com.zalnerex.launcher.control.ControlViewModel viewModel = mViewModel;
        android.databinding.ObservableBoolean viewModelPeriodIsOpen = null;
        int viewModelPeriodIsOpenViewGoneViewVisibleGetViewVisibleViewGone = 0;
        android.databinding.ObservableArrayList<com.zalnerex.launcher.common.data.entity.ControlEntity.ControlAppBean> viewModelPeriodAppList = null;
        android.graphics.drawable.Drawable viewModelPeriodIsOpenViewControlTurnonViewControlTurnoff = null;
        java.lang.String viewModelPeriodIsOpenMboundView2AndroidStringStringControlPeriodOpenedMboundView2AndroidStringStringControlPeriodClosed = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a periodIsOpen change sets 0x1; 0x1 & 0xd is nonzero, so this block runs,
            // while 0x1 & 0xe is zero, so the list block below is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.periodIsOpen
                        viewModelPeriodIsOpen = viewModel.getPeriodIsOpen();
                    }
                // Called even with null, which drops the listener on slot 0 when there is no view
                // model; otherwise it moves the listener onto the current ObservableBoolean.
                updateRegistration(0, viewModelPeriodIsOpen);


                if ((dirtyFlags & 0xdL) != 0) {
                    // With no view model the flag stays false, so the views show the closed state:
                    // list GONE, control_turnoff drawable and the control_period_closed string.
                    if (viewModelPeriodIsOpen != null) {
                        // read viewModel.periodIsOpen.get()
                        viewModelPeriodIsOpenGet = viewModelPeriodIsOpen.get();
                    }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelPeriodIsOpenGet) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                    }
                    // The icon, the list's visibility and the status text are all picked from the
                    // one boolean, so they change together.
                    viewModelPeriodIsOpenViewControlTurnonViewControlTurnoff = viewModelPeriodIsOpenGet ? getDrawableFromResource(controlPeriodStatus, R.drawable.control_turnon) : getDrawableFromResource(controlPeriodStatus, R.drawable.control_turnoff);
                    viewModelPeriodIsOpenViewGoneViewVisibleGetViewVisibleViewGone = ((viewModelPeriodIsOpenGet) ? (View.VISIBLE) : (View.GONE));
                    viewModelPeriodIsOpenMboundView2AndroidStringStringControlPeriodOpenedMboundView2AndroidStringStringControlPeriodClosed = viewModelPeriodIsOpenGet ? mboundView2.getResources().getString(R.string.control_period_opened) : mboundView2.getResources().getString(R.string.control_period_closed);
                }
            }


            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.periodAppList
                        viewModelPeriodAppList = viewModel.getPeriodAppList();
                    }
                updateRegistration(1, viewModelPeriodAppList);
            }
        }
        // The view setters reuse mask 0xd, so they run only when bit 0x1, 0x4 or 0x8 was set in
        // this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.controlPeriodRecyclerView.setVisibility(viewModelPeriodIsOpenViewGoneViewVisibleGetViewVisibleViewGone);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.controlPeriodStatus, viewModelPeriodIsOpenViewControlTurnonViewControlTurnoff);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPeriodIsOpenMboundView2AndroidStringStringControlPeriodOpenedMboundView2AndroidStringStringControlPeriodClosed);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Gets null when there is no view model, because the list is then never read.
            com.zalnerex.launcher.control.ViewExtKt.setData(this.controlPeriodRecyclerView, viewModelPeriodAppList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
