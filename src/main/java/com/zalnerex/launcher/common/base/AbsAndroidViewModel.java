/*
 * showProgress and hideProgress always set dataLoading and progress as a pair, so isLoading needs
 * only dataLoading. Both go through LiveDataExtKt.set. Subclasses add their Rx subscriptions to
 * getCompositeDisposable(), and onCleared clears them all when the view model ends.
 */
package com.zalnerex.launcher.common.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalnerex.launcher.common.util.ext.LiveDataExtKt;
import com.zalnerex.launcher.common.widget.dialog.CustomDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base view model: the screen observes errorMessage, progress, dataLoading and tipDialog; the
 * subscriptions in compositeDisposable end with the view model.
 */
public class AbsAndroidViewModel extends AndroidViewModel {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private final MutableLiveData<String> progress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dataLoading = new MutableLiveData<>();
    private final MutableLiveData<Boolean> dragLoading = new MutableLiveData<>();
    private final MutableLiveData<CustomDialog.Builder> tipDialog = new MutableLiveData<>();
    /**
     * Void can only hold null, so an observer learns only that a value was set.
     */
    private final MutableLiveData<Void> finish = new MutableLiveData<>();

    public AbsAndroidViewModel(@NonNull Application application) {
        super(application);
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public MutableLiveData<Void> getFinish() {
        return finish;
    }

    public MutableLiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<String> getProgress() {
        return progress;
    }

    public MutableLiveData<Boolean> getDataLoading() {
        return dataLoading;
    }

    /**
     * The pull-to-refresh indicator of the screen.
     */
    public MutableLiveData<Boolean> getDragLoading() {
        return dragLoading;
    }

    public MutableLiveData<CustomDialog.Builder> getTipDialog() {
        return tipDialog;
    }

    public void showProgress(String message) {
        LiveDataExtKt.set(dataLoading, true);
        LiveDataExtKt.set(progress, message);
    }

    public void hideProgress() {
        LiveDataExtKt.set(dataLoading, false);
        // The message goes back to null along with false, so the two fields stay in step.
        LiveDataExtKt.set(progress, null);
    }

    public boolean isLoading() {
        // A value that was never set is null and counts as not loading.
        return Boolean.TRUE.equals(dataLoading.getValue());
    }

    @Override
    protected void onCleared() {
        // clear disposes the current subscriptions but leaves the container usable, unlike
        // dispose; it runs before super.onCleared.
        compositeDisposable.clear();
        super.onCleared();
    }
}
