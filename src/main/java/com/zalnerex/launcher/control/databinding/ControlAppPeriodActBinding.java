/*
 * Defines the typed binding for the control_app_period_act layout. Its public fields hold the
 * recycler view, refresh view, two tip texts, toolbar and title found there, and mViewModel holds
 * the AppPeriodViewModel read by the layout's expressions. Instances come from the inflate
 * overloads, which inflate that layout, or from bind, which wraps a view already inflated from it.
 * Every path funnels into DataBindingUtil, using either a given or the default
 * DataBindingComponent, and casts the result. The concrete subclass implements setViewModel,
 * pairing the stored model with a dirty mark and a rebind request.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.R;
import com.zalnerex.launcher.control.period.AppPeriodViewModel;

public abstract class ControlAppPeriodActBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView controlAppPeriodRecyclerView;
    @NonNull
    public final PullToRefreshView controlAppPeriodRefreshLayout;
    @NonNull
    public final TextView controlAppPeriodTip;
    @NonNull
    public final TextView controlAppPeriodTipOne;
    @NonNull
    public final Toolbar controlAppPeriodToolbar;
    @NonNull
    public final TextView controlAppPeriodToolbarTitle;
    @Bindable
    protected AppPeriodViewModel mViewModel;

    /**
     * Each view field is assigned once from the views the subclass looked up. _localFieldCount
     * tells the base class how many observable slots the subclass will register.
     */
    protected ControlAppPeriodActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RecyclerView controlAppPeriodRecyclerView, PullToRefreshView controlAppPeriodRefreshLayout,
            TextView controlAppPeriodTip, TextView controlAppPeriodTipOne, Toolbar controlAppPeriodToolbar,
            TextView controlAppPeriodToolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlAppPeriodRecyclerView = controlAppPeriodRecyclerView;
        this.controlAppPeriodRefreshLayout = controlAppPeriodRefreshLayout;
        this.controlAppPeriodTip = controlAppPeriodTip;
        this.controlAppPeriodTipOne = controlAppPeriodTipOne;
        this.controlAppPeriodToolbar = controlAppPeriodToolbar;
        this.controlAppPeriodToolbarTitle = controlAppPeriodToolbarTitle;
    }

    /**
     * Unlike a direct write to mViewModel, the subclass's setViewModel also marks the model dirty
     * and requests a rebind, so the views pick up the new model.
     */
    public abstract void setViewModel(@Nullable AppPeriodViewModel viewModel);

    @Nullable
    public AppPeriodViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, which is null unless
        // the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout params for the inflated view even when attachToRoot is
        // false; when attachToRoot is true the view is also added to root.
        return (ControlAppPeriodActBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_app_period_act, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater) {
        // Takes the no-parent path below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlAppPeriodActBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in a hierarchy itself.
        return (ControlAppPeriodActBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_app_period_act, null, false, bindingComponent);
    }

    public static ControlAppPeriodActBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ControlAppPeriodActBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from control_app_period_act.
        return (ControlAppPeriodActBinding) bind(bindingComponent, view, R.layout.control_app_period_act);
    }
}
