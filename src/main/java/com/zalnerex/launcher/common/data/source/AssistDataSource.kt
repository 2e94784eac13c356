/*
 * Declares remote calls for emergency assistance: starting a request, fetching a task by message
 * id, sending a heartbeat by id and uploading a task result. Each call reports through a ZCallback
 * of String, and the local part has no members.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.AssistTaskResult
import com.zaze.utils.ZCallback

interface AssistDataSource {
    interface Remote {

        // 紧急求助
        fun requestAssist(callback: ZCallback<String>?)

        // 紧急求助
        fun requestAssistTask(messageId: String, callback: ZCallback<String>)

        fun sendAssistHeart(id: String, callback: ZCallback<String>)

        /**
         * The callback may be null here, as it may in requestAssist.
         */
        fun upAssistResult(assistTaskResult: AssistTaskResult, callback: ZCallback<String>?)
    }

    interface Local
}
