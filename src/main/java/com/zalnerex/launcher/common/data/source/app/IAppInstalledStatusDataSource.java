package com.zalnerex.launcher.common.data.source.app;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;

import java.util.List;

/**
 * Local store of app install status records; the upload query returns those that still have to be
 * reported to the backend.
 */
interface IAppInstalledStatusDataSource {
    /**
     * 保存应用安装状态
     *
     * @param appInstalledStatus 应用状态
     */
    void saveAppInstalledStatus(AppInstalledStatus appInstalledStatus);

    /**
     * 更新应用安装状态
     *
     * @param responseList 应用安装状态列表
     */
    void updateAppInstalledStatus(List<AppInstalledStatus> responseList, int installType);

    /**
     * 获取需要通知后端的安装状态
     *
     * @return 需要通知后端的安装状态
     */
    List<AppInstalledStatus> getNeedUploadInstalledStatus();

    /**
     * 获取app安装状态
     *
     * @param packageName 应用包名
     * @return app安装状态
     */
    AppInstalledStatus getAppInstalledStatus(String packageName);
}
