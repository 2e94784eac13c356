/*
 * Forwards every ISettingPolicy call to the wrapped policy and logs the Boolean it returns. Any
 * Throwable from the delegate is logged as a warning and turned into false, so callers never see
 * an exception. The wrapped policy is the only state, and calls need no set order.
 */
package com.zalnerex.launcher.common.sdk.proxy

import com.zalnerex.system.common.ISettingPolicy
import com.zalnerex.system.common.log.MdmLog

class SettingPolicyProxy(private val policy: ISettingPolicy) : ISettingPolicy {
    override fun setSettingEnabled(): Boolean {
        return try {
            // apply logs the delegate's result and then returns that same Boolean, so callers get
            // the policy's own answer.
            policy.setSettingEnabled().apply {
                MdmLog.log(TAG, "setSettingEnabled", this)
            }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "setSettingEnabled 发生异常!", e)
            false
        }
    }

    override fun setSettingDisabled(): Boolean {
        return try {
            policy.setSettingDisabled().apply {
                MdmLog.log(TAG, "setSettingDisabled", this)
            }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "setSettingDisabled 发生异常!", e)
            false
        }
    }

    override fun setSettingsHiddenState(state: Boolean): Boolean {
        // The message is picked from state and reused in both the success log and the warning, so
        // each entry names the requested change.
        val message = if (state) {
            "隐藏设置部分选项"
        } else {
            "显示设置部分选项"
        }

        return try {
            policy.setSettingsHiddenState(state).apply {
                MdmLog.log(TAG, message, this)
            }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    override fun setDevelopHiddenState(state: Boolean): Boolean {
        val message = if (state) {
            "隐藏开发者模式"
        } else {
            "打开开发者模式"
        }

        return try {
            policy.setDevelopHiddenState(state).apply {
                MdmLog.log(TAG, message, this)
            }
        } catch (e: Throwable) {
            MdmLog.w(TAG, "$message 发生异常!", e)
            false
        }
    }

    companion object {
        const val TAG = "SettingPolicyProxy"
    }
}
