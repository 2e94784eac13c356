/*
 * Requests the message list of the current session user from the notice endpoint, passing time as
 * a query parameter. MessageModelImpl passes its version here and treats 0 as a full pull.
 */
package com.zalnerex.launcher.usercenter.message

import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.data.BaseRemoteDataSource
import com.zalnerex.launcher.common.data.source.MessageDataSource
import com.zalnerex.launcher.common.http.LResponse
import io.reactivex.Observable
import java.util.HashMap

class MessageRemoteDataSource : BaseRemoteDataSource(), MessageDataSource.Remote {
    override fun getRemoteMessageList(time: Long): Observable<LResponse> {
        XHLog.i("Http[Lc] ", "增量获取远程消息")
        val url = "/api/v1/pub/notice/" + SessionData.getUserId()
        val params: MutableMap<String, String> = HashMap()
        params["time"] = time.toString()
        return requestGetFulSync(url, params)
    }
}
