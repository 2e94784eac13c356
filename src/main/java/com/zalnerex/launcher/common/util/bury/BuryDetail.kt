/*
 * Records analytics events by passing a numeric first argument, a string event id and, for most
 * events, a JSON string of details to DataCollectionUtil.setBury. The object holds the event ids
 * as string constants. onClick sends an id on its own, while each detail method copies its
 * arguments into a HashMap under fixed key names and has creatData turn that map into JSON before
 * the call. Most Boolean arguments are reduced to 0/1 codes first. The object keeps no mutable
 * state, so the methods can be called in any order.
 */
package com.zalnerex.launcher.common.util.bury

import com.xh.xhcore.common.statistic.DataCollectionUtil
import org.json.JSONObject

object BuryDetail {
    /**
     * Each constant is a string event id of the kind onClick takes or that the detail methods
     * below pass as setBury's second argument. The values are not in declaration order, so look an
     * id up by name rather than by position.
     */
    const val CLEAR_DATA = "10000"

    const val CONNECT_NET = "10001"

    const val INSPECT_NET = "10002"

    const val FORGET_PASSWORD = "10004"

    const val SCAN_QR = "10003"

    const val DEVICE_NOT_ALLOW = "10012"

    const val USER_DEAL = "10013"

    const val VERSION_NAME = "10014"

    const val COMPLEMENT_USER_INFO = "10015"

    const val LOGIN_OUT = "10016"

    const val USER_NAME = "10017"

    const val MODIFY_PASSWORD = "10018"

    const val USERCENTER_APPLICATION = "10019"

    const val USERCENTER_ABOUT_US = "10020"

    const val USERCENTER_OUT_LOGIN = "10021"

    const val USERCENTER_ASSIST = "10022"

    const val ONLINE_ACCOUNT_ERROR = "10011"

    const val OFFLINE_ACCOUNT_ERROR = "10010"

    const val NOT_ALLOW_OFFLINE_LOGIN = "10009"

    const val OFFLINE_CONNET_NET = "10007"

    const val OFFLINE_DIALOG = "10006"

    const val STUDENT_CONTROL = "10026"

    const val LOGIN_NOT_SELF = "10027"

    const val APPLOCK_FORGET_PASSWORD = "10028"

    const val APPLOCK_QUIT_PASSWORD_ANSWER = "10029"

    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_QUIT = "10031"

    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN = "10032"

    const val APPLOCK_FORGET_PASSWORD_SET_PASSWORD_ANGIN_QUIT = "10033"

    const val APPLOCK_USER_UNLOCK = "10035"

    const val APPLOCK_USER__QUIT = "10036"

    const val APPLOCK_USER_FORGET_PASSWORD = "10037"

    const val APPLOCK_CHANGE_PASSWORD = "10040"

    const val APPLOCK_QUIT_BEFORE_VERIFY = "10042"

    const val APPLOCK_QUIT_AFTER_VERIFY_BEFORE_SET = "10043"

    const val APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN = "10044"

    const val APPLOCK_CHANGE_PASSWORD_INPUT_PASSWORD_AGAIN_QUIT = "10045"

    const val APPLOCK_CLOSE = "10047"

    const val APPLOCK_CLOSE_DIALOG_SURE = "10048"

    const val APPLOCK_CLOSE_QUIT = "10050"

    const val VERIFY_PASSWORD = "10051"

    const val VERIFY_PASSWORD_QUIT = "10052"

    const val APPLOCK_IDENTITY_VERIFY = "10055"

    const val APPLOCK_IDENTITY_VERIFY_QUIT = "10057"

    const val APPLOCK_SET_PASSWORD_QUIT = "10058"

    const val APPLOCK_SET_PASSWORD_INPUT_AGAIN = "10060"

    const val APPLOCK_SET_PASSWORD_INPUT_AGAIN_QUIT = "10061"

    // 个人签名
    const val SIGNATURE_DEVICE_INFO_INTO = "10123"
    const val SIGNATURE_DEVICE_INFO_NEXT_PAGE = "10124"
    const val SIGNATURE_FITTINGS_INTO = "10125"
    const val SIGNATURE_FITTINGS_NEXT_PAGE = "10126"
    const val SIGNATURE_CONTACT_INTO = "10127"
    const val SIGNATURE_CONTACT_NEXT_PAGE = "10128"
    const val SIGNATURE_INTO = "10129"
    const val SIGNATURE_SUCCESS = "10131"
    const val SIGNATURE_PHONE_ERROR = "10132" // 手机验证码错误
    const val SIGNATURE_FINISH_BUTTON_CLICK = "10133"

    //查看通知详情
    const val USER_NOTICE_ITEM_SHOW = "10201"
    const val USER_NOTICE_INTO = "10202"

    //管控
    const val CONTROL_SHOW_CURFEW_DIALOG = "10140"
    const val CONTROL_SHOW_CHANGE_CLASS_DIALOG = "10141"
    const val CONTROL_MAIN_SWITCH_OFF = "10142"
    const val CONTROL_MAIN_SWITCH_ON = "10143"
    const val CONTROL_COURSE_SWITCH_ON = "10144"
    const val CONTROL_COURSE_SWITCH_OFF_SUCCESS = "10145"
    const val CONTROL_ADD_COURSE_CONTROL_TIME = "10146"
    const val CONTROL_CHANGE_COURSE_CONTROL_TIME = "10147"
    const val CONTROL_DELETE_COURSE_CONTROL_TIME = "10148"
    const val CONTROL_COURSE_SWITCH_OFF = "10149"
    const val CONTROL_CHANGE_COURSE_CONTROL_TIME_SUCCESS = "10150"

    // 忘记密码问题
    const val ANSWER_QUESTION_INTO = "10204"
    const val ANSWER_QUESTION_NEXT = "10205"
    const val ANSWER_QUESTION_NEXT_RESULT = "10206"
    const val ANSWER_QUESTION_BACK = "10207"

    // 完善学生信息 忘记密码
    const val COMPLEMENTED_STUDENT_INFO_INTO = "10208"
    const val COMPLEMENTED_STUDENT_INFO_BACK = "10209"
    const val COMPLEMENTED_STUDENT_INFO_NEXT = "10210"
    const val COMPLEMENTED_STUDENT_INFO_NEXT_SUCCESS = "10211"
    const val COMPLEMENTED_STUDENT_INFO_NEXT_FAIL = "10212"

    //设置密保问题
    const val SET_FIND_PASSWORD_QUESTON_INTO = "10213"
    const val SET_FIND_PASSWORD_QUESTON_BACK = "10214"
    const val SET_FIND_PASSWORD_QUESTON_FINISH = "10215"
    const val SET_FIND_PASSWORD_QUESTON_FINISH_RESULT = "10216"


    //重置密码
    const val RESET_PASSWORD_INTO = "10181"
    const val RESET_PASSWORD_BACK = "10182"
    const val RESET_PASSWORD_FINISH = "10183"
    const val RESET_PASSWORD_FINISH_RESULT_SUCCESS = "10184"
    const val RESET_PASSWORD_FINISH_RESULT_FAIL = "10185"

    //完善用户信息
    const val COMPLEMENTED_USER_INFO_INTO = "10188"
    const val COMPLEMENTED_USER_INFO_BACK = "10189"
    const val COMPLEMENTED_USER_INFO_FINISH = "10190"
    const val COMPLEMENTED_USER_INFO_FINISH_SUCCESS = "10191"
    const val COMPLEMENTED_USER_INFO_FINISH_FAIL = "10192"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA = "10193"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA_SUCCESS = "10194"
    const val COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL = "10217"
    //弹窗相关
    const val COMPLEMENTED_USER_INFO_DIALOG = "10186"
    const val COMPLEMENTED_USER_INFO_DIALOG_CLICK = "10187"

    // 修改密码
    const val CHANGE_PASSWORD_CLICK = "10195"
    const val CHANGE_PASSWORD_CLICK_SUCCESS = "10196"
    const val CHANGE_PASSWORD_CLICK_FAIL = "10197" //修改密码结果
    const val CHANGE_PASSWORD_BACK = "10198"

    // 禁止通知
    const val BAN_NOTIFICATION = "10199"

    //通知
    const val NOTIFICATION_SHOW = "10200"

    //找回密码
    const val FORGET_PASSWORD_BACK = "10173"
    const val FORGET_PASSWORD_NEXT = "10174"
    const val FORGET_PASSWORD_NEXT_RESULT = "10203"

    //认证找回密码信息
    const val VERIFY_FIND_PASSWORD_INFO_INTO = "10175"
    const val VERIFY_FIND_PASSWORD_INFO_BACK = "10176"
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA = "10177"
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_SUCCESS = "10178"
    const val VERIFY_FIND_PASSWORD_INFO_NEXT = "10179"
    const val VERIFY_FIND_PASSWORD_INFO_RESULT = "10180" //认证找回密码信息 结果
    /**
     * forgetPasswordGetCaptchaResultFail sends this id.
     */
    const val VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_FAIL = "10218" //认证找回密码信息 获取验证码失败

    @JvmStatic
    fun onClick(id : String) {
        // Sends only the id, with 2020 as the first argument and no detail string, so the id alone
        // has to identify the event.
        DataCollectionUtil.setBury(2020, id)
    }

    @JvmStatic
    fun loginOnline(rememberPassword : Int, login : Int) {
        // Example: loginOnline(1, 0) produces the payload {"rememberPassword":1,"login":0}, sent
        // with 2021 and the literal id "10005". The Ints stay JSON numbers.
        val hashMap = HashMap<String, Any>()
        hashMap["rememberPassword"] = rememberPassword
        hashMap["login"] = login
        DataCollectionUtil.setBury(2021, "10005", creatData(hashMap))
    }

    @JvmStatic
    fun loginOffline(rememberPassword : Int, login : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["rememberPassword"] = rememberPassword
        hashMap["login"] = login
        // Builds the same keys as loginOnline, but sends them with 2022 and "10008", so online and
        // offline logins can be told apart only by those two values.
        DataCollectionUtil.setBury(2022, "10008", creatData(hashMap))
    }

    @JvmStatic
    fun forgetpasswordVerifyAnswer(validate : Int, text : String) {
        val hashMap = HashMap<String, Any>()
        hashMap["validate"] = validate
        // text is a non-null String and is stored exactly as given, with no trimming or length
        // limit.
        hashMap["text"] = text
        DataCollectionUtil.setBury(2023, "10030", creatData(hashMap))
    }

    @JvmStatic
    fun forgetPasswordSetPassword(consistent : Int, set : Int, equal : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["consistent"] = consistent
        hashMap["set"] = set
        hashMap["equal"] = equal
        // All three flags go into one event, so a single call reports the whole outcome of setting
        // the password.
        DataCollectionUtil.setBury(2024, "10034", creatData(hashMap))
    }

    @JvmStatic
    fun unlockResult( pass : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["pass"] = pass
        DataCollectionUtil.setBury(2025, "10038", creatData(hashMap))
    }

    @JvmStatic
    fun lockApp( success : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["success"] = success
        // lockApp, changeAppLockPassword and closeAppLock all build a map with the single key
        // "success" and differ only in the code pair they send.
        DataCollectionUtil.setBury(2026, "10039", creatData(hashMap))
    }

    @JvmStatic
    fun changeAppLockPassword( success : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["success"] = success
        DataCollectionUtil.setBury(2027, "10041", creatData(hashMap))
    }

    @JvmStatic
    fun changeAppLockPasswordResult( success : Int, consistent : Int, equal : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["success"] = success
        hashMap["consistent"] = consistent
        hashMap["equal"] = equal
        DataCollectionUtil.setBury(2028, "10046", creatData(hashMap))
    }

    @JvmStatic
    fun closeAppLock( success : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["success"] = success
        DataCollectionUtil.setBury(2029, "10049", creatData(hashMap))
    }

    @JvmStatic
    fun verifyPassword( pass : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["pass"] = pass
        DataCollectionUtil.setBury(2030, "10053", creatData(hashMap))
    }

    @JvmStatic
    fun isNeedComplementedUserInfo( complete : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["complete"] = complete
        DataCollectionUtil.setBury(2031, "10054", creatData(hashMap))
    }

    @JvmStatic
    fun userVerify( pass : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["pass"] = pass
        DataCollectionUtil.setBury(2032, "10056", creatData(hashMap))
    }

    @JvmStatic
    fun setAppLockPassword( success : Int, consistent : Int) {
        val hashMap = HashMap<String, Any>()
        hashMap["success"] = success
        hashMap["consistent"] = consistent
        DataCollectionUtil.setBury(2033, "10059", creatData(hashMap))
    }

    @JvmStatic
    fun resourceServiceIntervalChange( oldInterval : Long, oldTimes : Int, newInterval : Long) {
        val hashMap = HashMap<String, Any>()
        hashMap["oldInterval"] = oldInterval
        hashMap["oldTimes"] = oldTimes
        hashMap["newInterval"] = newInterval
        // The interval arguments are Longs and go into the JSON as numbers. Example: (60000, 3,
        // 120000) yields {"oldInterval":60000,"oldTimes":3,"newInterval":120000} with 2000 and
        // "10025".
        DataCollectionUtil.setBury(2000, "10025", creatData(hashMap))
    }

    @JvmStatic
    fun loginOnlineFailReason( text : String) {
        val hashMap = HashMap<String, Any>()
        hashMap["text"] = text
        // The literal "10011" is the same value as ONLINE_ACCOUNT_ERROR. The failure text is
        // carried in the "text" field.
        DataCollectionUtil.setBury(2034, "10011", creatData(hashMap))
    }

    // 个人签名
    @JvmStatic
    fun signatureClickCommitButton(isSignatureRight: Boolean) {
        val map = HashMap<String, Any>()
        // true maps to 0 and false to 1, so signatureClickCommitButton(true) sends {"type":0} with
        // first argument 2 and id "10130".
        map["type"] = if (isSignatureRight) 0 else 1
        DataCollectionUtil.setBury(2, "10130", creatData(map))
    }

    // 接受消息
    @JvmStatic
    fun receiverMessage(messageId: String?, messageTitle: String?) {
        // A null id ends the call before any map is built, so no event is recorded for it.
        if (messageId == null) return
        val map = HashMap<String, Any>()
        map["id"] = messageId
        // A null title is replaced by an empty string so that the "title" key is always present.
        map["title"] = messageTitle ?: ""
        DataCollectionUtil.setBury(1, "10138", creatData(map))
    }

    // 阅读消息
    @JvmStatic
    fun readMessage(messageId: String?, messageTitle: String?) {
        if (messageId == null) return
        val map = HashMap<String, Any>()
        map["id"] = messageId
        map["title"] = messageTitle ?: ""
        // Builds the same payload as receiverMessage and differs only in the id "10139".
        DataCollectionUtil.setBury(1, "10139", creatData(map))
    }

    //忘记密码获取验证码结果
    @JvmStatic
    fun forgetPasswordGetCaptchaResultFail(type: String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // The caller's type string is forwarded untouched. The failure kind is whatever text the
        // caller supplies.
        DataCollectionUtil.setBury(1, VERIFY_FIND_PASSWORD_INFO_GET_CAPTCHA_RESULT_FAIL, creatData(map))
    }

    //忘记密码提交验证信息结果
    @JvmStatic
    fun forgetPasswordPutVerifyInfoResult(type: String){
        val map = HashMap<String, Any>()
        map["type"] = type
        DataCollectionUtil.setBury(1, VERIFY_FIND_PASSWORD_INFO_RESULT, creatData(map))
    }

    //忘记密码重置密码结果
    @JvmStatic
    fun forgetPasswordResetPasswordResult(type: String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // The id is RESET_PASSWORD_FINISH_RESULT_FAIL on every call, so only the type field varies
        // between calls.
        DataCollectionUtil.setBury(1, RESET_PASSWORD_FINISH_RESULT_FAIL, creatData(map))
    }

    // 完善用户信息弹窗
    fun complementedUserInfoDialog(count: Int, onlyShow: Boolean){
        val map = HashMap<String, Any>()
        // The count is sent as a string. Example: complementedUserInfoDialog(3, true) sends
        // {"type":"3"}.
        map["type"] = count.toString()
        // onlyShow selects the event id. true sends COMPLEMENTED_USER_INFO_DIALOG and false sends
        // COMPLEMENTED_USER_INFO_DIALOG_CLICK. The payload is the same either way.
        DataCollectionUtil.setBury(1,
            if(onlyShow) COMPLEMENTED_USER_INFO_DIALOG else COMPLEMENTED_USER_INFO_DIALOG_CLICK, creatData(map))
    }

    // 个人中心点击完善用户信息
    fun usercenterClickComplementedUserInfo(isFinish: Boolean){
        val map = HashMap<String, Any>()
        // The codes are the strings "1" and "0", not Ints as in signatureClickCommitButton, so
        // this JSON holds a quoted value.
        map["type"] = if(isFinish) "1" else "0"
        DataCollectionUtil.setBury(1, COMPLEMENT_USER_INFO, creatData(map))
    }

    // 修改密码错误
    @JvmStatic
    fun changePasswordError(type: String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // The caller's type string is recorded under CHANGE_PASSWORD_CLICK_FAIL with first
        // argument 1.
        DataCollectionUtil.setBury(1, CHANGE_PASSWORD_CLICK_FAIL, creatData(map))
    }

    // 横幅通知关闭方式
    fun bannerNotificationTime(isAutoClose: Boolean){
        val map = HashMap<String, Any>()
        // The mapping is reversed from usercenterClickComplementedUserInfo: an automatic close
        // sends "0" and any other close sends "1".
        map["type"] = if(isAutoClose) "0" else "1"
        DataCollectionUtil.setBury(1, NOTIFICATION_SHOW, creatData(map))
    }

//忘记密码问题回答错误
    @JvmStatic
    fun forgetPasswordAnswerQuestionError(type : String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // Each of the type-only methods from here down sends the caller's string under the key
        // "type" with first argument 1. They differ only in the fixed id constant each one uses.
        DataCollectionUtil.setBury(1, ANSWER_QUESTION_NEXT_RESULT, creatData(map))
    }

    //忘记密码完善学生信息结果
    @JvmStatic
    fun complementedUserInfoResetPasswordResult(type : String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // The id is COMPLEMENTED_STUDENT_INFO_NEXT_FAIL for every call, whatever the type.
        DataCollectionUtil.setBury(1, COMPLEMENTED_STUDENT_INFO_NEXT_FAIL, creatData(map))
    }

    //完善用户信息提交结果
    @JvmStatic
    fun complementedUserInfoError(type : String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // Records the submission outcome under COMPLEMENTED_USER_INFO_FINISH_FAIL.
        DataCollectionUtil.setBury(1, COMPLEMENTED_USER_INFO_FINISH_FAIL, creatData(map))
    }

    //设置密保问题结果
    @JvmStatic
    fun complementedUserInfoSetQuestionResult(type : String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // Records the security-question result under SET_FIND_PASSWORD_QUESTON_FINISH_RESULT.
        DataCollectionUtil.setBury(1, SET_FIND_PASSWORD_QUESTON_FINISH_RESULT, creatData(map))
    }


    //完善用户信息获取验证码
    @JvmStatic
    fun complementedUserInfoGetCaptchaFail(type : String){
        val map = HashMap<String, Any>()
        map["type"] = type
        // Records the captcha outcome under COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL.
        DataCollectionUtil.setBury(1, COMPLEMENTED_USER_INFO_GET_CAPTCHA_FAIL, creatData(map))
    }

    /**
     * Converts a detail map into a JSON object string. Every reporting method above sends it
     * through here. Any exception while building the JSON is caught and an empty string is
     * returned in place of the JSON, so a failed conversion never reaches the caller.
     */
    @JvmStatic
    private fun creatData(hashMap : HashMap<String, Any>) : String{
        return try {
            val jsonObject = JSONObject()
            // HashMap iteration order is not fixed, so the order of keys in the resulting JSON can
            // differ from the order in which they were put.
            for ( s in hashMap.keys) {
                jsonObject.put(s, hashMap[s])
            }
            // Only the serialized string is returned. The JSONObject itself is built fresh on each
            // call and is not kept.
            jsonObject.toString()
        } catch ( e : Exception) {
            ""
        }
    }

}
