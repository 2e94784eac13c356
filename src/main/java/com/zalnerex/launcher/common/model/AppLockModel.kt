/*
 * Joins both app-lock interfaces into one model that ModelFactory resolves.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.router.anno.Model

@Model(path = "/applock/locklist/AppLockModelImpl")
interface AppLockModel : AppLockDataSource.Local, AppLockDataSource.Remote
