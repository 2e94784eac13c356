package com.zalnerex.launcher.common.data.source.app;

import com.zalnerex.launcher.common.data.entity.AppConfig;

import java.util.List;

/**
 * Description: 应用配置
 */
interface IAppConfigDataSource {

    /**
     * 获取应用配置信息
     *
     * @param packageName 应用包名
     * @return 应用配置信息
     */
    AppConfig getAppConfig(String packageName);

    /**
     * 保存应用配置信息
     *
     * @param config 应用配置
     */
    void saveAppConfig(AppConfig config);

    /**
     * 应用配置最新版本号
     *
     * @return 应用配置最新版本号
     */
    long getAppConfigLatestVersion();

    /***
     * 更新应用配置列表
     *
     * @param configList 应用配置列表
     * @param version 版本号
     */
    void updateAppConfigList(List<AppConfig> configList, long version);
}
