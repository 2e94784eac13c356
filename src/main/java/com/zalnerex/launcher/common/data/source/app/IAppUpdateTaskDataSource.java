package com.zalnerex.launcher.common.data.source.app;

import android.support.annotation.Nullable;

import com.zalnerex.launcher.common.data.entity.AppUpdateTask;

import java.util.List;

/**
 * Local store of app update tasks. A task can be found by package name alone or by package name
 * plus update type; the single-task save is declared to accept null.
 */
interface IAppUpdateTaskDataSource {
    /**
     * 保存应用升级任务
     *
     * @param task 待更新应用
     */
    void saveAppUpdateTask(@Nullable AppUpdateTask task);

    /**
     * 保存应用升级任务
     *
     * @param taskList 待更新应用
     */
    void saveAppUpdateTasks(List<AppUpdateTask> taskList);

    /**
     * 获取需要安装的应用列表
     *
     * @return 待更新应用列表
     */
    List<AppUpdateTask> getUnFinishAppUpdateTask();

    /**
     * 获取安装暂停的任务
     * @return 安装暂停的任务
     */
    List<AppUpdateTask> getInstallPauseAppUpdateTask();

    /**
     * 获取对应包名的任务
     *
     * @param packageName 包名
     * @return 对应包名的任务
     */
    AppUpdateTask getAppUpdateTask(String packageName);


    /**
     * 获取对应包名和更新类型的任务
     *
     * @return 对应的任务
     */
    AppUpdateTask getAppUpdateTaskByType(String packageName, int updateType);
}
