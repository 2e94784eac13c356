/*
 * Typed binding for the control_period_frag layout. It holds a RecyclerView, a status ImageView
 * and a hint TextView, plus the ControlViewModel variable. The static inflate and bind overloads
 * go through DataBindingUtil and fill in the default component when none is passed. These
 * overloads cast the result rather than passing a type argument. setViewModel is abstract, so
 * updating the views from the view model falls to a concrete subclass.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

public abstract class ControlPeriodFragBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView controlPeriodRecyclerView;
    @NonNull
    public final ImageView controlPeriodStatus;
    @NonNull
    public final TextView tvControlHint;
    /**
     * Set only through setViewModel; getViewModel returns null until then.
     */
    @Bindable
    protected ControlViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the concrete binding watches; it is
     * passed straight to ViewDataBinding.
     */
    protected ControlPeriodFragBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RecyclerView controlPeriodRecyclerView, ImageView controlPeriodStatus, TextView tvControlHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlPeriodRecyclerView = controlPeriodRecyclerView;
        this.controlPeriodStatus = controlPeriodStatus;
        this.tvControlHint = tvControlHint;
    }

    public abstract void setViewModel(@Nullable ControlViewModel viewModel);

    @Nullable
    public ControlViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root; otherwise root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A layout file other than control_period_frag would make this cast fail, so the layout id
        // and the binding type must agree.
        return (ControlPeriodFragBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_period_frag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach; the caller must place binding.getRoot() itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlPeriodFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ControlPeriodFragBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_period_frag, null, false, bindingComponent);
    }

    public static ControlPeriodFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ControlPeriodFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view has to be the root of a control_period_frag layout for the cast to hold.
        return (ControlPeriodFragBinding) bind(bindingComponent, view, R.layout.control_period_frag);
    }
}
