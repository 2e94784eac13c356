package com.zalnerex.launcher.common.data.source.app;

import com.zalnerex.launcher.common.data.entity.AppInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Single local entry point for app data. It combines the update task, config, blacklist, installed
 * status and update status stores with the app list methods below, so one implementation serves
 * all of them.
 */
public interface IAppLocalDataSource extends IAppUpdateTaskDataSource,
        IAppConfigDataSource,
        IAppBlackRosterDataSource,
        IAppInstalledStatusDataSource,
        IAppUpdateStatusDataSource {

    /**
     * 保存启魔应用
     *
     * @param responseList 启魔应用列表
     */
    void saveAppList(List<AppInfo> responseList);

    /**
     * 获取启魔应用列表
     *
     * @return 启魔应用列表
     */
    List<AppInfo> getAppList();

    /**
     * 获取应用列表
     *
     * @return 应用列表
     */
    List<AppInfo> getNeedShowAppList();

    /**
     * 获取应用列表(带分页)
     *
     * @param start 起始位置
     * @param limit 每页大小
     * @return 应用列表
     */
    List<AppInfo> getNeedShowAppList(int start, int limit);


    /**
     * 应用列表改动了版本号
     *
     * @return 应用列表改动了版本号
     */
    long getAppLatestVersion();

    /**
     * 需要用户安装的应用
     *
     * @return 需要用户安装的应用列表
     */
    List<AppInfo> getUserNeedInstallAppList();

    /**
     * 获取包名对应的应用
     *
     * @param packageName 包名
     * @return 包名对应的应用
     */
    AppInfo getAppInfo(String packageName);

    /**
     * 删除应用
     *
     * @param list 应用列表
     */
    void deleteApps(@NotNull List<AppInfo> list);

    /**
     * 解析用户应用
     *
     * @param jsonObject 消息对象
     */
    List<AppInfo> parseAppList(JSONObject jsonObject);


    /**
     * 解析应用配置
     *
     * @param jsonObject 应用对象
     */
    @Deprecated
    void parseAppConfig(JSONObject jsonObject);
}
