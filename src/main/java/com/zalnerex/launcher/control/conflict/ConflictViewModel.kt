/*
 * Loads a class's student list and one student's control details, and turns the details into
 * LiveData for display. reqStudentList fills stuInfos and publishes it through filterStudentInfo,
 * which narrows it by name. reqStuControlDetail stores the response in stuControlDetail, and
 * refreshPages fans it out to the curfew fields and the app list, selecting the first app
 * automatically. Both control lists are rebuilt from stuControlDetail, the selected package and
 * two show-all flags, so changeApp and the filter methods update that state first and rebuild
 * after it.
 */
package com.zalnerex.launcher.control.conflict

import android.app.Application
import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils
import com.xh.xhcore.common.util.XHLog
import com.zalnerex.launcher.common.base.AbsAndroidViewModel
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.data.entity.EntryImpl
import com.zalnerex.launcher.common.data.entity.StudentSimpleInfo
import com.zalnerex.launcher.common.model.ModelFactory
import com.zalnerex.launcher.common.util.ext.get
import com.zalnerex.launcher.common.util.ext.set
import com.zalnerex.launcher.common.util.plugins.rx.MyObserver
import com.zalnerex.service.date.DateUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Date

class ConflictViewModel(application: Application) : AbsAndroidViewModel(application) {
    private val classModel = ModelFactory.classModel
    private val controlModel = ModelFactory.controlModel
    /**
     * Last detail response; while it is null both control lists come out empty.
     */
    private var stuControlDetail: ControlDetailEntity? = null
    /**
     * Unfiltered students that name searches filter from; the search result is published
     * separately in showStuInfoList.
     */
    val stuInfos: MutableList<StudentSimpleInfo> = arrayListOf()
    val showStuInfoList = MutableLiveData<List<StudentSimpleInfo>>()
    // 非生效中的时间段
    val curfewDetailList = MutableLiveData<List<ControlDetailEntity.FullCurfewsBean>>()
    // 生效中的时间段
    val effectCurfewTime = MutableLiveData<String>()
    // 是否显示全部详细管控
    val isShowAllControlDetail = MutableLiveData<Boolean>()
    // 是否显示全部生效管控
    val isShowAllEffectControl = MutableLiveData<Boolean>()
    // 生效中的管控
    val controlEffectList = MutableLiveData<List<ControlDetailEntity.AffectPeriodsBean>>()
    // 全部的管控
    val controlDetailList = MutableLiveData<List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>>()
    // 应用列表
    val applicationList = MutableLiveData<List<Map.Entry<String, String>>>()
    /**
     * Read by reqStudentList, so it must be set before that call; -1 is sent as is otherwise.
     */
    var classId: Long = -1
    /**
     * Read by reqStuControlDetail, so it must be set before that call.
     */
    var studentId: Long = -1

    /**
     * Selected app as packageName to appName; its key is what both control lists filter by.
     */
    var currentChoicePackageName = MutableLiveData<Map.Entry<String, String>>()

    companion object {
        // Uses the default time zone, so times are shown as local hour and minute with the date
        // dropped.
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

        // Joins both formatted times with a hyphen, e.g. instants at local 8:00 and 9:30 give
        // "08:00-09:30".
        @JvmStatic
        fun getTimeRegion(beginTime: Long, endTime: Long): String {
            val begin = dateFormat.format(Date(beginTime))
            val end = dateFormat.format(Date(endTime))
            XHLog.d("测试", "beginTime=$beginTime,endTime=$endTime,begin=$begin,end=$end")
            return "$begin-$end"
        }
    }

    /**
     * 获取学生列表
     */
    fun reqStudentList() {
        // Cleared here and again in onNext, so a search during the request finds nothing and a
        // repeated response replaces the list instead of appending to it.
        stuInfos.clear()
        classModel.reqStuClassList(classId).subscribe(object : MyObserver<List<StudentSimpleInfo>>(compositeDisposable) {
            override fun onComplete() {
                super.onComplete()
            }

            override fun onNext(result: List<StudentSimpleInfo>) {
                super.onNext(result)
                this@ConflictViewModel.stuInfos.clear()
                this@ConflictViewModel.stuInfos.addAll(result)
                // Republishes with an empty filter, so search text entered before the response
                // arrives is not reapplied.
                filterStudentInfo()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                errorMessage.set("加载学生列表失败\n${e.message}")
            }
        })
    }

    /**
     * 搜索学生
     */
    fun filterStudentInfo(filter: String = "") {
        // A match is a case-sensitive substring of name, and a student without a name never
        // matches a non-empty filter; an empty filter passes stuInfos itself.
        if (!TextUtils.isEmpty(filter)) {
            val temp = arrayListOf<StudentSimpleInfo>()
            stuInfos.forEach {
                if (it.name != null && it.name!!.contains(filter)) {
                    temp.add(it)
                }
            }
            showStuInfoList.set(temp)
        } else {
            showStuInfoList.set(stuInfos)
        }
    }

    /**
     * 加载学生管控信息
     */
    fun reqStuControlDetail() {
        // Reset in onComplete or onError; only onNext fills the page.
        dataLoading.set(true)
        controlModel.reqStuControlDetail(studentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<ControlDetailEntity>(compositeDisposable) {
                    override fun onComplete() {
                        super.onComplete()
                        dataLoading.set(false)
                    }

                    override fun onNext(result: ControlDetailEntity) {
                        super.onNext(result)
                        refreshPages(result)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dataLoading.set(false)
                        errorMessage.set("读取学生管控详失败：${e.message}")
                    }
                })
    }

    /**
     * 刷新页面
     */
    private fun refreshPages(result: ControlDetailEntity) {
        // Stored before the setters run, because changeApp's filters read stuControlDetail and not
        // result.
        stuControlDetail = result
        // 1、设置生效中的时间段
        setEffectCurfew(result.affectCurfew)
        // 2、设置非生效中的时间段
        setCurfewList(result.fullCurfews ?: arrayListOf())
        // 3、设置不同应用的详细信息
        setApplicationList(result.apps ?: arrayListOf())
    }

    /**
     * 设置非生效时间
     */
    private fun setCurfewList(fullCurfews: List<ControlDetailEntity.FullCurfewsBean>) {
        curfewDetailList.set(fullCurfews)
    }

    /**
     * 设置生效时间
     */
    private fun setEffectCurfew(affectCurfew: ControlDetailEntity.AffectCurfewBean?) {
        // With no active curfew an empty string is published instead of a time range.
        if (affectCurfew == null) {
            effectCurfewTime.set("")
            return
        }
        val time = getTimeRegion(affectCurfew.beginTime, affectCurfew.endTime)
        effectCurfewTime.set(time)
    }

    /**
     * Null package or app names become empty strings. With no apps, changeApp is not called, so
     * the previous selection and control lists stay as they were.
     */
    private fun setApplicationList(apps: List<ControlDetailEntity.AppsBean>) {
        val temp = arrayListOf<Map.Entry<String, String>>()
        apps.forEach {
            temp.add(EntryImpl(it.packageName ?: "", it.appName ?: ""))
        }
        applicationList.value = temp
        if (temp.size > 0) {
            changeApp(temp[0])
        }
    }

    /**
     * 更换应用
     */
    fun changeApp(appInfo: Map.Entry<String, String>) {
        // The selection is set first because both rebuilds read it; both lists go back to showing
        // only controls that contain the current time.
        currentChoicePackageName.value = appInfo
        // 刷新生效中的管控
        filterEffectControl(false)
        // 刷新详细的管控
        filterControlDetail(false)
    }

    fun changeEffectControl() {
        // Toggles the flag; an unset flag counts as false, so the first call switches to showing
        // all.
        val isShowAll = isShowAllEffectControl.get() ?: false
        filterEffectControl(!isShowAll)
    }

    fun changeDetailControl() {
        // Same toggle as changeEffectControl, for the detail list.
        val isShowAll = isShowAllControlDetail.get() ?: false
        filterControlDetail(!isShowAll)
    }

    /**
     * 过滤已生效的管控
     */
    fun filterEffectControl(isShow: Boolean) {
        // The flag is stored before rebuilding because getEffectControlList reads it back.
        isShowAllEffectControl.value = isShow
        this.controlEffectList.set(getEffectControlList())
    }

    /**
     * 过滤详细的管控
     */
    fun filterControlDetail(isShow: Boolean) {
        // Stored first for the same reason: getControlDetailItems reads this flag.
        isShowAllControlDetail.value = isShow
        this.controlDetailList.set(getControlDetailItems())
    }

    /**
     * 获取生效中的管控
     */
    private fun getEffectControlList(): List<ControlDetailEntity.AffectPeriodsBean> {
        // Returns an empty list when no app is selected or no detail has loaded.
        val packageName = currentChoicePackageName.get()?.key ?: return arrayListOf()
        // 是否显示当前不在时间段的管控
        val isShowAll = isShowAllEffectControl.get() ?: false
        val effects = stuControlDetail?.affectPeriods ?: return arrayListOf()
        // 根据 packageName 过滤出这个包名下的管控列表
        val filterResult = filterEffectByPackageName(effects, packageName).sortedWith(Comparator { o1, o2 -> (DateUtil.transTodayMillis(o1.beginTime) - DateUtil.transTodayMillis(o2.beginTime)).toInt() })
        // Unless showing all, only periods that contain System.currentTimeMillis are kept.
        return if (isShowAll) filterResult else filterEffectByTimeSection(filterResult, System.currentTimeMillis())
    }

    /**
     * 获取应用的详细管控展示项
     */
    private fun getControlDetailItems(): List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>> {
        val packageName = currentChoicePackageName.get()?.key ?: return arrayListOf()
        val isShowAll = isShowAllControlDetail.get() ?: false
        val detail = stuControlDetail?.fullPeriods ?: return arrayListOf()
        // Unlike the effect list, this is not sorted here; ordering happens per class in
        // classifyControlDetail.
        val filter = filterDetailByPackageName(detail, packageName)
        // 获取该包名下管控详情
        return classifyControlDetail(if (isShowAll) filter else filterDetailByTimeSection(filter, System.currentTimeMillis()))
    }

    /**
     * Groups by className and sorts each group by begin time, e.g. [A 10:00, B 09:00, A 08:00]
     * gives [A: 08:00, 10:00] then [B: 09:00].
     */
    private fun classifyControlDetail(list: List<ControlDetailEntity.FullPeriodsBean>): List<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>> {
        // 按班级名分组，保持出现顺序
        val map = LinkedHashMap<String, MutableList<ControlDetailEntity.FullPeriodsBean>>()
        list.forEach {
            val group = map[it.className]
            if (group != null) {
                group.add(it)
            } else {
                val newGroup = ArrayList<ControlDetailEntity.FullPeriodsBean>()
                newGroup.add(it)
                map[it.className] = newGroup
            }
        }
        // 排序
        val ret = arrayListOf<Map.Entry<String, List<ControlDetailEntity.FullPeriodsBean>>>()
        for (entry in map.entries) {
            // Only the periods inside a group are sorted; the groups themselves keep the order in
            // which each class first appeared.
            entry.value.sortWith(Comparator { o1, o2 -> (DateUtil.transTodayMillis(o1.beginTime) - DateUtil.transTodayMillis(o2.beginTime)).toInt() })
            ret.add(EntryImpl(entry.key, entry.value))
        }
        return ret
    }

    private inline fun filterDetailByPackageName(controlDetailList: List<ControlDetailEntity.FullPeriodsBean>, packageName: String) = controlDetailList.filterTo(ArrayList()) {
        it.packageName == packageName
    }

    private inline fun filterEffectByPackageName(controlEffectList: List<ControlDetailEntity.AffectPeriodsBean>, packageName: String) = controlEffectList.filterTo(ArrayList()) {
        it.packageName == packageName
    }

    /**
     * Compares the current millis against DateUtil.transTodayMillis of each bound; a period is
     * dropped at exactly its begin or end time.
     */
    private inline fun filterDetailByTimeSection(controlDetailList: List<ControlDetailEntity.FullPeriodsBean>, time: Long) = controlDetailList.filterTo(ArrayList()) {
        // 区间不包含边界点
        time > DateUtil.transTodayMillis(it.beginTime) && time < DateUtil.transTodayMillis(it.endTime)
    }

    /**
     * Same open-interval test as filterDetailByTimeSection, applied to effect periods.
     */
    private inline fun filterEffectByTimeSection(controlEffectList: List<ControlDetailEntity.AffectPeriodsBean>, time: Long) = controlEffectList.filterTo(ArrayList()) {
        time > DateUtil.transTodayMillis(it.beginTime) && time < DateUtil.transTodayMillis(it.endTime)
    }
}
