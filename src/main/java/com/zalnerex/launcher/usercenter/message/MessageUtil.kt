/*
 * Helpers for opening a message's detail screen and for deriving a message-list version from
 * update times.
 */
package com.zalnerex.launcher.usercenter.message

import android.content.Context
import android.os.Bundle
import com.xh.xhcore.common.util.XHStringUtil
import com.zalnerex.launcher.common.data.entity.MessageEntity
import com.zalnerex.launcher.common.widget.CustomToast
import com.zalnerex.launcher.router.Postcard
import com.zalnerex.launcher.router.ZRouter

/**
 * 消息工具
 */
object MessageUtil {

    /**
     * 跳转消息详情，消息失效时提示并返回false
     * @param messageEntity MessageEntity
     * @param activity Context
     * @param homeSkip Boolean 首页跳转标记
     */
    fun skipToDetailActivity(messageEntity: MessageEntity, activity: Context? = null,
                             homeSkip: Boolean = false): Boolean {
        // An effective message routes to the detail page with its id under messageid and the
        // homeSkip flag. Otherwise the user sees a toast and MessageManager.checkInvalidMessage
        // runs.
        if (messageEntity.isEffective()) {
            //跳转消息详情
            ZRouter.build("/usercenter/message/detail").apply {
                extras = Bundle().apply {
                    putSerializable("messageid", messageEntity.id)
                    putBoolean("homeSkip", homeSkip)
                }
            }.navigate(activity)
            return true
        } else {
            CustomToast.showToast(XHStringUtil.null2Length0("消息已过期！"))
            MessageManager.checkInvalidMessage()
            return false
        }
    }

    /**
     * 所有Message的UpdateTime最大值
     * @param messageList List<MessageEntity>
     * @return Long? 没有大于0的UpdateTime时为null
     */
    fun getVersion(messageList: List<MessageEntity>): Long? {
        var maxUpdateTime: Long? = null
        messageList.forEach {
            // Values of 0 or below never beat the starting point: update times [5, 0, 9] give 9,
            // while an empty list or [0, -1] gives null.
            if (it.updateTime > (maxUpdateTime ?: 0L)) {
                maxUpdateTime = it.updateTime
            }
        }
        return maxUpdateTime
    }
}
