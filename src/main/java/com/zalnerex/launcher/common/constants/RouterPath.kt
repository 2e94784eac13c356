/*
 * Holds the app's route path strings as compile-time constants, so every caller that navigates by
 * path shares one spelling of it. Most values are a leading slash followed by a group segment and
 * a name segment; a few nest deeper.
 */
package com.zalnerex.launcher.common.constants

object RouterPath {

    const val HOME_ACTIVITY = "/app/home"
    const val CONFIG_ACTIVITY = "/app/config"
    const val DIRECTION_ACTIVITY = "/user/direction"
    const val LOGIN_ACTIVITY = "/user/login"
    const val SIGNATURE_ACTIVITY = "/user/signature"
    /**
     * This path has four segments instead of the usual two.
     */
    const val REPLENISH_MESSAGE_ACTIVITY = "/library/user/info/replenish"
    const val FORGET_PASSWORD_ACTIVITY = "/library/password/forget"
    const val MESSAGE_CENTER_ACTIVITY = "/usercenter/message/center"
    const val MESSAGE_DETAIL_ACTIVITY = "/usercenter/message/detail"
    const val DEVELOPER_ACTIVITY = "/app/developer"
    const val APP_LOCK_LIST_ACTIVITY = "/application/applock/list"
    const val VERIFY_USER_ACTIVITY = "/application/applock/verifyUser"
    const val VERIFY_FIND_PASSWORD_ANSWER_ACTIVITY = "/application/applock/verifyAnswer"
    const val APP_LOCK_PASSWORD_ACTIVITY = "/application/applock/password"
    const val APP_STORAGE_ACTIVITY = "/application/storage"
    const val DEBUG_ACTIVITY = "app/debug"
    const val CONTROL_ACTIVITY = "/control/main"

}
