/*
 * Runs once the app list arrives and posts a PushMsgEvent "update-app-list" with an empty body on
 * the default EventBus; the list's contents are not used.
 */
package com.zalnerex.launcher.application.util

import com.zalnerex.launcher.common.data.entity.AppInfo
import com.zalnerex.launcher.common.event.PushMsgEvent
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus

internal object AppListPushFunction : Function<List<AppInfo>, Unit> {

    override fun apply(it: List<AppInfo>) {
        EventBus.getDefault().post(PushMsgEvent("update-app-list", ""))
    }
}
