/*
 * Remote assist workflow on top of the local assist source: requestAssist and upAssistResult take
 * a nullable callback, while the heartbeat and the task request need an assistId and a non-null
 * callback.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zalnerex.launcher.common.data.source.AssistDataSource
import com.zalnerex.launcher.router.anno.Model
import com.zaze.utils.ZCallback

@Model(path = "/common/data/AssistModelImpl")
interface AssistModel : AssistDataSource.Local {

    fun requestAssist(callback: ZCallback<String>?)

    fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>?)

    fun sendAssistHeart(assistId: String, callback: ZCallback<String>)

    fun requestAssistTask(assistId: String, callback: ZCallback<String>)
}
