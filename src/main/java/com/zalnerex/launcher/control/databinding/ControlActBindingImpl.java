/*
 * Keeps the control_act views in step with a ControlViewModel and with the shared
 * SessionData.onlineStatus. Changes arrive three ways: setViewModel, LiveData notifications routed
 * through onFieldChange, and invalidateAll. Each of these only ORs a bit into mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits and updates just the views whose
 * inputs are marked: the offline frame from online status, the refresh spinner from dragLoading,
 * and a text view from lastChange. Bits 0x1, 0x2 and 0x4 stand for the three LiveData slots, 0x8
 * for a new view model, and 0x10 for a full refresh.
 */
package com.zalnerex.launcher.control.databinding;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

public class ControlActBindingImpl extends ControlActBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.controlToolbar, 4);
        sViewsWithIds.put(R.id.controlToolbarTitle, 5);
        sViewsWithIds.put(R.id.controlToolbarClass, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView3;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before the first pass; the
     * constructor's invalidateAll then narrows it to 0x10.
     */
    private long mDirtyFlags = -1;

    public ControlActBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 7 slots, indexes 0 to 6, filled with the views found under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ControlActBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (LinearLayout) bindings[2], (PullToRefreshView) bindings[1],
                (Toolbar) bindings[4], (ImageView) bindings[6], (TextView) bindings[5]);
        // The expression views are found through their tags during mapBindings; once they are held
        // in fields, those tags are cleared.
        this.controlOfflineFrame.setTag(null);
        this.controlRefreshLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write every bound view, even before any view model
        // is set.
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
            // Any bit counts as pending work, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than viewModel, telling the caller the variable does not
        // belong to this layout.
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
            // Bit 0x8 falls in the dragLoading and lastChange masks (0x19 and 0x1c) but not in the
            // offline frame mask (0x12), because that frame reads only the static SessionData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // dragLoading, 1 is online status, 2 is lastChange. A true result lets the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDragLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeSessionDataOnlineStatus((MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelLastChange((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDragLoading(MutableLiveData<Boolean> ViewModelDragLoading, int fieldId) {
        // Only BR._all, a change of the whole value, marks the slot dirty; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSessionDataOnlineStatus(MutableLiveData<Boolean> SessionDataOnlineStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastChange(MutableLiveData<String> ViewModelLastChange, int fieldId) {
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
            // Snapshotting and zeroing the flags under the lock means a change that lands while
            // views are being written sets a fresh bit and triggers another pass, instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDragLoading = false;
        ControlViewModel viewModel = mViewModel;
        int controlOfflineFrameVisibility = 0;
        java.lang.String viewModelLastChange = null;
        boolean sessionDataOnlineStatus = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x12 means online status changed or a full refresh was requested; a new view
            // model never enters this branch.
            if ((dirtyFlags & 0x12L) != 0) {
                // read SessionData.onlineStatus
                MutableLiveData<Boolean> onlineStatus = SessionData.onlineStatus;
                // Registering each pass keeps slot 1 observing SessionData.onlineStatus, and the
                // call replaces any earlier registration in that slot.
                updateLiveDataRegistration(1, onlineStatus);
                // safeUnbox turns a null or unset value into false, so the offline frame is shown
                // until a status arrives.
                sessionDataOnlineStatus = ViewDataBinding
                        .safeUnbox(onlineStatus != null ? onlineStatus.getValue() : null);

                if ((dirtyFlags & 0x12L) != 0) {
                    if (sessionDataOnlineStatus) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // the offline frame is shown only while offline
                if (sessionDataOnlineStatus) {
                    controlOfflineFrameVisibility = View.GONE;
                } else {
                    controlOfflineFrameVisibility = View.VISIBLE;
                }
            }
            // Example: a dragLoading change alone gives flags 0x1. Since 0x1 & 0x12 and 0x1 & 0x1c
            // are zero but 0x1 & 0x19 is not, only this read and the setRefreshing call run.
            if ((dirtyFlags & 0x19L) != 0) {


                // read viewModel.dragLoading
                MutableLiveData<Boolean> dragLoading = null;
                if (viewModel != null) {
                    dragLoading = viewModel.getDragLoading();
                }
                // With a null view model this passes null, which drops any observer left on a
                // previous model's dragLoading.
                updateLiveDataRegistration(0, dragLoading);
                viewModelDragLoading = ViewDataBinding.safeUnbox(dragLoading != null ? dragLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                // read viewModel.lastChange
                MutableLiveData<String> lastChange = null;
                if (viewModel != null) {
                    lastChange = viewModel.getLastChange();
                }
                // Works the same way for slot 2; with a null model or LiveData the text stays null
                // and the text view is cleared.
                updateLiveDataRegistration(2, lastChange);
                if (lastChange != null) {
                    viewModelLastChange = lastChange.getValue();
                }
            }
        }
        // The write checks repeat the read masks, so each view is set only when its value was
        // actually computed in this pass.
        if ((dirtyFlags & 0x12L) != 0) {
            this.controlOfflineFrame.setVisibility(controlOfflineFrameVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.controlRefreshLayout.setRefreshing(viewModelDragLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // one.
            TextViewBindingAdapter.setText(this.mboundView3, viewModelLastChange);
        }
    }

}
