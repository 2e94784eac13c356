package com.zalnerex.launcher.application.data

import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.data.entity.FirewallRoster

/**
 * Description : 防火墙白名单解析
 */
internal open class AppWhiteFirewallTypeToken : TypeToken<List<FirewallRoster>>()
