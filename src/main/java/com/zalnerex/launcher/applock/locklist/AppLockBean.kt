/*
 * Mutable row model for one lockable app, and every field is nullable.
 */
package com.zalnerex.launcher.applock.locklist

data class AppLockBean(var packageName:String?, var appName: String?, var minCanLockVersionName:String?, var minCanLockVersion:Int?, var isLock:Boolean?)
