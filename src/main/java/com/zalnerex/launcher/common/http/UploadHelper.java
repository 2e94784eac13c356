/*
 * Uploads a local file through the OkHttp-based XHUploadProxy and reports the result to a
 * ZCallback. uploadBury and uploadFileLogService both post to a file-server path under
 * SessionData's base URL, using the folder "bury" or "launcher"; only the bury route passes false
 * for the network-error flag. upload() checks the file synchronously, calling onError and
 * returning -1 on a bad file, and otherwise starts the asynchronous request and returns 0. Success
 * goes to RequestHelper.processSuccess on the thread the proxy calls back on, while failure is
 * posted to the UI thread for RequestHelper.dealError.
 */
package com.zalnerex.launcher.common.http;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.http.strategy.xh.config.AllowUploadNetworkError;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadOkHttpProxy;
import com.xh.xhcore.common.http.strategy.xh.upload.XHUploadProxy;
import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.util.plugins.ThreadPlugins;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZStringUtil;
import com.zaze.utils.date.ZDateUtil;

import java.io.File;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : XHUpload的帮助类
 */
public class UploadHelper {

    /**
     * 上传至bury系统
     *
     * @param filePath 本地文件路径
     * @param callback 请求返回结果
     */
    public static void uploadBury(String filePath, @Nullable final ZCallback<String> callback) {
        // The trailing false ends up in the AllowUploadNetworkError tag set on the proxy.
        uploadToLogService(filePath, "bury", callback, false);
    }

    /**
     * 上传至Launcher Log的文件服务器
     *
     * @param filePath 本地文件地址
     * @param callback 请求返回结果
     */
    public static void uploadFileLogService(String filePath, @Nullable final ZCallback<String> callback) {
        // Goes through the three-argument overload, which passes true for the network-error flag.
        uploadToLogService(filePath, "launcher", callback);

    }

    private static void uploadToLogService(String filePath, String folder, ZCallback<String> callback) {
        uploadToLogService(filePath, folder, callback, true);
    }

    private static void uploadToLogService(String filePath, String folder, final ZCallback<String> callback, boolean allowUploadNetworkError) {
        // 上传到文件服务器
        XHLog.i("Http[Lc] ", "上传到文件服务器");
        // The caller's callback is wrapped so it may be null. toast is passed as false, so these
        // log uploads never ask RequestHelper to show a toast.
        UploadHelper.upload(SessionData.getHttpUrl() + "/XHFileServer/file/upload/CA106002", filePath, folder, new ZCallback<String>() {
            @Override
            public String preNext(String data) {
                // The raw response is logged before the caller can change it. Without a callback,
                // the data passes through unchanged.
                XHLog.i("Debug[Lc] ", data);
                if (callback != null) {
                    return callback.preNext(data);
                }
                return data;

            }

            @Override
            public void onNext(String data) {
                if (callback != null) {
                    callback.onNext(data);
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onError(errorCode, errorMessage);
                }
            }
        }, false, allowUploadNetworkError);
    }

    /**
     * 通用文件上传实现，该方法支持上传任何文件
     *
     * @param url      接口地址
     * @param filePath 本地文件地址
     * @param folder   上传到文件服务器的文件夹
     */
    public static int upload(String url, String filePath, String folder, final ZCallback<String> callback, final boolean toast) {
        // Delegates with the network-error flag set to true.
        return upload(url, filePath, folder, callback, toast, true);
    }

    /**
     * error: -1 文件不存在、为空或是文件夹
     *
     * @param allowUploadNetworkError 是否允许默认提示网络错误, true 提示, false 不提示
     */
    public static int upload(String url, String filePath, String folder, final ZCallback<String> callback, final boolean toast, boolean allowUploadNetworkError) {
        JSONObject headers = new JSONObject();
        try {
            if (!TextUtils.isEmpty(folder)) {
                headers.put("Folder", ZStringUtil.format("%s/%s", folder, ZDateUtil.timeMillisToString(ZDateUtil.getDayStart(System.currentTimeMillis()), "yyyyMMdd")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("headList", headers.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        XHLog.i("Http[Lc] ", "上传 url : %s, filePath : %s", url, filePath);

        // The checks run in order: missing, then zero length, then directory. Each one reports -1
        // both through onError and as the return value, before any request is made.
        File file = new File(filePath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onError(-1, "需要上传的文件不存在！！");
            }
            return -1;
        }
        if (file.length() <= 0) {
            if (callback != null) {
                callback.onError(-1, "不支持上传空文件！！");
            }
            return -1;
        }
        if (file.isDirectory()) {
            if (callback != null) {
                callback.onError(-1, "不支持上传文件夹！！");
            }
            return -1;
        }
        XHUploadOkHttpProxy proxy =
                XHUploadProxy.createOkHttp()
                        // 对于Aliyun的上传方式, 需要设置额外的文件唯一定位符(差不多就是Aliyun中文件的相对目录)
                        .setAliyunExtraPath(Arrays.asList(folder, ZDateUtil.timeMillisToString(ZDateUtil.getDayStart(System.currentTimeMillis()), "yyyyMMdd")))
                        .tag(AllowUploadNetworkError.class, new AllowUploadNetworkError(allowUploadNetworkError))
                        // 设置本地文件路径
                        .setLocalPath(filePath)
                        // 设置请求地址
                        .setUrl(url);
        proxy.setCallback(new XHRequestCallBack.XHUploadCallBack() {
            @Override
            public void success(int i, String resultStr) {
                XHLog.i("Debug[Lc] ", "上传成功");
                // Runs on the thread the proxy uses for its callback, with no switch to the UI
                // thread.
                RequestHelper.processSuccess(resultStr, callback, toast);

            }

            @Override
            public void failed(final int errorCode, final String errorMessage) {
                XHLog.w("Error[Lc] ", errorCode + "上传失败" + errorMessage);
                // Failure handling is posted to the UI thread with zero delay, so dealError runs
                // after the current UI task.
                ThreadPlugins.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestHelper.dealError(callback, errorCode, errorMessage, errorMessage, toast);
                    }
                }, 0);
            }
        }).request();
        // A return of 0 only means the request was started. The actual result arrives later
        // through the callback.
        return 0;
    }

}
