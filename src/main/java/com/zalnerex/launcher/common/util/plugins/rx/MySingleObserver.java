/*
 * SingleObserver base that adds each subscription to an optional CompositeDisposable, so disposing
 * that container cancels it. It leaves onSuccess empty for subclasses and logs errors without
 * rethrowing them.
 */
package com.zalnerex.launcher.common.util.plugins.rx;

import com.xh.xhcore.common.util.XHLog;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MySingleObserver<T> implements SingleObserver<T> {
    private final CompositeDisposable compositeDisposable;

    public MySingleObserver() {
        this(null);
    }

    public MySingleObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Skipped when the no-argument constructor left the container null.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        XHLog.e("Rx[Lc] ", "MySingleObserver onError : %s", e);
    }
}
