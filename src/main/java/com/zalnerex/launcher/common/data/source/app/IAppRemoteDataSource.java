package com.zalnerex.launcher.common.data.source.app;

import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.http.LResponse;
import com.zaze.utils.ZCallback;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description: 远程数据数据
 */
public interface IAppRemoteDataSource {
    /**
     * 请求学生应用安全策略
     *
     * @param callback 请求结果回调
     * @param version  当前版本
     */
    void reqStuAppSecurity(ZCallback<String> callback, long version);

    /**
     * 请求教师应用安全策略
     *
     * @param callback 请求结果回调
     * @param version  当前版本
     */
    void reqTeaAppSecurity(ZCallback<String> callback, long version);

    /**
     * Requests update info for one package. The update type is passed through as given, and the
     * result arrives as a string through the callback.
     */
    void reqUpdateInfo(String packageName, int updateType, ZCallback<String> callback);

    /**
     * 获取用户老接口
     * @param version 版本
     * @return 请求结果
     */
    Observable<LResponse> requestUserAppList(long version);

    /**
     * 获取用户老借口
     * @param callback 回调
     * @param version 版本
     */
    void requestUserAppList(final ZCallback<String> callback, final long version);

    /**
     * 请求app安装结果
     * @param installStatus 安装状态
     * @param callback      请求结果回调
     */
    void uploadAppInstallResult(List<AppInstalledStatus> installStatus, ZCallback<String> callback);

    /**
     * Reports app update results to the backend, in the same way uploadAppInstallResult reports
     * install results; the callback receives the response string.
     */
    void uploadAppUpdateResult(List<AppUpdateStatus> list, ZCallback<String> callback);
}
