package com.zalnerex.launcher.common.data.source.app;

import android.support.annotation.Nullable;

import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;

import java.util.List;

/**
 * Description: 应用升级
 */
interface IAppUpdateStatusDataSource {

    /**
     * 保存应用升级任务 通知后端使用
     *
     * @param appUpdateStatus 应用升级状态
     */
    void saveAppUpdateStatus(AppUpdateStatus appUpdateStatus);

    /**
     * 更新app升级状态
     *
     * @param responseList 应用升级结果
     * @param type         更新类型
     */
    void updateAppUpdateStatus(List<AppUpdateStatus> responseList, int type);

    /**
     * 获取需要通知后端的更新状态
     *
     * @return 需要通知后端的更新状态
     */
    List<AppUpdateStatus> getNeedUploadUpdateStatus();

    /**
     * 获取对应包名的任务
     *
     * @param packageName 包名
     * @return 对应包名的任务
     */
    @Nullable
    AppUpdateStatus getAppUpdateStatus(String packageName, int updateType);
}
