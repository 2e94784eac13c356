/*
 * Loads, adds, edits, switches and deletes the allowed time periods of one app for one class
 * through ControlModel, and publishes them in appPeriodList sorted by begin time. Times arrive in
 * the +8 zone and are converted to local on load, then converted back to +8 before any write. init
 * must run before any other call, because classEntity, appPackageName and appName are lateinit. A
 * write raises dataLoading, and on most paths it then calls loadAppPeriod(dataLoading), so the
 * reload clears that same flag. A 409 reply to an edit goes to disposeConflict, which either hands
 * the conflicting students to onConflictListener or resends the change without the conflict check.
 */
package com.zalnerex.launcher.control.period

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import com.google.gson.reflect.TypeToken
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.entity.ControlResponseEntity
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.ControlModel
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.service.date.DateUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.comparisons.compareValues

class AppPeriodViewModel(application: Application) : AbsAndroidViewModel(application) {
    /**
     * The control-auth flag lives in this shared model: changeControlAuth writes it and
     * hasControlAuth reads it back.
     */
    private val controlModel: ControlModel = ModelFactory.controlModel
    lateinit var classEntity: ClassEntity
    private lateinit var appPackageName: String
    private lateinit var appName: String
    val appPeriodList: ObservableArrayList<ControlEntity.PeriodsBean> = ObservableArrayList()
    var modifyPeriods: ControlEntity.PeriodsBean? = null
    /**
     * Receives the conflicting students and the local-time bean that was sent. If it is null, a
     * conflict ends with loading cleared and nothing shown.
     */
    var onConflictListener:
            ((List<ControlResponseEntity.StuListBean>, ControlEntity.PeriodsBean) -> Unit)? =
            null

    fun init(appName: String, appPackageName: String, classEntity: ClassEntity, controlAuth: Boolean) {
        this.appName = appName
        this.appPackageName = appPackageName
        this.classEntity = classEntity
        // The flag is written to the model first and then read back, so controlAuth shows whatever
        // value the model holds after the write.
        changeControlAuth(controlAuth)
        this.controlAuth.set(controlModel.hasControlAuth())
    }

    /**
     * The default dragLoading serves a pull refresh. Writes pass dataLoading instead, so the
     * spinner they raised stays on until the fresh list has arrived.
     */
    fun loadAppPeriod(loading: MutableLiveData<Boolean> = dragLoading) {
        loading.set(true)
        controlModel.reqAppPeriods(classEntity.classId, appPackageName, object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                errorMessage.set(ZStringUtil.format("请求课时列表失败(长期) \n%s(%s)", errorMsg, errorCode))
            }

            override fun onCompleted() {
                loading.set(false)
            }

            override fun onNext(result: String?) {
                // The list is cleared before parsing, so if the result is null or fails to parse,
                // the list is left empty rather than stale.
                appPeriodList.clear()
                val list: MutableList<ControlEntity.PeriodsBean>? = JsonUtil.parseJsonToList(
                        result, object : TypeToken<List<ControlEntity.PeriodsBean>>() {}.type)
                list?.forEach {
                    it.beginTime = DateUtil.transTimeZoneFrom8(it.beginTime)
                    it.endTime = DateUtil.transTimeZoneFrom8(it.endTime)
                }
                // Sorts in ascending order by DateUtil.transTodayMillis of each begin time. A list
                // with zero or one entry is left as it is.
                if (list != null && list.size > 1) {
                    list.sortWith(Comparator { o1, o2 ->
                        val t1 = DateUtil.transTodayMillis(o1.beginTime)
                        val t2 = DateUtil.transTodayMillis(o2.beginTime)
                        compareValues(t1, t2)
                    })
                }
                list?.run { appPeriodList.addAll(this) }
                appPeriodList.isEmpty()
            }
        })
    }

    /**
     * After reqControlPolicy finishes, this holds the server's range if one was sent. Otherwise it
     * keeps its earlier value or falls back to obtainDefault, so observers get a non-null value on
     * success and on error alike.
     */
    var periodTimeRange: MutableLiveData<ControlPolicy.PeriodsTimeRange> = MutableLiveData()
    fun reqControlPolicy() {
        dataLoading.set(true)
        controlModel.reqControlPolicy()
                .subscribe(object : MyObserver<ControlPolicy>(compositeDisposable) {
                    override fun onNext(result: ControlPolicy) {
                        super.onNext(result)
                        // A null periods field is treated like an error: the value already held is
                        // kept.
                        result.periods?.run {
                            periodTimeRange.set(this)
                        } ?: run {
                            periodTimeRange.set(periodTimeRange.get()
                                    ?: ControlPolicy.PeriodsTimeRange.obtainDefault())
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        dataLoading.set(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        periodTimeRange.set(periodTimeRange.get()
                                ?: ControlPolicy.PeriodsTimeRange.obtainDefault())
                        dataLoading.set(false)
                    }
                })
    }

    /**
     * A null bean means add. Otherwise a copy carrying the new times is sent as an edit (needCheck
     * 1, businessType 1), and the caller's bean and the displayed item stay unchanged until the
     * reload.
     */
    fun addOrModifyPeriodTime(periodsBean: ControlEntity.PeriodsBean?, beginTime: Long, endTime: Long) {
        BuryDetail.onClick(if (periodsBean == null) BuryDetail.CONTROL_ADD_COURSE_CONTROL_TIME else BuryDetail.CONTROL_CHANGE_COURSE_CONTROL_TIME)
        // 如果是编辑走编辑接口
        if (periodsBean != null) {
            val periodsBean = ControlEntity.PeriodsBean.obtain(periodsBean).apply {
                this.beginTime = beginTime
                this.endTime = endTime
            }
            modifyPeriodStatus(periodsBean, needCheck = 1, businessType = 1)
        } else {
            addPeriod(beginTime, endTime)
        }
    }

    private fun addPeriod(beginTime: Long, endTime: Long) {
        dataLoading.set(true)
        // The local begin and end times are converted to the +8 zone before they are sent.
        controlModel.addAppPeriods(classEntity.classId,
                classEntity.className, appPackageName,
                DateUtil.transTimeZoneTo8(beginTime),
                DateUtil.transTimeZoneTo8(endTime))
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        if (result.isSuccessful) {
                            // On success, dataLoading stays true until the reload completes. The
                            // failure and error paths clear it here because no reload follows
                            // them.
                            loadAppPeriod(dataLoading)
                        } else {
                            // Code 107000400 together with a restFulError code of 403 marks
                            // control auth as lost in the model. disposeControlAuth applies the
                            // same rule.
                            if (result.code == 107000400) {
                                result.restFulError?.apply {
                                    if (403 == code) {
                                        changeControlAuth(false)
                                    }
                                }
                            }
                            dataLoading.set(false)
                            errorMessage.set(ZStringUtil.format("添加课时失败 \n%s(%s)", result.responseBody, result.code))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dataLoading.set(false)
                        errorMessage.set(ZStringUtil.format("添加课时失败 \n%s", e.message))
                    }
                })
    }

    fun changePeriodStatus(periodsBean: ControlEntity.PeriodsBean) {
        // Taps are dropped while a request is in flight, so two toggles cannot race.
        if (!isLoading()) {
            val periodsBean = ControlEntity.PeriodsBean.obtain(periodsBean)
            // The status is flipped on a copy: an open period is sent with status 2 and a closed
            // one with status 1.
            periodsBean.status = if (periodsBean.isOpen) 2 else 1
            BuryDetail.onClick(if (periodsBean.isOpen) BuryDetail.CONTROL_COURSE_SWITCH_ON else BuryDetail.CONTROL_COURSE_SWITCH_OFF)
            modifyPeriodStatus(periodsBean, businessType = 2)
        }
    }

    /**
     * Sends a copy of the bean with its times converted to the +8 zone; the bean keeps its local
     * times for a resend. needCheck 1 asks the server to check for conflicts, and 0 skips that check.
     */
    fun modifyPeriodStatus(periodsBean: ControlEntity.PeriodsBean, needCheck: Int = 1,
                           businessType: Int = 0 /* 0: 请求 1:编辑 2: 开关*/) {
        val sendBean = ControlEntity.PeriodsBean.obtain(periodsBean)
        // Only sendBean is converted. periodsBean keeps local times, so disposeConflict can pass
        // it straight back into this method.
        sendBean.beginTime = DateUtil.transTimeZoneTo8(periodsBean.beginTime)
        sendBean.endTime = DateUtil.transTimeZoneTo8(periodsBean.endTime)
        dataLoading.set(true)
        controlModel.modifyPeriodsStatus(sendBean, needCheck)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        // A failed HTTP reply still reloads the list, which resets any toggle or
                        // edit the UI showed ahead of time.
                        if (!result.isSuccessful) {
                            disposeControlAuth(result)
                            // 失败了也需要重新获取列表
                            loadAppPeriod(dataLoading)
                        } else {
                            // A successful reply carries a ControlResponseEntity whose own code
                            // decides the outcome. 200 records the event and reloads, 409 handles
                            // the conflict, and any other code shows an error and reloads.
                            val responseEntity = JsonUtil.parseJson(result.responseBody, ControlResponseEntity::class.java)
                            if (responseEntity != null) {
                                if (200 == responseEntity.code) {
                                    // 修改成功
                                    bury(periodsBean, businessType)
                                    loadAppPeriod(dataLoading)
                                } else if (409 == responseEntity.code) {
                                    // 课时冲突
                                    disposeConflict(periodsBean, responseEntity)
                                    // On a conflict the list is not reloaded. If disposeConflict
                                    // resends, that resend sets the flag again.
                                    dataLoading.set(false)
                                } else {
                                    errorMessage.set(ZStringUtil.format("修改课时状态失败:\n%s(%s)", result.responseBody, responseEntity.code))
                                    loadAppPeriod(dataLoading)
                                }
                            } else {
                                errorMessage.set("数据解析失败")
                                loadAppPeriod(dataLoading)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        errorMessage.set(ZStringUtil.format("修改课时状态失败:\n%s", e.message))
                        loadAppPeriod(dataLoading)
                    }
                })

    }

    /**
     * businessType 1 records a successful edit. businessType 2 records only a switch-off, and 0
     * records nothing, so a resend after a conflict (default 0) is never recorded.
     */
    private fun bury(periodsBean: ControlEntity.PeriodsBean, businessType: Int) {
        if (businessType == 1) { // 编辑 确定
            BuryDetail.onClick(BuryDetail.CONTROL_CHANGE_COURSE_CONTROL_TIME_SUCCESS)
        } else if (businessType == 2) {
            if (!periodsBean.isOpen) { // 开关 关闭 确定
                BuryDetail.onClick(BuryDetail.CONTROL_COURSE_SWITCH_OFF_SUCCESS)
            }
        }
    }

    private fun disposeConflict(periodsBean: ControlEntity.PeriodsBean, responseEntity: ControlResponseEntity) {
        // A null or empty student list means the conflict has no one to report, so the change is
        // resent with needCheck 0 and the default businessType 0.
        if (responseEntity.stuList != null && responseEntity.stuList.isNotEmpty()) {
            dataLoading.set(false)
            onConflictListener?.invoke(responseEntity.stuList, periodsBean)
        } else {
            // 没有冲突学生时不再检查, 直接修改
            modifyPeriodStatus(periodsBean, needCheck = 0)
        }
    }

    /**
     * Used only on a failed modify. Its caller reloads afterwards, so dataLoading is not cleared
     * here.
     */
    private fun disposeControlAuth(result: LResponse) {
        if (result.code == 107000400) {
            result.restFulError?.apply {
                if (403 == code) {
                    changeControlAuth(false)
                }
            }
        }
        errorMessage.set(ZStringUtil.format("修改课时状态失败:\n%s(%s)", result.responseBody, result.code))
    }

    /**
     * The list is reloaded in onComplete or onError, whether or not the delete succeeded.
     */
    fun deletePeriod(id: Long, version: Long) {
        BuryDetail.onClick(BuryDetail.CONTROL_DELETE_COURSE_CONTROL_TIME)
        dataLoading.set(true)
        controlModel.deleteAppPeriods(id, version)
                .subscribe(object : MyObserver<LResponse>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        // This reload runs after onNext, whether or not the delete succeeded, and
                        // it clears dataLoading.
                        loadAppPeriod(dataLoading)
                    }

                    override fun onNext(result: LResponse) {
                        super.onNext(result)
                        // A failed reply only sets the message. The list is refreshed by the
                        // reload in onComplete.
                        if (!result.isSuccessful) {
                            if (result.code == 107000400) {
                                result.restFulError?.apply {
                                    if (403 == code) {
                                        changeControlAuth(false)
                                    }
                                }
                            }
                            errorMessage.set(ZStringUtil.format("删除课时失败:\n%s(%s)", result.responseBody, result.code))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        errorMessage.set(ZStringUtil.format("删除课时失败:\n%s", e.message))
                        loadAppPeriod(dataLoading)
                    }
                })
    }

    private fun changeControlAuth(hasControlAuth: Boolean) {
        controlModel.changeControlAuth(hasControlAuth)
    }

    /**
     * Filled in by init from the model's auth flag. The calls to changeControlAuth(false) in this
     * class update only the model's flag.
     */
    val controlAuth: MutableLiveData<Boolean> = MutableLiveData()

}
