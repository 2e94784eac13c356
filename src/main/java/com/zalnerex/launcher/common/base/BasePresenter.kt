/*
 * Presenter base that owns a CompositeDisposable for the span between attach and detach, and wraps
 * callbacks so that results reach the caller only while a view is attached. attach disposes any
 * earlier container and makes a fresh one. detach disposes it without clearing the field, so
 * RxJava disposes anything added after detach at once.
 */
package com.zalnerex.launcher.common.base

import com.xh.xhcore.common.base.XhBasePresenter
import com.xh.xhcore.common.util.XHLog
import com.zaze.utils.ZCallback

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class BasePresenter<T : BaseView> : XhBasePresenter<T>() {
    var compositeDisposable: CompositeDisposable? = null

    protected fun addDisposables(disposable: Disposable) {
        // Before the first attach the field is null, and the disposable is dropped without notice.
        compositeDisposable?.add(disposable)
    }

    fun <D> createCallback(callback: ZCallback<D>?): ZCallback<D> = object : ZCallback<D>() {
        override var message: String?
            get() = super.message
            set(value) {
                super.message = value
                callback?.message = value
            }

        // Without a view, this falls back to ZCallback's own preNext instead of the caller's; with
        // a view but no caller callback, the result becomes null.
        override fun preNext(result: D?): D? = if (mView != null) {
            callback?.preNext(result)
        } else {
            XHLog.w("Error[Lc] ", "view content is null (preNext)")
            super.preNext(result)
        }

        override fun onError(errorCode: Int, errorMsg: String?) {
            if (mView != null) {
                callback?.onError(errorCode, errorMsg)
            } else {
                XHLog.w("Error[Lc] ", "view content is null (onError)")
            }
        }

        override fun onNext(result: D?) {
            if (mView != null) {
                callback?.onNext(result)
            } else {
                XHLog.w("Error[Lc] ", "view content is null (onNext)")
            }
        }

        override fun onCompleted() {
            if (mView != null) {
                callback?.onCompleted()
            } else {
                XHLog.w("Error[Lc] ", "view content is null (onCompleted)")
            }
        }
    }

    override fun attach(mView: T) {
        super.attach(mView)
        compositeDisposable?.dispose()
        compositeDisposable = CompositeDisposable()
    }

    override fun detach() {
        super.detach()
        compositeDisposable?.dispose()
    }
}
