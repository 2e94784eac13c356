/*
 * Subclasses must supply onNext and onCompleted; onError does nothing, and preNext returns its
 * argument unchanged.
 */
package com.zalnerex.message.utils;

public abstract class PushCallback<D> {
    public abstract void onNext(D d);

    public void onError(int errorCode, String errorMsg) {
    }

    public D preNext(D d) {
        return d;
    }

    public abstract void onCompleted();
}
