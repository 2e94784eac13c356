/*
 * Holds the security-question state for the answer screen and calls the user model for the
 * session's account. reqQuestion loads the questions into questionList. localVerify checks that
 * all three answers are filled in, then submits them, but only if questionList already holds three
 * non-empty questions. A reply counts as success only when it is UUID-shaped, which sets
 * flowFinish to true. Every failure is reported through errorMessage, and each request shows a
 * progress indicator that onCompleted hides.
 */
package com.zalnerex.launcher.applock.findpassword

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.xh.logutils.LogManager
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.cache.SessionData
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil

import java.util.regex.Pattern

class VerifyFindPasswordAnswerViewModel(application: Application) : AbsAndroidViewModel(application) {

    val questionList: MutableLiveData<List<String>> = MutableLiveData()
    val flowFinish: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Returns false only for an empty answer; true means a submission was attempted, not accepted,
     * since reqCommitAnswer can still stop on missing questions.
     */
    fun localVerify(answer1: String, answer2: String, answer3: String): Boolean {
        if (TextUtils.isEmpty(answer1) || TextUtils.isEmpty(answer2) || TextUtils.isEmpty(answer3)) {
            errorMessage.set("请输入完整的答案！")
            return false
        }

        reqCommitAnswer(answer1, answer2, answer3)

        return true
    }

    private fun reqCommitAnswer(answer1: String, answer2: String, answer3: String) {
        // If the questions never loaded or failed, this stops before any request is sent.
        if (!verifyQuestion(questionList.get())) {
            errorMessage.set("找回问题缺失，请退出重试！")
            return
        }

        showProgress("")
        ModelFactory.userModel.verifySecurityQuestions(
            SessionData.getAccountName(),
            listOf(answer1, answer2, answer3),
            false,
            object : ZCallback<String>() {
                override fun onNext(result: String?) {
                    // Success is recognised only by a UUID-shaped reply; any other text, or null,
                    // counts as a failure and its content is logged.
                    if (isValidUUID(result)) {
                        BuryDetail.forgetpasswordVerifyAnswer(1, "")
                        flowFinish.set(true)
                    } else {
                        BuryDetail.forgetpasswordVerifyAnswer(0, result ?: "")
                        errorMessage.set("验证密码问题失败\n数据解析异常")
                        LogManager.getInstance().uploadLog("验证密码问题失败,$result")
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    BuryDetail.forgetpasswordVerifyAnswer(0, errorMsg ?: "")
                    errorMessage.set(ZStringUtil.format("验证密码问题失败:\n%s(%s)", errorMsg, errorCode))
                }

                override fun onCompleted() {
                    hideProgress()
                }
            }
        )
    }

    /**
     * 判断是否为UUID字符串
     *
     * @return 符合UUID格式返回true，否则返回false
     */
    private fun isValidUUID(str: String?): Boolean {
        return if (str == null) {
            // Only lowercase hex in 8-4-4-4-12 groups matches, and matches() needs the whole
            // string, so an uppercase UUID or one with a trailing space returns false.
            false
        } else Pattern.compile("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}").matcher(str).matches()
    }

    private fun verifyQuestion(questionList: List<String>?): Boolean {
        if (questionList == null || questionList.size != 3) {
            return false
        }

        for (q in questionList) {
            if (TextUtils.isEmpty(q)) {
                return false
            }
        }

        return true
    }

    fun reqQuestion() {
        showProgress("")
        ModelFactory.userModel.reqSecurityQuestions(
            SessionData.getAccountName(),
            object : ZCallback<String>() {
                override fun onNext(result: String?) {
                    // A result that is not exactly three items is reported and leaves questionList
                    // unchanged.
                    val list = JsonUtil.parseJsonToList<String>(result, QuestionListTypeToken().type)
                    if (list == null || list.size != 3) {
                        errorMessage.set("验证发生错误，请重试！")
                        return
                    }

                    questionList.set(list)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    errorMessage.set(ZStringUtil.format("获取密码问题失败:\n%s(%s)", errorMsg, errorCode))
                }

                override fun onCompleted() {
                    hideProgress()
                }
            }
        )
    }
}
