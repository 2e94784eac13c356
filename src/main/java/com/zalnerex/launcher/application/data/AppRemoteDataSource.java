/*
 * Builds HTTP requests for app-related backend endpoints, using the user id, user type and school
 * id held in SessionData. Read calls build a path and a query map and pass them to requestGetFul,
 * or to requestGetFulSync for the Observable overload, both from BaseRemoteDataSource. Upload
 * calls turn a list into JSON, post it with the device's Build.DISPLAY in an osDisplay header, and
 * send it through requestWithRestful. Results reach callers through a ZCallback, or through an
 * Observable of LResponse, and each call writes a log line before sending.
 */
package com.zalnerex.launcher.application.data;

import android.os.Build;
import android.support.annotation.NonNull;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.BaseRemoteDataSource;
import com.zalnerex.launcher.common.data.entity.AppInstalledStatus;
import com.zalnerex.launcher.common.data.entity.AppUpdateStatus;
import com.zalnerex.launcher.common.data.source.app.IAppRemoteDataSource;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.LRequestBody;
import com.zalnerex.launcher.common.http.LResponse;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZHttpUtil;
import com.zaze.utils.ZStringUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：应用远程数据
 */
public class AppRemoteDataSource extends BaseRemoteDataSource implements IAppRemoteDataSource {

    @Override
    public Observable<LResponse> requestUserAppList(long version) {
        XHLog.i("Http[Lc] ", "%s", "获取用户已配置应用列表");
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(version));
        params.put("userType", String.valueOf(SessionData.getUserType()));
        // The user id is formatted with %d here, while the security and upload paths use %s.
        return requestGetFulSync(ZStringUtil.format("/api/v1/users/%d/apps/", SessionData.getUserId()), params);
    }

    @Override
    public void requestUserAppList(ZCallback<String> callback, long version) {
        XHLog.i("Http[Lc] ", "%s", "获取用户已配置应用列表");
        String path = ZStringUtil.format("/api/v1/users/%d/apps/", SessionData.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("version", String.valueOf(version));
        params.put("userType", String.valueOf(SessionData.getUserType()));
        requestGetFul(path, params, callback);
    }

    @Override
    public void reqStuAppSecurity(ZCallback<String> callback, long version){
        XHLog.i("Http[Lc] ", "请求学生应用安全配置");
        String path = ZStringUtil.format("/api/v1/platform/student/%s/app/security/info", SessionData.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(SessionData.getUserId()));
        // Only the student request sends the device model as deviceType; the teacher request has
        // the same parameters without it.
        params.put("deviceType", Build.MODEL);
        params.put("schoolId", String.valueOf(SessionData.getSchoolId()));
        params.put("version", String.valueOf(version));
        requestGetFul(path, params, callback);
    }

    @Override
    public void reqTeaAppSecurity(ZCallback<String> callback, long version){
        XHLog.i("Http[Lc] ", "请求教师应用安全配置");
        String path = ZStringUtil.format("/api/v1/platform/teacher/%s/app/security/info", SessionData.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(SessionData.getUserId()));
        params.put("schoolId", String.valueOf(SessionData.getSchoolId()));
        params.put("version", String.valueOf(version));
        requestGetFul(path, params, callback);
    }

    @Override
    public void uploadAppUpdateResult(List<AppUpdateStatus> jsonArray, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "上报更新结果");
        // The path embeds both the session user id and the device id from getDeviceId_2.
        String path = ZStringUtil.format("/api/v1/users/%s/devices/%s/tasks/result", SessionData.getUserId(), BaseApplication.getInstance().getDeviceId_2());
        Map<String, String> params = new HashMap<>();
        params.put("schoolId", String.valueOf(SessionData.getSchoolId()));
        // schoolId travels in the query string built by ZHttpUtil.buildGetRequest, while the
        // status list is the JSON body.
        LRequest request = new LRequest.Builder()
                .url(url() + ZHttpUtil.buildGetRequest(path, params))
                .header("osDisplay", Build.DISPLAY)
                .post(LRequestBody.create(JsonUtil.objToJson(jsonArray)))
                .build();
        requestWithRestful(request, callback);
    }

    @Override
    public void uploadAppInstallResult(List<AppInstalledStatus> jsonArray, ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "上传应用安装信息");
        String path = ZStringUtil.format("/api/v1/users/%s/devices/%s/apps/changes", SessionData.getUserId(), BaseApplication.getInstance().getDeviceId_2());
        // Unlike uploadAppUpdateResult, no query parameters are added, so the URL is just url()
        // plus the path.
        LRequest request = new LRequest.Builder()
                .url(url() + path)
                .header("osDisplay", Build.DISPLAY)
                .post(LRequestBody.create(JsonUtil.objToJson(jsonArray)))
                .build();
        requestWithRestful(request, callback);
    }

    @Override
    public void reqUpdateInfo(String appId, int versionCode, ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "获取应用版本信息");
        String path = ZStringUtil.format("/api/v1/applications/%s/versions/%s/info", appId, versionCode);
        // The app id and version code go in the path, and null is passed as the parameter map.
        requestGetFul(path, null, callback);
    }
}
