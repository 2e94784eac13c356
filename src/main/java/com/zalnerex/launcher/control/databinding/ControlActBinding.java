/*
 * Defines the typed binding for the control_act layout. Its public final fields hold the offline
 * frame, refresh view, toolbar, toolbar image and title found in that layout, and mViewModel holds
 * the ControlViewModel that the layout's expressions read. Callers get an instance in one of two
 * ways: the inflate overloads inflate control_act, and bind wraps a view already inflated from it.
 * Both paths go through DataBindingUtil and cast the result. The concrete subclass supplies
 * setViewModel, which pairs storing the model with marking it dirty and requesting a rebind.
 */
package com.zalnerex.launcher.control.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.launcher.common.widget.refresh.PullToRefreshView;
import com.zalnerex.launcher.control.ControlViewModel;
import com.zalnerex.launcher.control.R;

public abstract class ControlActBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout controlOfflineFrame;
    @NonNull
    public final PullToRefreshView controlRefreshLayout;
    @NonNull
    public final Toolbar controlToolbar;
    @NonNull
    public final ImageView controlToolbarClass;
    @NonNull
    public final TextView controlToolbarTitle;
    @Bindable
    protected ControlViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     * The view arguments come from the subclass's lookup of the inflated hierarchy, and each field
     * is assigned once for the binding's life.
     */
    protected ControlActBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout controlOfflineFrame, PullToRefreshView controlRefreshLayout, Toolbar controlToolbar,
            ImageView controlToolbarClass, TextView controlToolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.controlOfflineFrame = controlOfflineFrame;
        this.controlRefreshLayout = controlRefreshLayout;
        this.controlToolbar = controlToolbar;
        this.controlToolbarClass = controlToolbarClass;
        this.controlToolbarTitle = controlToolbarTitle;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind, so writing
     * mViewModel directly would leave the views stale.
     */
    public abstract void setViewModel(@Nullable ControlViewModel viewModel);

    @Nullable
    public ControlViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ControlActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent, which is null unless one has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // A non-null root supplies layout params for the inflated view even when attachToRoot is
        // false; when attachToRoot is true the view is also added to root.
        return (ControlActBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_act, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ControlActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ControlActBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the view gets no parent-derived layout
        // params and the caller must place it in a hierarchy.
        return (ControlActBinding) DataBindingUtil
                .inflate(inflater, R.layout.control_act, null, false, bindingComponent);
    }

    public static ControlActBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ControlActBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for a view inflated from control_act, which DataBindingUtil resolves
        // to this binding type.
        return (ControlActBinding) bind(bindingComponent, view, R.layout.control_act);
    }
}
