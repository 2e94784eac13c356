// Stand-in for the maker's util library class com.zaze.utils.ZCallback; only the members this project calls.
package com.zaze.utils

abstract class ZCallback<T> {
    open var message: String? = null

    /** Gives the result a chance to be changed before onNext; returns it unchanged by default. */
    open fun preNext(result: T?): T? = result

    abstract fun onNext(result: T?)

    open fun onError(errorCode: Int, errorMsg: String?) {}

    abstract fun onCompleted()
}
