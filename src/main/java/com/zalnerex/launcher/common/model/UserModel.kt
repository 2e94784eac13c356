/*
 * Joins the local and remote user sources into one model that ModelFactory resolves.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.source.UserDataSource
import com.zalnerex.launcher.router.anno.Model

@Model(path = "/user/data/UserModelImpl")
interface UserModel : UserDataSource.Local, UserDataSource.Remote
