/*
 * Binds a ConflictViewModel to the detail layout, where two TextViews act as toggles. Each toggle
 * shows control_pack_up with rec_up_icon when its LiveData<Boolean> is true, and control_show_all
 * with rec_dowm_icon otherwise. Clicks go through generated OnClickListener objects that call
 * _internalCallbackOnClick with ids 1 and 2, which forward to the view model. Field changes and
 * setViewmodel set dirty bits and request a rebind: 0x1 is the detail flag, 0x2 the effect flag,
 * 0x4 the view model and 0x8 a full invalidation. executeBindings consumes them, with mask 0xd
 * driving tvListShowAll and 0xe driving tvEffectiveShowAll.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalnerex.launcher.control.BR;
import com.zalnerex.launcher.control.R;

public class ControlStuControlDetailFragmentBindingImpl extends ControlStuControlDetailFragmentBinding implements com.zalnerex.launcher.control.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id into bindings slots 3 to 9; slot 0 is
        // the root and slots 1 and 2 are the two toggle TextViews.
        sViewsWithIds.put(R.id.rvApplication, 3);
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.tvEffectiveTimeExplain, 5);
        sViewsWithIds.put(R.id.rvEffectiveList, 6);
        sViewsWithIds.put(R.id.view3, 7);
        sViewsWithIds.put(R.id.tvTimeListExplain, 8);
        sViewsWithIds.put(R.id.rvDetailList, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mCallback2 serves tvListShowAll and mCallback1 serves tvEffectiveShowAll; both are built
     * once in the constructor and look up mViewmodel only when clicked.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ControlStuControlDetailFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ControlStuControlDetailFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the base constructor expects, so slot 1 becomes
        // tvEffectiveShowAll and slot 2 tvListShowAll; swapping them would cross the two toggles.
        super(bindingComponent, root, 2
            , (android.support.v7.widget.RecyclerView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEffectiveShowAll.setTag(null);
        this.tvListShowAll.setTag(null);
        setRootTag(root);
        // The ids 2 and 1 given here are the sourceId values _internalCallbackOnClick switches on.
        mCallback2 = new com.zalnerex.launcher.control.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zalnerex.launcher.control.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initializer of mDirtyFlags with 0x8, the only bit that attaches
        // the click listeners, so they are set on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x8 is what re-attaches the click listeners on the next pass;
                // setViewmodel and field changes never set this bit.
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
        // Any other variable id returns false; an object of another type fails the cast with
        // ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.zalnerex.launcher.control.conflict.ConflictViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.zalnerex.launcher.control.conflict.ConflictViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so the next pass re-reads both LiveData fields from
            // the new model and moves the observers. The click listeners need no update because
            // they read mViewmodel at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is isShowAllControlDetail and slot 1 is isShowAllEffectControl, the same
                // ids passed to updateLiveDataRegistration.
                return onChangeViewmodelIsShowAllControlDetail((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelIsShowAllEffectControl((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowAllControlDetail(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowAllControlDetail, int fieldId) {
        // Only a notification carrying BR._all sets bit 0x1; any other id is ignored and returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsShowAllEffectControl(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelIsShowAllEffectControl, int fieldId) {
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
            // The bits are taken and cleared in one locked step, so a LiveData update arriving
            // during this pass sets fresh bits and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerex.launcher.control.conflict.ConflictViewModel viewmodel = mViewmodel;
        boolean viewmodelIsShowAllControlDetailGetValue = false;
        boolean viewmodelIsShowAllEffectControlGetValue = false;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowAllControlDetail = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelIsShowAllEffectControl = null;
        android.graphics.drawable.Drawable viewmodelIsShowAllControlDetailViewRecUpIconViewRecDowmIcon = null;
        android.graphics.drawable.Drawable viewmodelIsShowAllEffectControlViewRecUpIconViewRecDowmIcon = null;
        java.lang.String viewmodelIsShowAllControlDetailTvListShowAllAndroidStringStringControlPackUpTvListShowAllAndroidStringStringControlShowAll = null;
        java.lang.String viewmodelIsShowAllEffectControlTvEffectiveShowAllAndroidStringStringControlPackUpTvEffectiveShowAllAndroidStringStringControlShowAll = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a change to isShowAllEffectControl sets 0x2; 0x2 & 0xd is zero so this
            // block is skipped, while 0x2 & 0xe is nonzero, so only the effective toggle is
            // refreshed.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isShowAllControlDetail
                        viewmodelIsShowAllControlDetail = viewmodel.isShowAllControlDetail();
                    }
                // Passing null when there is no view model removes the observer on slot 0.
                updateLiveDataRegistration(0, viewmodelIsShowAllControlDetail);


                // safeUnbox turns a null LiveData value into false, so an unset flag shows
                // control_show_all with rec_dowm_icon.
                if (viewmodelIsShowAllControlDetail != null) {
                    // read viewmodel.isShowAllControlDetail.getValue()
                    viewmodelIsShowAllControlDetailGetValue = ViewDataBinding.safeUnbox(viewmodelIsShowAllControlDetail.getValue());
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isShowAllEffectControl
                        viewmodelIsShowAllEffectControl = viewmodel.isShowAllEffectControl();
                    }
                updateLiveDataRegistration(1, viewmodelIsShowAllEffectControl);


                if (viewmodelIsShowAllEffectControl != null) {
                    // read viewmodel.isShowAllEffectControl.getValue()
                    viewmodelIsShowAllEffectControlGetValue = ViewDataBinding.safeUnbox(viewmodelIsShowAllEffectControl.getValue());
                }
            }
        }

        // Text and drawable come from the same boolean, so a toggle's label and arrow always
        // match.
        if ((dirtyFlags & 0xdL) != 0) {

                // read viewmodel.isShowAllControlDetail.getValue() ? @string/control_pack_up : @string/control_show_all
                viewmodelIsShowAllControlDetailTvListShowAllAndroidStringStringControlPackUpTvListShowAllAndroidStringStringControlShowAll = ((viewmodelIsShowAllControlDetailGetValue) ? (this.tvListShowAll.getResources().getString(R.string.control_pack_up)) : (this.tvListShowAll.getResources().getString(R.string.control_show_all)));
                // read viewmodel.isShowAllControlDetail.getValue() ? @drawable/rec_up_icon : @drawable/rec_dowm_icon
                viewmodelIsShowAllControlDetailViewRecUpIconViewRecDowmIcon = ((viewmodelIsShowAllControlDetailGetValue) ? (getDrawableFromResource(tvListShowAll, R.drawable.rec_up_icon)) : (getDrawableFromResource(tvListShowAll, R.drawable.rec_dowm_icon)));
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // read viewmodel.isShowAllEffectControl.getValue() ? @string/control_pack_up : @string/control_show_all
                viewmodelIsShowAllEffectControlTvEffectiveShowAllAndroidStringStringControlPackUpTvEffectiveShowAllAndroidStringStringControlShowAll = ((viewmodelIsShowAllEffectControlGetValue) ? (this.tvEffectiveShowAll.getResources().getString(R.string.control_pack_up)) : (this.tvEffectiveShowAll.getResources().getString(R.string.control_show_all)));
                // read viewmodel.isShowAllEffectControl.getValue() ? @drawable/rec_up_icon : @drawable/rec_dowm_icon
                viewmodelIsShowAllEffectControlViewRecUpIconViewRecDowmIcon = ((viewmodelIsShowAllEffectControlGetValue) ? (getDrawableFromResource(tvEffectiveShowAll, R.drawable.rec_up_icon)) : (getDrawableFromResource(tvEffectiveShowAll, R.drawable.rec_dowm_icon)));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // setDrawableRight puts the chosen arrow on the right side of the toggle's text.
            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvEffectiveShowAll, viewmodelIsShowAllEffectControlViewRecUpIconViewRecDowmIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEffectiveShowAll, viewmodelIsShowAllEffectControlTvEffectiveShowAllAndroidStringStringControlPackUpTvEffectiveShowAllAndroidStringStringControlShowAll);
        }
        // Only a full invalidation attaches the listeners; a pass with just 0x4 from a new view
        // model skips this block, and the listeners attached earlier keep working.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvEffectiveShowAll.setOnClickListener(mCallback1);
            this.tvListShowAll.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.tvListShowAll, viewmodelIsShowAllControlDetailViewRecUpIconViewRecDowmIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvListShowAll, viewmodelIsShowAllControlDetailTvListShowAllAndroidStringStringControlPackUpTvListShowAllAndroidStringStringControlShowAll);
        }
    }
    /**
     * sourceId 1 comes from mCallback1 on tvEffectiveShowAll and calls changeEffectControl; 2
     * comes from mCallback2 on tvListShowAll and calls changeDetailControl. With no view model
     * set, or with any other id, a click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewmodel != null
        boolean viewmodelJavaLangObjectNull = false;
        com.zalnerex.launcher.control.conflict.ConflictViewModel viewmodel = mViewmodel;



        switch(sourceId) {
            case 1: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.changeEffectControl();
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelJavaLangObjectNull = (viewmodel) != (null);
                if (viewmodelJavaLangObjectNull) {



                    viewmodel.changeDetailControl();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
