/*
 * Keeps the control_app_period_act views in step with an AppPeriodViewModel. Three observed
 * sources feed mDirtyFlags: the controlAuth LiveData in slot 0 (bit 0x1), the dragLoading LiveData
 * in slot 1 (0x2), and the observable appPeriodList in slot 2 (0x4). setViewModel adds 0x8 and
 * invalidateAll sets 0x10. Each source only marks its bit and requests a rebind. executeBindings
 * later claims the bits and updates just the affected views: the recycler's data and empty hint,
 * the refresh spinner, and a text view shown only with control authorization.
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
import android.widget.TextView;

import com.zalnerex.launcher.common.data.entity.ControlEntity;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.ViewExtKt;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;

public class ControlAppPeriodActBindingImpl extends ControlAppPeriodActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controlAppPeriodToolbar, 5);
        sViewsWithIds.put(R.id.controlAppPeriodToolbarTitle, 6);
        sViewsWithIds.put(R.id.controlAppPeriodTip, 7);
        sViewsWithIds.put(R.id.controlAppPeriodTipOne, 8);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    /**
     * Every bit is set at first, so work is pending before the constructor's invalidateAll
     * replaces the flags with 0x10.
     */
    private long mDirtyFlags = -1;

    public ControlAppPeriodActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has nine slots, indexes 0 to 8, filled from the views under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ControlAppPeriodActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (RecyclerView) bindings[4], (PullToRefreshView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[8], (Toolbar) bindings[5], (TextView) bindings[6]);
        this.controlAppPeriodRecyclerView.setTag(null);
        this.controlAppPeriodRefreshLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes every bound view. With no model yet, the empty hint and
        // the authorization text both end up GONE.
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
        // Only viewModel is accepted; any other id returns false.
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
            // Bit 0x8 falls in all three masks (0x19, 0x1a and 0x1c), so a new model rereads every
            // source and moves each registration to its own LiveData or list.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the first argument of the registration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelControlAuth((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelDragLoading((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                // Slot 2 is an ObservableArrayList registered through updateRegistration rather
                // than a LiveData, so mutations of the list itself route here too, not only its
                // replacement.
                return onChangeViewModelAppPeriodList((ObservableArrayList<ControlEntity.PeriodsBean>) object,
                        fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelControlAuth(MutableLiveData<Boolean> ViewModelControlAuth, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDragLoading(MutableLiveData<Boolean> ViewModelDragLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAppPeriodList(ObservableArrayList<ControlEntity.PeriodsBean> ViewModelAppPeriodList,
            int fieldId) {
        // Only BR._all marks the slot dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock lets changes made during the pass set new bits
            // for a later pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int appPeriodListEmptyVisibility = 0;
        int controlAuthVisibility = 0;
        boolean viewModelDragLoading = false;
        AppPeriodViewModel viewModel = mViewModel;
        ObservableArrayList<ControlEntity.PeriodsBean> viewModelAppPeriodList = null;


        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: adding an item sets 0x4. Since 0x4 & 0x1c is non-zero while 0x4 & 0x19 and
            // 0x4 & 0x1a are zero, only the list read, the recycler data and the hint are
            // refreshed.
            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.appPeriodList
                if (viewModel != null) {
                    viewModelAppPeriodList = viewModel.getAppPeriodList();
                }
                // A null list drops the registration that slot 2 held on an earlier model's list.
                updateRegistration(2, viewModelAppPeriodList);
                boolean viewModelAppPeriodListIsEmpty = false;
                // A null list counts as not empty, so the hint stays hidden when no list is
                // available.
                if (viewModelAppPeriodList != null) {
                    // read viewModel.appPeriodList.isEmpty()
                    viewModelAppPeriodListIsEmpty = viewModelAppPeriodList.isEmpty();
                }


                if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModelAppPeriodListIsEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // the empty hint is shown only for an empty list
                appPeriodListEmptyVisibility = viewModelAppPeriodListIsEmpty ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.controlAuth
                MutableLiveData<Boolean> controlAuth = null;
                if (viewModel != null) {
                    controlAuth = viewModel.getControlAuth();
                }
                updateLiveDataRegistration(0, controlAuth);
                // A null or unset controlAuth unboxes to false, which hides the authorization
                // text.
                boolean viewModelControlAuth = ViewDataBinding
                        .safeUnbox(controlAuth != null ? controlAuth.getValue() : null);

                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModelControlAuth) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read !viewModel.controlAuth ? View.GONE : View.VISIBLE
                controlAuthVisibility = !viewModelControlAuth ? View.GONE : View.VISIBLE;
            }
            // Mask 0x1a covers a dragLoading change, a new model or a full refresh, but not
            // controlAuth or list changes.
            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.dragLoading
                MutableLiveData<Boolean> dragLoading = null;
                if (viewModel != null) {
                    dragLoading = viewModel.getDragLoading();
                }
                updateLiveDataRegistration(1, dragLoading);
                viewModelDragLoading = ViewDataBinding.safeUnbox(dragLoading != null ? dragLoading.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Hands the possibly null list to ViewExtKt.setData whenever the list bit is set; what
            // the recycler does with it is decided there.
            ViewExtKt.setData(this.controlAppPeriodRecyclerView, viewModelAppPeriodList);
            // mboundView3 stays hidden unless the list is non-null and empty.
            this.mboundView3.setVisibility(appPeriodListEmptyVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.controlAppPeriodRefreshLayout.setRefreshing(viewModelDragLoading);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView1 is hidden unless controlAuth is true.
            this.mboundView1.setVisibility(controlAuthVisibility);
        }
    }

}
