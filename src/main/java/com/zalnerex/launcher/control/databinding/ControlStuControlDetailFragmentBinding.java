/*
 * Declares the binding type for the control_stu_control_detail_fragment layout. It holds final
 * references to the layout's three RecyclerViews, four TextViews and two plain Views, plus the
 * ConflictViewModel variable, and offers static inflate and bind factories. Each factory returns
 * what DataBindingUtil creates for that layout, cast to this type. The concrete subclass supplies
 * setViewmodel and all update logic.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.conflict.ConflictViewModel;

public abstract class ControlStuControlDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvApplication;
    @NonNull
    public final RecyclerView rvDetailList;
    @NonNull
    public final RecyclerView rvEffectiveList;
    @NonNull
    public final TextView tvEffectiveShowAll;
    @NonNull
    public final TextView tvEffectiveTimeExplain;
    @NonNull
    public final TextView tvListShowAll;
    @NonNull
    public final TextView tvTimeListExplain;
    @NonNull
    public final View view1;
    @NonNull
    public final View view3;
    @Bindable
    protected ConflictViewModel mViewmodel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sizes the observable slots the
     * subclass may register; the view arguments are stored unchanged as the public fields.
     */
    protected ControlStuControlDetailFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RecyclerView rvApplication, RecyclerView rvDetailList, RecyclerView rvEffectiveList, TextView tvEffectiveShowAll, TextView tvEffectiveTimeExplain, TextView tvListShowAll, TextView tvTimeListExplain, View view1, View view3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvApplication = rvApplication;
        this.rvDetailList = rvDetailList;
        this.rvEffectiveList = rvEffectiveList;
        this.tvEffectiveShowAll = tvEffectiveShowAll;
        this.tvEffectiveTimeExplain = tvEffectiveTimeExplain;
        this.tvListShowAll = tvListShowAll;
        this.tvTimeListExplain = tvTimeListExplain;
        this.view1 = view1;
        this.view3 = view3;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind, while
     * getViewmodel only returns the stored reference.
     */
    public abstract void setViewmodel(@Nullable ConflictViewModel viewmodel);
    @Nullable
    public ConflictViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (ControlStuControlDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.control_stu_control_detail_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlStuControlDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (ControlStuControlDetailFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.control_stu_control_detail_fragment, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one, using the
     * default component.
     */
    public static ControlStuControlDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ControlStuControlDetailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ControlStuControlDetailFragmentBinding)bind(component, view, R.layout.control_stu_control_detail_fragment);
    }
}
