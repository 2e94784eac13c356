/*
 * Implements AssistModel by forwarding each call unchanged to one AssistRemoteDataSource created
 * with this instance, so results arrive only through the given ZCallback. The first two calls
 * accept a null callback, while the heartbeat and task request require one; nothing is cached or
 * transformed here.
 */
package com.zalnerex.launcher.common.data

import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zalnerex.launcher.common.data.source.remote.AssistRemoteDataSource
import com.zalnerex.launcher.common.model.AssistModel
import com.zaze.utils.ZCallback

/**
 * Remote assist calls, passed on to AssistRemoteDataSource.
 */
class AssistModelImpl : AssistModel {

    private val remoteDataSource = AssistRemoteDataSource()

    override fun requestAssist(callback: ZCallback<String>?) {
        remoteDataSource.requestAssist(callback)
    }

    override fun upAssistResult(result: AssistTaskResult, callback: ZCallback<String>?) {
        remoteDataSource.upAssistResult(result, callback)
    }

    override fun sendAssistHeart(assistId: String, callback: ZCallback<String>) {
        remoteDataSource.sendAssistHeart(assistId, callback)
    }

    override fun requestAssistTask(assistId: String, callback: ZCallback<String>) {
        remoteDataSource.requestAssistTask(assistId, callback)
    }
}
