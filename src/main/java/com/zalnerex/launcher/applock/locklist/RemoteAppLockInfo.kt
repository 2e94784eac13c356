/*
 * One parsed remote entry; nullable fields tolerate keys missing from the JSON.
 */
package com.zalnerex.launcher.applock.locklist

data class RemoteAppLockInfo(
    val packageName: String?,
    val versionCode: Int?,
    val versionName: String?
)
