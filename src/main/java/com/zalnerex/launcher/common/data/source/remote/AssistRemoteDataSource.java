/*
 * Builds REST requests against the base address from url() and passes each one, with the caller's
 * callback, to requestWithRestful, which delivers the response as a String. Each path is filled
 * from the session's user id, the device id from getDeviceId_2, and, where needed, a caller-given
 * assist id. There are four calls: fetch the assists posted for this user and device, fetch the
 * tasks of one assist, send a PUT heartbeat for one assist, and POST a task result as JSON. No
 * state is kept between calls; every input is read fresh from SessionData and the application each
 * time.
 */
package com.zalnerex.launcher.common.data.source.remote;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.XhApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.BaseRemoteDataSource;
import com.zalnerex.launcher.common.data.entity.AssistTaskResult;
import com.zalnerex.launcher.common.data.source.AssistDataSource;
import com.zalnerex.launcher.common.http.LRequest;
import com.zalnerex.launcher.common.http.LRequestBody;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;

import java.util.HashMap;

public class AssistRemoteDataSource extends BaseRemoteDataSource implements AssistDataSource.Remote {

    /**
     * 请求获取指定用户设备的协助
     */
    @Override
    public void requestAssist(ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "获取发布的协助");
        LRequest request = new LRequest.Builder()
                .url(ZStringUtil.format("%s/api/v1/users/%s/devices/%s/assists", url(),
                        SessionData.getUserId(), XhApplication.getInstance().getDeviceId_2()))
                .saveError(false)
                .build();
        requestWithRestful(request, callback);
    }

    @Override
    public void requestAssistTask(@NonNull String assistId, @NonNull ZCallback<String> callback) {
        // An empty or null id sends no request: the callback gets onError(-1, "") and then
        // onCompleted, so the caller still sees the call finish.
        if(TextUtils.isEmpty(assistId)) {
            callback.onError(-1, "");
            callback.onCompleted();
            return;
        }
        XHLog.i("Http[Lc] ", "请求获取协助任务");
        LRequest request = new LRequest.Builder()
                .url(ZStringUtil.format("%s/api/v1/users/%s/devices/%s/assists/%s/tasks", url(), SessionData.getUserId(),
                        XhApplication.getInstance().getDeviceId_2(), assistId))
                .saveError(false)
                .build();
        requestWithRestful(request, callback);
    }

    /**
     * 发送协助心跳（PUT，参数带 deviceId）
     */
    @Override
    public void sendAssistHeart(@NonNull String assistId, @NonNull ZCallback<String> callback) {
        // Here an empty or null id returns at once, with no request and no call to the callback.
        if(TextUtils.isEmpty(assistId)) {
            return;
        }
        XHLog.i("Http[Lc] ", "发送协助心跳");
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", XhApplication.getInstance().getDeviceId_2());
        // The device id goes in a params map passed beside the URL rather than in the path, and
        // put(null) turns the request into a PUT given a null body.
        LRequest request = new LRequest.Builder().url(
                ZStringUtil.format("%s/api/v1/assists/%s/active", url(), assistId),
                params)
                .put(null).saveError(false).build();

        requestWithRestful(request, callback);
    }

    @Override
    public void upAssistResult(@NonNull AssistTaskResult assistTaskResult, ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "上传协助结果");
        LRequest request = new LRequest.Builder()
                .url(ZStringUtil.format("%s/api/v1/users/%s/devices/%s/assist/result", url(), SessionData.getUserId(),
                        XhApplication.getInstance().getDeviceId_2()))
                .post(LRequestBody.create(JsonUtil.objToJson(assistTaskResult)))
                .saveError(false)
                .build();
        requestWithRestful(request, callback);
    }

}
