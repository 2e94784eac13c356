/*
 * Sends the user account requests to the server: looking up and fetching users, phone verification
 * codes, password change and reset, security questions, profile completion and avatars. Each
 * method logs the call and builds its path, query map and, where needed, a JSON body. It then
 * hands them to a GET, POST, PATCH or PUT helper from the base class, and the result reaches the
 * caller only through the given ZCallback. Paths for the signed-in user's own data take the id
 * from SessionData, while reqUserDetail and setUserAvatar take it as an argument. Passwords are
 * passed through PasswordEncryptor before they go into a body.
 */
package com.zalnerex.launcher.user.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.launcher.common.cache.SessionData;
import com.zalnerex.launcher.common.data.BaseRemoteDataSource;
import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.data.source.UserDataSource;
import com.zalnerex.launcher.common.util.NetworkUtil;
import com.zalnerex.launcher.common.util.PasswordEncryptor;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;
import com.zaze.utils.ZHttpUtil;
import com.zaze.utils.ZStringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户 RemoteDataSource
 *
 */
public class UserRemoteDataSource extends BaseRemoteDataSource implements UserDataSource.Remote {

    public UserRemoteDataSource() {
    }

    /**
     * 请求用户信息
     *
     * @param account  登录账号
     * @param callback 接口回调
     */
    @Override
    public void reqUserInfo(String account, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u7528\u6237\u4fe1\u606f%s", account);
        Map<String, String> params = new HashMap<>();
        params.put("logonName", account);
        // The logon name is put into the path as a query string by buildGetRequest, so the
        // separate param map is null.
        requestGetFul(ZHttpUtil.buildGetRequest("/api/v1/users/match", params), null, callback);
    }

    /**
     * 请求用户详情
     *
     * @param userId   用户id
     * @param callback 接口回调
     */
    @Override
    public void reqUserDetail(long userId, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u7528\u6237\u8be6\u60c5%s", userId);
        // The user id goes into the path, e.g. 42 gives /api/v1/users/42.
        requestGetFul(ZStringUtil.format("/api/v1/users/%s", userId), null, callback);
    }

    /**
     * 请求补全用户信息手机验证码
     *
     * @param mobile   手机号
     * @param callback 接口回调
     */
    @Override
    public void reqCompletedCode(String mobile, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u8865\u5168\u8d44\u6599\u624b\u673a\u9a8c\u8bc1\u7801");
        // The code is requested for the signed-in user, whose id comes from the session rather
        // than from a parameter.
        String path = ZStringUtil.format("/api/v1/users/%s/completed/code", SessionData.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        requestGetFul(path, params, callback);
    }

    /**
     * 请求找回密码手机验证码
     *
     * @param logonName 登录账号
     * @param mobile    手机号
     * @param callback  接口回调
     */
    @Override
    public void reqVerifyCode(String logonName, String mobile, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u627e\u56de\u5bc6\u7801\u624b\u673a\u9a8c\u8bc1\u7801");
        String path = ZStringUtil.format("/api/v1/users/password/code", SessionData.getUserId());
        Map<String, String> params = new HashMap<>();
        params.put("logonName", logonName);
        params.put("mobile", mobile);
        // Logon name and mobile are sent as query parameters on a fixed path.
        requestGetFul(path, params, callback);
    }

    /**
     * 验证账号和手机的绑定关系
     *
     * @param logonName 用户名
     * @param mobile    手机号
     * @param callback  回调
     */
    @Override
    public void checkPhone(String logonName, String mobile, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u9a8c\u8bc1\u8d26\u53f7\u548c\u624b\u673a\u7684\u7ed1\u5b9a\u5173\u7cfb");
        // Both values are placed straight into path segments, e.g. logon name a1 and mobile m1
        // give /api/v1/users/a1/m1/verify.
        requestGetFul(ZStringUtil.format("/api/v1/users/%s/%s/verify", logonName, mobile), null, callback);
    }

    /**
     * 修改密码
     *
     * @param oldPassWord 旧密码
     * @param newPassWord 新密码
     * @param callback    回调
     */
    @Override
    public void modifyPassword(String oldPassWord, String newPassWord, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u4fee\u6539\u7528\u6237\u5bc6\u7801");
        String path = ZStringUtil.format("/api/v1/users/%s/password", SessionData.getUserId());
        JSONObject jsonObject = new JSONObject();
        try {
            // Old and new passwords are each encrypted before going into the body, which is sent
            // by PATCH with no query map.
            jsonObject.put("logonPassword", PasswordEncryptor.encrypt(oldPassWord));
            jsonObject.put("newLogonPassword", PasswordEncryptor.encrypt(newPassWord));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPatchFul(path, null, jsonObject.toString(), callback);
    }

    /**
     * 补全用户信息
     *
     * @param newUser     后台原有信息
     * @param newPassword 新密码
     * @param verifyCode  手机验证码
     * @param callback    回调
     */
    @Override
    public void replenishMessage(@NonNull UserEntity newUser, String newPassword, String verifyCode, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8865\u5168\u7528\u6237\u4fe1\u606f");
        String mobile = newUser.getMobile();
        JSONObject jsonObject = new JSONObject();
        try {
            // Mobile and security questions are optional and only added when present, so an empty
            // mobile or an empty list leaves that field out of the body.
            if (!TextUtils.isEmpty(mobile)) {
                jsonObject.put("mobile", mobile);
            }
            List<UserEntity.SecurityQuestionsBean> securityQuestions = newUser.getSecurityQuestions();
            if (securityQuestions != null && !securityQuestions.isEmpty()) {
                jsonObject.put("securityQuestions", JsonUtil.toJsonArray(securityQuestions));
            }
            // The new password and verify code are always sent, and the password is encrypted
            // first.
            jsonObject.put("newPassword", PasswordEncryptor.encrypt(newPassword));
            jsonObject.put("verifyCode", verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestPatchFul(ZStringUtil.format("/api/v1/users/%s/completed", SessionData.getUserId()), null, jsonObject.toString(), callback);
    }

    /**
     * 请求找回密码问题内容
     *
     * @param logonName 登录账号
     * @param callback  接口回调
     */
    @Override
    public void reqSecurityQuestions(String logonName, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u627e\u56de\u5bc6\u7801\u95ee\u9898\u5185\u5bb9");
        Map<String, String> params = new HashMap<>(2);
        params.put("logonName", logonName);
        // The device's WLAN MAC address is sent with the logon name on each question request.
        params.put("mac", NetworkUtil.getWLANMacAddress());
        requestGetFul("/api/v1/users/questions", params, callback);
    }

    /**
     * 验证找回密码问题答案
     *
     * @param logonName  登录账号
     * @param stringList 答案list
     * @param hasBan     是否可以封杀
     * @param callback   接口回调
     */
    @Override
    public void verifySecurityQuestions(String logonName, @NonNull List<String> stringList, boolean hasBan, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u9a8c\u8bc1\u627e\u56de\u5bc6\u7801\u95ee\u9898\u7b54\u6848");
        Map<String, String> params = new HashMap<>(2);
        params.put("logonName", logonName);
        params.put("mac", NetworkUtil.getWLANMacAddress());
        // The flag is sent as the text true or false. The answers list becomes a JSON array in the
        // POST body, while the other values stay in the query string built by buildGetRequest.
        params.put("isLimit", hasBan ? "true" : "false");
        requestPostFul(ZHttpUtil.buildGetRequest("/api/v1/users/questions/verify", params), JsonUtil.objToJson(stringList), callback);
    }

    /**
     * 创建新密码
     *
     * @param logonName   登录账号
     * @param newPassword 新密码
     * @param mobile      手机号
     * @param token       加密 token
     * @param type        类型 0:手机号 1:问题
     * @param callback    接口回调
     */
    @Override
    public void setNewPassword(String logonName, String newPassword,
                               String mobile, String token, int type, @NonNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bbe\u7f6e\u65b0\u5bc6\u7801");
        Map<String, String> params = new HashMap<>(2);
        params.put("logonName", logonName);
        params.put("mobile", mobile);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("newPassword", PasswordEncryptor.encrypt(newPassword));
            jsonObject.put("token", token);
            // type is a plain int with no check here, so the caller must pass the value that
            // matches how the token was obtained.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // PUT on a fixed path, with logon name and mobile in the query and the encrypted password,
        // token and type in the body.
        requestPutFul("/api/v1/users/password", params, jsonObject.toString(), callback);
    }

    @Override
    public void reqAvatarChoiceList(@NotNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bf7\u6c42\u5934\u50cf\u5217\u8868");
        HashMap<String, String> params = new HashMap<>();
        // Any session that is not a student asks for the teacher avatar list.
        params.put("roles", SessionData.isStudent() ? "student" : "teacher");
        requestGetFul("/api/v1/users/avatars", params, callback);
    }

    @Override
    public void setUserAvatar(long userId, @NotNull String url, @NotNull String md5, @NotNull ZCallback<String> callback) {
        XHLog.i("Http[Lc] ", "\u8bbe\u7f6e\u7528\u6237\u5934\u50cf");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body pairs the avatar's MD5 with its path URL. The user id in the path comes
            // from the argument, not the session, so whatever id is passed is the one updated.
            jsonObject.put("avatarMd5", md5);
            jsonObject.put("avatarPath", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent by POST with no query map.
        requestPostFul(ZStringUtil.format("/api/v1/users/%s/avatars", userId), jsonObject.toString(), callback);
    }
}
