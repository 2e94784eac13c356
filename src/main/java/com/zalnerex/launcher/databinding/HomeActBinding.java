/*
 * Abstract data-binding class for the home_act layout. It exposes the advertisement text and the
 * background and foreground frames as final fields and holds the bindable HomeViewModel. Its
 * static inflate and bind factories all pass R.layout.home_act to DataBindingUtil or to the
 * inherited bind. Overloads without a DataBindingComponent use DataBindingUtil's default
 * component. The overloads without a parent pass null and false, so the inflated view is not
 * attached.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnerex.launcher.R;
import com.zalnerex.launcher.home.HomeViewModel;

public abstract class HomeActBinding extends ViewDataBinding {
    @NonNull
    public final TextView homeAdvertisement ;

    @NonNull
    public final FrameLayout homeBackgroundLayout ;

    @NonNull
    public final FrameLayout homeForegroundLayout ;

    @Bindable
    protected HomeViewModel mHomeViewModel;

    /**
     * The subclass resolves the three views and passes them in, and they stay fixed for the
     * binding's lifetime. localFieldCount goes straight to ViewDataBinding as the number of
     * observables the subclass tracks.
     */
    protected HomeActBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView homeAdvertisement, FrameLayout homeBackgroundLayout, FrameLayout homeForegroundLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.homeAdvertisement = homeAdvertisement;
        this.homeBackgroundLayout = homeBackgroundLayout;
        this.homeForegroundLayout = homeForegroundLayout;
    }
    /**
     * Subclasses decide what storing the model triggers; getHomeViewModel returns the last value
     * stored, which may be null.
     */
    public abstract void setHomeViewModel(@Nullable HomeViewModel homeViewModel);

    @Nullable
    public HomeViewModel getHomeViewModel() {
        return mHomeViewModel;
    }

    @NonNull
    public static HomeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (HomeActBinding)DataBindingUtil.inflate(inflater, R.layout.home_act, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomeActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static HomeActBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent and attachToRoot false, the caller must add the returned root view to a
        // container itself.
        return (HomeActBinding)DataBindingUtil.inflate(inflater, R.layout.home_act, null, false, bindingComponent);
    }

    public static HomeActBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static HomeActBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the view having been inflated from home_act.
        return (HomeActBinding)bind(bindingComponent, view, R.layout.home_act);
    }

}
