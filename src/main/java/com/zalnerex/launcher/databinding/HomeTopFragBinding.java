/*
 * Abstract data-binding class for the home_top_frag layout. It exposes the debug button, logo,
 * network-status icon, left title container, user-name text and red-point image as final fields
 * and holds the bindable HomeViewModel under the name viewModel. Its static inflate and bind
 * factories all pass R.layout.home_top_frag to DataBindingUtil or to the inherited bind. Overloads
 * without a DataBindingComponent fall back to DataBindingUtil's default component.
 */
package com.zalnerex.launcher.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.home.HomeViewModel;

public abstract class HomeTopFragBinding extends ViewDataBinding {
    @NonNull
    public final Button homeDebugBtn ;

    @NonNull
    public final ImageView homeLogo ;

    @NonNull
    public final ImageView homeNetStatus ;

    @NonNull
    public final LinearLayout homeTitleLeftLl ;

    @NonNull
    public final TextView homeUserName ;

    @NonNull
    public final ImageView ivRedPoint ;

    @Bindable
    protected HomeViewModel mViewModel;

    /**
     * The subclass resolves the six views from its bindings array, and they stay fixed for the
     * binding's lifetime; localFieldCount is passed straight to ViewDataBinding.
     */
    protected HomeTopFragBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button homeDebugBtn, ImageView homeLogo, ImageView homeNetStatus, LinearLayout homeTitleLeftLl
            , TextView homeUserName, ImageView ivRedPoint
    ) {
        super(bindingComponent, root, localFieldCount);
        this.homeDebugBtn = homeDebugBtn;
        this.homeLogo = homeLogo;
        this.homeNetStatus = homeNetStatus;
        this.homeTitleLeftLl = homeTitleLeftLl;
        this.homeUserName = homeUserName;
        this.ivRedPoint = ivRedPoint;
    }
    /**
     * Subclasses decide whether storing the model schedules a rebind; getViewModel returns the
     * last value stored, which may be null.
     */
    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeTopFragBinding)DataBindingUtil.inflate(inflater, R.layout.home_top_frag, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeTopFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root view to a
        // container itself.
        return (HomeTopFragBinding)DataBindingUtil.inflate(inflater, R.layout.home_top_frag, null, false, bindingComponent);
    }

    public static HomeTopFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeTopFragBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from home_top_frag.
        return (HomeTopFragBinding)bind(bindingComponent, view, R.layout.home_top_frag);
    }

}
