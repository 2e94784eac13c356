package com.zalnerex.launcher.common.model

import com.zalnerex.launcher.common.data.entity.ClassEntity
import com.zalnerex.launcher.common.data.entity.ControlDetailEntity
import com.zalnerex.launcher.common.data.entity.ControlEntity
import com.zalnerex.launcher.common.data.entity.ControlPolicy
import com.zalnerex.launcher.common.data.source.ControlDataSource
import com.zalnerex.launcher.common.http.LResponse
import com.zalnerex.launcher.router.anno.Model
import com.zaze.utils.ZCallback
import io.reactivex.Observable

/**
 * Classroom control requests. Every modify, delete and add call returns Observable<LResponse>.
 * The switch, app, period and curfew queries instead hand a raw
 * string to a non-null ZCallback, and the caller parses it. addAppPeriods accepts a null
 * className, but classId and packageName are required. needCheck and switchType are plain Int
 * codes, and deleteAppPeriods sends version with the id.
 */
@Model(path = "/control/data/ControlModelImpl")
interface ControlModel : ControlDataSource.Local {

    /**
     * 教师查询学生课堂管控权限状态
     */
    fun reqStuControlDetail(studentId: Long): Observable<ControlDetailEntity>

    /**
     * 教师获取班级管控详情
     */

    fun reqTeaForbiddenDetail(classId: Long): Observable<ControlEntity>

    /**
     * 夜间宵禁
     *
     * @param classEntity    接口请求实体类
     * @param curfewBean     接口请求实体类
     */
    fun modifyCurfewTime(classEntity: ClassEntity,
                         curfewBean: ControlEntity.CurfewBean): Observable<LResponse>

    /**
     * 禁用周期
     *
     * @param periodsBean 接口请求实体类
     * @param needCheck   去更新时的反馈结果
     */
    fun modifyPeriodsStatus(periodsBean: ControlEntity.PeriodsBean,
                            needCheck: Int): Observable<LResponse>


    /**
     * 课堂禁用开关
     *
     * @param classEntity     接口请求实体类
     * @param forbiddenSwitch 接口请求实体类
     * @param callback        请求结果
     */
    fun updateForbidSwitches(classEntity: ClassEntity,
                             forbiddenSwitch: ControlEntity.ForbiddenSwitch,
                             callback: ZCallback<String>)


    /**
     * 请求应用控制策略
     */
    fun reqControlPolicy(): Observable<ControlPolicy>

    /**
     * 获取细节页的管控状态
     */
    fun reqForbidSwitches(classId: Long, switchType: Int,
                          callback: ZCallback<String>)

    /**
     * 请求管控应用
     */
    fun reqControlApps(callback: ZCallback<String>)

    /**
     * 请求APP管控应用的周期
     *
     * @param packageName 应用包名
     * @param callback    返回回调
     */
    fun reqAppPeriods(classId: Long, packageName: String, callback: ZCallback<String>)

    /**
     * 根据 id 删除 app 周期
     */
    fun deleteAppPeriods(id: Long, version: Long): Observable<LResponse>


    /**
     * 新增周期信息
     *
     * @param classId     班级ID
     * @param packageName 应用包名
     * @param beginTime   周期的开始时间
     * @param endTime     周期结束时间
     */
    fun addAppPeriods(classId: Long, className: String?,
                      packageName: String, beginTime: Long, endTime: Long): Observable<LResponse>


    /**
     * 获取宵禁时间
     */
    fun reqCurfews(classId: Long, callback: ZCallback<String>)
}
