/*
 * Base MaybeObserver that registers each subscription with an optional CompositeDisposable, so
 * disposing that container cancels it. Errors are logged, and success and completion do nothing
 * unless a subclass overrides them.
 */
package com.zalnerex.launcher.common.util.plugins.rx;

import com.xh.xhcore.common.util.XHLog;

import io.reactivex.MaybeObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class MyMaybeObserver<T> implements MaybeObserver<T> {
    private final CompositeDisposable compositeDisposable;

    public MyMaybeObserver() {
        this(null);
    }

    public MyMaybeObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // With the no-argument constructor the container is null and the subscription is left
        // untracked.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onSuccess(T t) {
    }

    @Override
    public void onError(Throwable e) {
        XHLog.e("Rx[Lc] ", "MyMaybeObserver onError : %s", e);
    }

    @Override
    public void onComplete() {
    }
}
