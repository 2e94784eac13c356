/*
 * Keeps the pull-to-refresh state and the period list in step with an AppPeriodViewModel. Causes
 * for an update are recorded as dirty bits by setViewModel, onFieldChange and invalidateAll, and
 * each of them asks for a rebind. executeBindings takes and clears the bits under the lock and
 * re-registers the observables from the current view model. It then pushes dragLoading to the
 * refresh layout and the list to the RecyclerView.
 */
package com.zalnerex.launcher.control.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;

/**
 * Dirty bits: 0x1 dragLoading, 0x2 appPeriodList, 0x4 view model, 0x8 everything. The refresh
 * layout follows viewModel.dragLoading and the list gets viewModel.appPeriodList.
 */
public class ControlAppPeriodSettingActBindingImpl extends ControlAppPeriodSettingActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The values are indexes into the array mapBindings returns; the constructor reads
        // bindings[1] to bindings[3] by these, and index 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.controlAppPeriodSettingToolbar, 1);
        sViewsWithIds.put(R.id.controlAppPeriodSettingRefreshLayout, 2);
        sViewsWithIds.put(R.id.controlAppPeriodSettingRecyclerView, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long mDirtyFlags = -1;

    public ControlAppPeriodSettingActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: the root plus the three views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ControlAppPeriodSettingActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for the dragLoading LiveData, 1 for the appPeriodList list.
        super(bindingComponent, root, 2, (RecyclerView) bindings[3], (PullToRefreshView) bindings[2],
                (Toolbar) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag the root carried from inflation; setRootTag then ties this binding to the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not OR-ed, because 0x8 alone falls in both masks used by executeBindings,
            // so every view gets updated.
            mDirtyFlags = 0x8L;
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
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell it was ignored.
        if (BR.viewModel == variableId) {
            setViewModel((AppPeriodViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppPeriodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is scheduled rather than run at once, so several changes in a row are applied
        // in one executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (BR._all) in slots 0 and 1 mark anything dirty; any other
        // field id or slot returns false.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // slot 0 dragLoading, slot 1 appPeriodList
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppPeriodViewModel viewModel = mViewModel;
        boolean viewModelDragLoading = false;
        ObservableArrayList<ControlEntity.PeriodsBean> viewModelAppPeriodList = null;

        // 0xd is 0x1 | 0x4 | 0x8: dragLoading changed, a new view model, or everything. A list
        // change alone (0x2) leaves the refresh layout alone.
        if ((dirtyFlags & 0xdL) != 0) {
            MutableLiveData<Boolean> dragLoading = null;
            if (viewModel != null) {
                dragLoading = viewModel.getDragLoading();
            }
            // Swaps the LiveData watched in slot 0 for the current one; null, when there is no
            // view model, stops the watching.
            updateLiveDataRegistration(0, dragLoading);
            // A null value, whether from no view model or from an unset LiveData, unboxes to
            // false, which closes the refresh header.
            viewModelDragLoading = ViewDataBinding.safeUnbox(dragLoading != null ? dragLoading.getValue() : null);
        }
        // 0xe is 0x2 | 0x4 | 0x8, so the list is re-read on a list change, a new view model, or
        // everything.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                viewModelAppPeriodList = viewModel.getAppPeriodList();
            }
            updateRegistration(1, viewModelAppPeriodList);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The one-argument setRefreshing passes notify as false, so a refresh started from the
            // view model does not call onRefresh back.
            this.controlAppPeriodSettingRefreshLayout.setRefreshing(viewModelDragLoading);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Gets null when there is no view model.
            com.zalnerex.launcher.control.ViewExtKt.setData(this.controlAppPeriodSettingRecyclerView, viewModelAppPeriodList);
        }
    }
}
