/*
 * Declares user access. The remote part covers user detail and info lookups, password changes and
 * recovery, phone checks, verification codes, security questions and avatars. The local part only
 * saves user detail.
 */
package com.zalnerex.launcher.common.data.source

import com.zalnerex.launcher.common.data.entity.UserEntity
import com.zaze.utils.ZCallback

interface UserDataSource {
    /**
     * Every remote call here answers through a non-null ZCallback of String, none through an
     * observable.
     */
    interface Remote {

        /**
         * User detail is fetched by numeric id, while reqUserInfo looks a user up by account name.
         */
        fun reqUserDetail(userId: Long, callback: ZCallback<String>)

        //修改密码
        fun modifyPassword(loginPassword: String?, newPassword: String?, callback: ZCallback<String>)

        // 检查手机号
        fun checkPhone(loginName: String?, phone: String?, callback: ZCallback<String>)

        // 获取验证码
        fun reqVerifyCode(loginName: String?, phone: String?, callback: ZCallback<String>)

        // 账号完善
        fun replenishMessage(userDetail: UserEntity, newPassword: String?, verifyCode: String?, callback: ZCallback<String>)

        // 获取验证码
        fun reqCompletedCode(phone: String?, callback: ZCallback<String>)

        // 获取验证问题
        fun reqSecurityQuestions(loginName: String?, callback: ZCallback<String>)

        /**
         * The answers come as a list of strings, and isLimit is passed as a Boolean flag.
         */
        fun verifySecurityQuestions(loginName: String?, answers: List<String>, isLimit: Boolean, callback: ZCallback<String>)

        // 设置新密码(忘记密码)
        fun setNewPassword(loginName: String?, newPassword: String?, mobile: String?, token: String?, type: Int, callback: ZCallback<String>)

        // 可选头像列表
        fun reqAvatarChoiceList(callback: ZCallback<String>)

        /**
         * The avatar is set by path together with its MD5 string.
         */
        fun setUserAvatar(userId: Long, avatarPath: String, avatarMd5: String, callback: ZCallback<String>)

        fun reqUserInfo(accountName: String?, callback: ZCallback<String>)
    }

    interface Local {

        /**
         * A null UserEntity is accepted.
         */
        fun saveUserDetail(userDetail: UserEntity?)
    }
}
