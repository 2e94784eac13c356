/*
 * Observer base whose onNext and onComplete do nothing, so a subclass overrides only the callbacks
 * it needs; onError only logs unless it is overridden.
 */
package com.zalnerex.launcher.common.util.plugins.rx;

import com.xh.xhcore.common.util.XHLog;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 订阅时加入 CompositeDisposable(随页面释放), 出错时记录日志
 */
public class MyObserver<T> implements Observer<T> {
    /**
     * Optional and set once in the constructor.
     */
    private final CompositeDisposable compositeDisposable;

    public MyObserver() {
        this(null);
    }

    public MyObserver(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Null when built without a container; the subscription is then left untracked.
        if (compositeDisposable != null) {
            compositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        // Errors that reach here are logged and then swallowed; nothing is rethrown.
        XHLog.e("Rx[Lc] ", "MyObserver onError : %s", e);
    }

    @Override
    public void onComplete() {
    }
}
