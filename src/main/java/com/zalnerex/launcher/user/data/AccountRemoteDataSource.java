/*
 * Builds the login and logout requests for the platform API and returns them as Observables for
 * the caller to subscribe to. Login sends a JSON body with the user name, a hashed password and
 * device and network details, plus QR login fields taken from the session when they belong to the
 * same account. Logout is a GET on a path carrying the user id.
 */
package com.zalnerex.launcher.user.data;

import android.os.Build;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.base.BaseApplication;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.BaseRemoteDataSource;
import com.zalnerex.launcher.common.data.source.AccountDataSource;
import com.zalnerex.launcher.common.http.LResponse;
import com.zalnerex.launcher.common.qr.LoginQr;
import com.zalnerex.launcher.common.util.NetworkUtil;
import com.zaze.utils.EncryptionUtil;
import com.zaze.utils.ZDeviceUtil;
import com.zaze.utils.ZStringUtil;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RemoteDataSource
 */
public class AccountRemoteDataSource extends BaseRemoteDataSource implements AccountDataSource.Remote {

    public AccountRemoteDataSource() {
    }
    //                -----------------登录--------------------

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @return 登录请求
     */
    @NotNull
    @Override
    public Observable<LResponse> userLogin(@NotNull String userName, @NotNull String password) {
        XHLog.i("Http[Lc] ", "\u767b\u5f55");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", userName);
            // The plain password never goes out: it is sent as its MD5 digest in upper case.
            jsonObject.put("password", EncryptionUtil.getMD5(password).toUpperCase());
            jsonObject.put("deviceId", BaseApplication.getInstance().getDeviceId_2());
            jsonObject.put("osDisplay", Build.DISPLAY);
            jsonObject.put("imei", ZStringUtil.parseString(ZDeviceUtil.getDeviceId(BaseApplication.getInstance())));
            jsonObject.put("ap", NetworkUtil.getNetwork(BaseApplication.getInstance()));
            jsonObject.put("mac", NetworkUtil.getWLANMacAddress());
            jsonObject.put("isNew", true);

            LoginQr loginQr = SessionData.getLoginQr();
            // QR fields are added only when a session QR exists and its account equals the typed
            // name ignoring case, e.g. typing "Abc" matches a QR account "abc".
            if (loginQr != null && userName.equalsIgnoreCase(loginQr.getAccount())) {
                // An empty code is left out rather than sent, while operatorId goes with any
                // matching QR.
                if (!TextUtils.isEmpty(loginQr.getCode())) {
                    jsonObject.put("code", loginQr.getCode());
                }
                jsonObject.put("operatorId", loginQr.getCurrentId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return postSync("/api/v1/platform/login", jsonObject);
    }

    /**
     * 登出
     *
     * @param userId 用户ID
     * @return 登出请求
     */
    @NotNull
    @Override
    public Observable<LResponse> userLogout(long userId) {
        XHLog.i("Http[Lc] ", "\u767b\u51fa");
        // The id is formatted into the path, e.g. user 42 gives /api/v1/platform/users/42/logout.
        return requestGetFulSync(ZStringUtil.format("/api/v1/platform/users/%s/logout", userId), null);
    }
}
