/*
 * Adds a remote fetch keyed by version to the local message source, and it emits a mutable list of
 * MessageEntity.
 */
package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.data.source.MessageDataSource
import com.zalnerex.launcher.router.anno.Model
import io.reactivex.Observable

@Model(path = "/usercenter/message/MessageModelImpl")
interface MessageModel : MessageDataSource.Local {
    fun getRemoteMessageList(version: Long): Observable<MutableList<MessageEntity>>
}
