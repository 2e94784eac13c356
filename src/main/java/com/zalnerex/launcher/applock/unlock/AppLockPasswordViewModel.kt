/*
 * Runs a PIN screen that either checks an entered password or sets a new one in two rounds, chosen
 * by objectiveType, which the host must assign before calling initStatus. Hosts observe
 * currentStatus, hintText, errorText and isFinish, and pass each complete entry to inputFinish,
 * which branches on currentStatus. In set mode, firstInput holds the first entry until a matching
 * second entry is stored with AppLockUtil.putAppLock. A successful check finishes the flow, except
 * for RESET_APP_LOCK_PASSWORD, which goes on into set mode. Check results and set rounds are
 * reported to BuryDetail according to objectiveType.
 */
package com.zalnerex.launcher.applock.unlock

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.util.AppLockUtil
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set

class AppLockPasswordViewModel(application: Application) : AbsAndroidViewModel(application) {

    /**
     * Holds one of the *_APP_LOCK_PASSWORD constants; the default -1 matches no branch, so
     * initStatus leaves currentStatus untouched and inputFinish then does nothing.
     */
    var objectiveType: Int = -1

    /**
     * First entry of a set round; null or empty means the next entry is treated as the first one.
     */
    var firstInput: String? = null

    companion object {
        /**
         * Values of currentStatus; the constants below are values of objectiveType.
         */
        const val LOCK_STATUS_VERIFY = 1
        const val LOCK_STATUS_SET = 2

        const val SET_APP_LOCK_PASSWORD = 1
        const val VERIFY_APP_LOCK_PASSWORD = 2
        const val RESET_APP_LOCK_PASSWORD = 3
        const val CLOSE_APP_LOCK_PASSWORD = 4
        const val OTHER_VERIFY_APP_LOCK_PASSWORD = 5
    }

    val currentStatus = MutableLiveData<Int>()

    val hintText = MutableLiveData<String>()

    val errorText = MutableLiveData<String>()

    val isFinish = MutableLiveData<Boolean>()

    /**
     * Drops any pending first entry and resets the hint, then picks the mode: SET gives set mode
     * and the four checking types give verify mode.
     */
    fun initStatus() {
        if (!TextUtils.isEmpty(firstInput)) {
            clearInput()
        }
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_SET)
            }
            VERIFY_APP_LOCK_PASSWORD, RESET_APP_LOCK_PASSWORD, CLOSE_APP_LOCK_PASSWORD, OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_VERIFY)
            }
        }
    }

    /**
     * Reports 1 for a match and 0 otherwise before returning the result.
     */
    private fun verifyAppLockPassword(password: String): Boolean {
        val verify = AppLockUtil.verifyAppLockPassword(password)
        verifyAppLockPasswordBury(if (verify) 1 else 0)
        return verify
    }

    /**
     * Set-mode trace: "1234" is stored as firstInput and the hint asks for it again; a second
     * "1234" goes to the checks; a second "5678" shows a mismatch error and clears firstInput, so
     * the user starts over. A null or unknown status ignores the entry.
     */
    fun inputFinish(password: String) {
        when (currentStatus.get()) {
            LOCK_STATUS_VERIFY -> {
                if (verifyAppLockPassword(password)) {
                    verifySuccess()
                } else {
                    // Status stays in verify mode, so the next entry is checked again.
                    errorText.set("*密码错误，请重新输入")
                }
            }
            LOCK_STATUS_SET -> {
                if (TextUtils.isEmpty(firstInput)) {
                    firstInputFinishBury()
                    firstInput = password
                    hintText.set("再次输入解锁密码")
                    // Clears an error left over from an earlier failed round.
                    errorText.set("")
                } else if (secondSetPasswordInputFinish(password)) {
                    // The new password is stored only after both checks in
                    // secondSetPasswordInputFinish pass.
                    AppLockUtil.putAppLock(password)
                    setPasswordSuccess()
                } else {
                    clearInput()
                }
            }
        }
    }

    /**
     * Rejects an entry that differs from firstInput, or one that AppLockUtil already accepts as
     * the current password. The bury arguments (consistent, set, equal) are (0,0,0) for a
     * mismatch, (1,0,1) for the old password and (1,1,0) for success.
     */
    private fun secondSetPasswordInputFinish(password: String): Boolean {
        if (firstInput != password) {
            secondInputFinishBury(0, 0, 0)
            errorText.set("*密码不一致，请重新设置")
            return false
        } else if (AppLockUtil.verifyAppLockPassword(password)) {
            secondInputFinishBury(1, 0, 1)
            errorText.set("*与旧密码相同，请输入其他密码")
            return false
        } else {
            // The first-time message is shown only for SET; every other type shows the change
            // message.
            if (objectiveType != SET_APP_LOCK_PASSWORD) {
                progress.set("密码修改成功")
            } else {
                progress.set("密码设置成功")
            }
            secondInputFinishBury(1, 1, 0)
            return true
        }
    }

    /**
     * errorText is left as it is, so the reason just set stays visible while the hint returns to
     * the first-entry prompt.
     */
    private fun clearInput() {
        firstInput = null
        hintText.set("设置解锁密码")
    }

    private fun setPasswordSuccess() {
        isFinish.set(true)
    }

    /**
     * For RESET, firstInput is still empty here, so the next entry starts a fresh set round under
     * the same objectiveType.
     */
    private fun verifySuccess() {
        when (objectiveType) {
            VERIFY_APP_LOCK_PASSWORD, CLOSE_APP_LOCK_PASSWORD, OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                isFinish.set(true)
            }
            RESET_APP_LOCK_PASSWORD -> {
                currentStatus.set(LOCK_STATUS_SET)
            }
        }
    }

    //验证密码结果埋点
    private fun verifyAppLockPasswordBury(pass: Int) {
        // SET has no branch because it never reaches verify mode through initStatus.
        when (objectiveType) {
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.verifyPassword(pass)
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.changeAppLockPassword(pass)
            }
            CLOSE_APP_LOCK_PASSWORD -> {
                BuryDetail.closeAppLock(pass)
            }
            OTHER_VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.unlockResult(pass)
            }
        }
    }

    //第一次输入完成埋点
    private fun firstInputFinishBury() {
        // CLOSE and OTHER report nothing. VERIFY reaches the set branch only when a host switches
        // currentStatus to set mode from outside.
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick(BuryDetail.APPLOCK_SET_PASSWORD_INPUT_AGAIN)
            }
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick(BuryDetail.APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN)
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.onClick(BuryDetail.APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN)
            }
        }
    }

    //第二次输入完成埋点
    private fun secondInputFinishBury(consistent: Int, set: Int, equal: Int) {
        // The BuryDetail methods take the flags in different orders, and setAppLockPassword does
        // not receive equal.
        when (objectiveType) {
            SET_APP_LOCK_PASSWORD -> {
                BuryDetail.setAppLockPassword(set, consistent)
            }
            VERIFY_APP_LOCK_PASSWORD -> {
                BuryDetail.forgetPasswordSetPassword(consistent, set, equal)
            }
            RESET_APP_LOCK_PASSWORD -> {
                BuryDetail.changeAppLockPasswordResult(set, consistent, equal)
            }
        }
    }

}
