package com.zalnerex.launcher.common.data.source.app;

import com.zalnerex.launcher.common.data.entity.AppBlackRoster;

import java.util.List;

/**
 * Description: 应用黑名单
 */
interface IAppBlackRosterDataSource {

    /**
     * 保存应用黑(白)名单列表
     *
     * @param responseList 网络请求应用黑(白)名单列表
     */
    void saveBlackRosterList(List<AppBlackRoster> responseList);

    /**
     * 获取应用黑(白)名单列表
     *
     * @return 应用黑(白)名单列表
     */
    List<AppBlackRoster> getBlackRosterList();

    /**
     * 黑(白)名单表最新版本号
     *
     * @return 黑(白)名单表最新版本号
     */
    long getBlackRosterLatestVersion();
}
