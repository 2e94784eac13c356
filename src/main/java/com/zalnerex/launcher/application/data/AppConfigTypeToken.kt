package com.zalnerex.launcher.application.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.data.entity.AppConfig

/**
 * Description : APP配置解析
 */
internal open class AppConfigTypeToken : TypeToken<List<AppConfig>>()
