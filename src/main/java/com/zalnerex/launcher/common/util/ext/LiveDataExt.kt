package com.zalnerex.launcher.common.util.ext

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

/**
 * Sets the value at once on the main thread, posts it from any other thread.
 */
fun <T> MutableLiveData<T>.set(value: T? = null) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        this.value = value
    } else {
        postValue(value)
    }
}

fun <T> MutableLiveData<T>.get(): T? = value

@JvmName("setLiveData")
fun <T> set(liveData: MutableLiveData<T>, value: T? = null) = liveData.set(value)

@JvmName("getLiveData")
fun <T> get(liveData: MutableLiveData<T>): T? = liveData.value
