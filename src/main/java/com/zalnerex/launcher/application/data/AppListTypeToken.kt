package com.zalnerex.launcher.application.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.data.entity.AppInfo

/**
 * Description : 应用列表解析
 *
 * @see AppModelImpl.parseAppList
 */
internal open class AppListTypeToken : TypeToken<List<AppInfo>>()
