/*
 * Drives a teacher's class-control screen by first loading the teacher's admin classes and
 * choosing one, either the only class, the remembered class, or by asking the UI through
 * chooseClassCommand. It then fetches that class's control detail and spreads it into observable
 * state: curfew times, the period switch, period apps, last-change text and control auth. Writes
 * to the curfew time and period switch go through controlModel, and on failure the code
 * re-requests the server's current state to resync. Each request sets dragLoading or dataLoading
 * true and clears it in a completion or error callback. The curfew and switch actions do nothing
 * while selectedClass is null, so load() has to choose a class first.
 */
package com.zalnerex.launcher.control

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableArrayList
import android.databinding.ObservableBoolean
import android.databinding.ObservableField
import android.text.TextUtils

import com.google.gson.reflect.TypeToken
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.config.KeepConfig
import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.bury.BuryDetail
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.launcher.control.data.ControlSharedPreferences
import com.zalnerex.service.date.DateUtil
import com.zaze.utils.JsonUtil
import com.zaze.utils.ZCallback
import com.zaze.utils.ZStringUtil
import com.zaze.utils.date.ZDateUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date

class ControlViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val classModel = ModelFactory.classModel
    private val controlModel = ModelFactory.controlModel

    /**
     * Holds the admin classes from the last chooseAdminClass run; getClassNameList hands out this
     * same mutable list rather than a copy.
     */
    private val classList = mutableListOf<ClassEntity>()

    val chooseClassCommand = MutableLiveData<Void?>()
    val selectedClass = ObservableField<ClassEntity?>()//当前选择的班级
    val curfewTimeStr = ObservableField<String?>()
    /**
     * Kept as one instance and overwritten in place via copy() after the detail load, a curfew
     * change and reqCurfews; modifyCurfew builds its request from it with obtain().
     */
    val curfewBean = ControlEntity.CurfewBean()

    /**
     * 修改夜禁时间 约束条件（开始时间，结束时间）
     */
    var curfewTimeRange = MutableLiveData<ControlPolicy.CurfewTimeRange?>()

    val periodIsOpen = ObservableBoolean(false)
    /**
     * Defaults to status 2, the value periodStatusChanged sends when closing, so before any load
     * the switch reads as closed.
     */
    val forbiddenSwitch = ControlEntity.ForbiddenSwitch().apply {
        switchType = 1
        status = 2
    }
    val periodAppList = ObservableArrayList<ControlEntity.ControlAppBean>()
    val lastChange = MutableLiveData<String>()
    /**
     * Starts from controlModel.hasControlAuth(); changeControlAuth below only forwards new values
     * to controlModel and does not set this LiveData.
     */
    val controlAuth = MutableLiveData<Boolean>().apply { set(controlModel.hasControlAuth()) }

    /**
     * With a class already chosen, only its settings are reloaded; otherwise the class list is
     * fetched, which leads to trySelectClass and then loadControlSetting.
     */
    fun load() {
        selectedClass.get()?.let {
            loadControlSetting(it)
        } ?: run {
            loadClass()
        }
    }

    private fun loadClass() {
        dragLoading.set(true)
        classModel.reqTeaClassList(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                errorMessage.set(ZStringUtil.format("加载班级信息失败:\n%s(%s)", errorMsg, errorCode))
            }

            // The string result is not used; chooseAdminClass reads getAdminClasses() from
            // classModel after the request succeeds.
            override fun onNext(result: String?) {
                chooseAdminClass()
            }

            override fun onCompleted() {
                dragLoading.set(false)
            }
        })
    }

    private fun chooseAdminClass() {
        // getAdminClasses runs on the io scheduler, and an empty list becomes an error whose
        // message is shown through errorMessage on the main thread.
        Observable.create(ObservableOnSubscribe<List<ClassEntity>> {
            val adminClasses = classModel.getAdminClasses()
            if (adminClasses.isEmpty()) {
                it.onError(NullPointerException("没有对应行政班"))
            } else {
                it.onNext(adminClasses)
            }
            // After onError this call is ignored by the RxJava emitter, because a stream only
            // takes one terminal event.
            it.onComplete()
        }).subscribeOn(ThreadPlugins.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ClassEntity>> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // Replaces the list wholesale and then runs the automatic selection, so a
                    // reload never keeps stale classes.
                    override fun onNext(result: List<ClassEntity>) {
                        classList.clear()
                        classList.addAll(result)
                        trySelectClass()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        errorMessage.set(e.message)
                    }
                })
    }

    fun updateSelectedClass(selectClass: ClassEntity) {
        // Picking the class that is already selected does nothing, so there is no reload; a new
        // pick is persisted as the lately selected class before its settings load.
        if (selectedClass.get()?.classId != selectClass.classId) {
            XHLog.i("Control[Lc] ", "selected ${selectClass.className}")
            ControlSharedPreferences.saveLatelySelectedClass(selectClass.classId)
            selectedClass.set(selectClass)
            loadControlSetting(selectClass)
        }
    }

    fun getClassNameList(): List<ClassEntity> {
        return classList
    }

    /**
     * 没有选择下自动选择
     * 或者强制弹出
     */
    fun trySelectClass(force: Boolean = false) {
        // Example with classes A and B and a saved id of B: B is selected with no prompt. If the
        // saved id matches neither class, chooseClassCommand fires. force skips the saved id
        // entirely, and a single class is always auto-selected, even when force is true.
        when {
            classList.isEmpty() -> {
                errorMessage.set("没有可选择的班级")
            }
            classList.size == 1 -> {
                updateSelectedClass(classList[0])
            }
            else -> {
                if (force) {
                    chooseClassCommand.set(null)
                } else {
                    val attdClassId = ControlSharedPreferences.getLatelySelectedClass()
                    classList.firstOrNull { it.classId == attdClassId }?.let {
                        updateSelectedClass(it)
                        // Non-local return out of trySelectClass through the inline let, so the
                        // prompt below is not sent once a saved class was found.
                        return
                    }
                    chooseClassCommand.set(null)
                }
            }
        }
    }

    private fun loadControlSetting(classEntity: ClassEntity) {
        dragLoading.set(true)
        // observeOn comes before map, so every field update inside map runs on the main thread.
        controlModel.reqTeaForbiddenDetail(classEntity.classId)
                .observeOn(AndroidSchedulers.mainThread())
                .map { controlEntity ->
                    val curfew = controlEntity.curfew
                    val forbiddenSwitch = controlEntity.forbiddenSwitch
                    curfewBean.copy(curfew)
                    // A beginTime or endTime of zero or less counts as unset and is replaced by
                    // the ControlManager default for display only; curfewBean still holds the raw
                    // copied values.
                    val curfewStart = when {
                        curfew.beginTime <= 0 -> ControlManager.getDefaultNightForbidStart()
                        else -> curfew.beginTime
                    }
                    val curfewEnd = when {
                        curfew.endTime <= 0 -> ControlManager.getDefaultNightForbidEnd()
                        else -> curfew.endTime
                    }
                    updateCurfewTimeStr(DateUtil.transTimeZoneFrom8(curfewStart), DateUtil.transTimeZoneFrom8(curfewEnd))
                    // The switch is only taken when it is the period type; otherwise the previous
                    // forbiddenSwitch and periodIsOpen stay as they were.
                    if (forbiddenSwitch.isPeriod) {
                        this.forbiddenSwitch.copy(forbiddenSwitch)
                        periodIsOpen.set(forbiddenSwitch.isOpen)
                    }
                    updateControlApps(controlEntity.applications)
                    updataAuthAndLatelyChange(controlEntity)
                }
                .subscribe(object : MyObserver<Unit>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        dragLoading.set(false)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dragLoading.set(false)
                    }
                })

    }

    private fun updataAuthAndLatelyChange(controlEntity: ControlEntity) {
        //设置最近修改
        controlEntity.lastModify?.let {
            // Only set when lastModify is present, so a class without it keeps the previous
            // class's text; the time is formatted as yyyy.MM.dd HH:mm in the device's default
            // zone.
            lastChange.set(ZStringUtil.format("最近修改： %s  %s",
                    SimpleDateFormat("yyyy.MM.dd HH:mm").format(Date(controlEntity.lastModify.modifyTime)),
                    controlEntity.lastModify.modifyFrom))
        }
        // When auth is missing, the stored control auth in controlModel is left unchanged.
        controlEntity.auth?.let { auth ->
            changeControlAuth(auth.hasControlAuth())
        }
    }

    private fun changeControlAuth(hasControlAuth: Boolean) {
        controlModel.changeControlAuth(hasControlAuth)
    }

    /**
     * 修改夜禁时间
     */
    fun modifyCurfew(beginTime: Long, endTime: Long) {

        // A begin time later than the end time means an overnight curfew, so the end moves to the
        // next day. For example, begin 79,200,000 ms (22:00) and end 21,600,000 ms (06:00) give
        // newEnd 108,000,000. Equal times are not shifted.
        val newEnd = when {
            beginTime > endTime -> endTime + 24 * 60 * 60 * 1000L
            else -> endTime
        }
        selectedClass.get()?.let { classEntity ->
            dataLoading.set(true)
            controlModel
                    .modifyCurfewTime(classEntity, ControlEntity.CurfewBean.obtain(curfewBean).apply {
                        this.beginTime = DateUtil.transTimeZoneTo8(beginTime)
                        this.endTime = DateUtil.transTimeZoneTo8(newEnd)
                    })
                    .subscribe(object : MyObserver<LResponse>(compositeDisposable) {

                        override fun onNext(result: LResponse) {
                            super.onNext(result)
                            if (result.isSuccessful) {
                                //修改夜禁时间成功, 更新夜禁时间
                                JsonUtil.parseJson(result.responseBody, ControlEntity.CurfewBean::class.java)?.let {
                                    curfewBean.copy(it)
                                }
                                updateCurfewTimeStr(beginTime, newEnd)
                            } else {
                                // restFulError is only read for code 107000400. A nested 403
                                // revokes control auth and reports through progress instead of
                                // errorMessage, and every failure path ends by reloading the
                                // server's curfew.
                                val restFulError = when {
                                    result.code == 107000400 -> result.restFulError
                                    else -> null
                                }
                                if (restFulError?.code == 403) {
                                    controlModel.changeControlAuth(false)
                                    progress.set(ZStringUtil.format("修改夜禁时间失败:\n%s(%s)", result.responseBody, result.code))
                                } else {
                                    errorMessage.set(ZStringUtil.format("修改夜禁时间失败:\n%s(%s)", result.responseBody, result.code))
                                }
                                reqCurfews()
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            errorMessage.set(ZStringUtil.format("修改夜禁时间失败:\n%s", e.message))
                            // dataLoading is cleared here and in onComplete; an unsuccessful
                            // onNext relies on onComplete to clear it.
                            dataLoading.set(false)
                            reqCurfews()
                        }

                        override fun onComplete() {
                            super.onComplete()
                            dataLoading.set(false)
                        }
                    })

        }
    }

    /**
     * Refreshes only curfewBean; curfewTimeStr is left as it was, so after a failed change the
     * displayed text can differ from the bean.
     */
    fun reqCurfews() {
        selectedClass.get()?.let {
            controlModel.reqCurfews(it.classId, object : ZCallback<String>() {
                override fun onNext(result: String?) {
                    JsonUtil.parseJson(result, ControlEntity.CurfewBean::class.java)?.let {
                        curfewBean.copy(it)
                    }
                }

                override fun onCompleted() {
                }
            })
        }

    }

    /**
     * The " - " in the format must stay equal to CURFEW_SPLIT, because getCurfewTimeArray splits
     * on it.
     */
    fun updateCurfewTimeStr(beginTime: Long, endTime: Long) {
        curfewTimeStr.set(ZStringUtil.format("%s - %s",
                ZDateUtil.timeMillisToString(beginTime, "HH:mm"),
                ZDateUtil.timeMillisToString(endTime, "HH:mm")))
    }

    fun getCurfewTimeArray(): Array<String>? {
        // For example, "22:00 - 06:00" splits into ["22:00", "06:00"]; the result is null when no
        // string has been set yet.
        return curfewTimeStr.get()?.split(CURFEW_SPLIT.toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
    }

    fun periodStatusChanged() {
        // Ignored while isLoading is true, so a tap during a request does not send a second
        // toggle.
        if (isLoading) {
            return
        }

        //这里是开启/关闭阶段管控
        val changedStatus = !periodIsOpen.get()
        BuryDetail.onClick(if (changedStatus) BuryDetail.CONTROL_MAIN_SWITCH_ON else BuryDetail.CONTROL_MAIN_SWITCH_OFF)
        selectedClass.get()?.let {
            dataLoading.set(true)
            controlModel.updateForbidSwitches(it, ControlEntity.ForbiddenSwitch.obtain(forbiddenSwitch).apply {
                this.switchType = 1
                this.status = if (changedStatus) 1 else 2
            }, object : ZCallback<String>() {

                override fun onNext(result: String?) {
                    forbiddenSwitch.copy(JsonUtil.parseJson(result, ControlEntity.ForbiddenSwitch::class.java))
                    periodIsOpen.set(forbiddenSwitch.isOpen)
                    // Opening hands dataLoading over to reqControlApp, which clears it in its
                    // onCompleted; closing clears it here.
                    if (changedStatus) {
                        reqControlApp()//拉取当前长期管控应用列表
                    } else {
                        dataLoading.set(false)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    super.onError(errorCode, errorMsg)
                    // !changedStatus is the value before the tap, so this puts a bound switch
                    // back; reqForbidSwitches then resyncs it with the server.
                    periodIsOpen.set(!changedStatus)
                    errorMessage.set(ZStringUtil.format("修改管控状态失败: \n%s(%s)", errorMsg, errorCode))
                    dataLoading.set(false)//Error结束
                    reqForbidSwitches()//更新一下禁止开关状态
                }

                override fun onCompleted() {

                }
            })
        }
    }

    fun reqForbidSwitches() {
        selectedClass.get()?.let {
            dataLoading.set(true)
            // Type 1 is the same switchType used for period control in forbiddenSwitch and
            // periodStatusChanged.
            controlModel.reqForbidSwitches(it.classId, 1,
                    object : ZCallback<String>() {
                        override fun onCompleted() {
                            dataLoading.set(false)//Complete if Normal结束
                        }

                        override fun onNext(result: String?) {
                            JsonUtil.parseJson(result, ControlEntity.ForbiddenSwitch::class.java)?.let {
                                // Non-period switches are ignored, matching the filter in
                                // loadControlSetting.
                                if (it.isPeriod) {
                                    forbiddenSwitch.copy(it)
                                    periodIsOpen.set(it.isOpen)
                                }
                            }
                        }
                    })
        }
    }

    fun reqControlApp() {
        dataLoading.set(true)
        // Unlike the other requests, this one takes no classId.
        controlModel.reqControlApps(object : ZCallback<String>() {
            override fun onError(errorCode: Int, errorMsg: String?) {
                super.onError(errorCode, errorMsg)
                errorMessage.set(ZStringUtil.format("获取长期管控应用列表失败:\n%s(%s)", errorMsg, errorCode))
            }

            override fun onCompleted() {
                dataLoading.set(false)//结束onComplete
            }

            override fun onNext(result: String?) {
                updateControlApps(JsonUtil.parseJsonToList<ControlEntity.ControlAppBean>(result,
                        object : TypeToken<List<ControlEntity.ControlAppBean>>() {}.type))
            }
        })
    }

    /**
     * Only apps with isPeriod are kept. The list is cleared first and refilled with one addAll,
     * and a null list leaves it empty.
     */
    private fun updateControlApps(newApps: List<ControlEntity.ControlAppBean>?) {
        periodAppList.clear()
        val periodApps = mutableListOf<ControlEntity.ControlAppBean>()
        newApps?.forEach {
            if (it.isPeriod) {
                periodApps.add(it)
            }
        }
        periodAppList.addAll(periodApps)
    }

    /**
     * 获取管控策略
     */
    fun reqControlPolicy() {
        dataLoading.set(true)
        controlModel.reqControlPolicy().subscribe(object : MyObserver<ControlPolicy>() {
            override fun onNext(result: ControlPolicy) {
                super.onNext(result)
                // A curfew range from the server wins; otherwise the existing range is kept, or
                // obtainDefault is used. Either callback leaves curfewTimeRange non-null.
                result.curfew?.let {
                    curfewTimeRange.set(it)
                } ?: run {
                    curfewTimeRange.set(curfewTimeRange.get() ?: ControlPolicy.CurfewTimeRange.obtainDefault())
                }
            }

            override fun onComplete() {
                super.onComplete()
                dataLoading.set(false)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                curfewTimeRange.set(curfewTimeRange.get() ?: ControlPolicy.CurfewTimeRange.obtainDefault())
                dataLoading.set(false)
            }
        })
    }

    fun isUpdate(): Boolean {
        // Returns true only while controlVersion in KeepConfig is empty, and writes "1" at the
        // same time, so the call after that returns false.
        if (TextUtils.isEmpty(KeepConfig.getInstance().getProperty("controlVersion"))) {
            KeepConfig.getInstance().setProperty("controlVersion", "1")
            return true
        }
        return false
    }

    companion object {
        /**
         * Also used as a regex in getCurfewTimeArray; it has no regex metacharacters, so it
         * matches literally.
         */
        const val CURFEW_SPLIT = " - "
    }

}
