package com.zalnerex.launcher.user.data;

import android.support.annotation.NonNull;

import com.zalnerex.launcher.common.data.entity.UserEntity;
import com.zalnerex.launcher.common.data.source.UserDataSource;
import com.zalnerex.launcher.common.model.UserModel;
import com.zaze.utils.JsonUtil;
import com.zaze.utils.ZCallback;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 用户信息
 *
 */
public class UserModelImpl implements UserModel {

    private UserDataSource.Local localDataSource;
    private UserDataSource.Remote remoteDataSource;

    public UserModelImpl() {
        localDataSource = new UserLocalDataSource();
        remoteDataSource = new UserRemoteDataSource();
    }

    //                  请求服务器数据


    /**
     * 登录页面账号检索
     *
     * @param account  有可能是 logonName userName
     * @param callback 回调
     */
    @Override
    public void reqUserInfo(String account, @NonNull ZCallback<String> callback) {
        remoteDataSource.reqUserInfo(account, callback);
    }

    /**
     * 请求用户详情
     *
     * @param userId   用户ID
     * @param callback 回调
     */
    @Override
    public void reqUserDetail(long userId, @NonNull final ZCallback<String> callback) {
        remoteDataSource.reqUserDetail(userId, new ZCallback<String>() {
            @Override
            public String preNext(String s) {
                saveUserDetail(JsonUtil.parseJson(s, UserEntity.class));
                return callback.preNext(s);
            }

            @Override
            public void onNext(String s) {
                callback.onNext(s);
            }

            @Override
            public void onCompleted() {
                callback.onCompleted();
            }

        });
    }

    /**
     * 请求补全用户信息手机验证码
     *
     * @param mobile   手机号
     * @param callback 回调
     */
    @Override
    public void reqCompletedCode(String mobile, @NonNull ZCallback<String> callback) {
        remoteDataSource.reqCompletedCode(mobile, callback);
    }

    /**
     * 请求重置密码手机验证码
     *
     * @param logonName 账号
     * @param mobile    手机号
     * @param callback  回调
     */
    @Override
    public void reqVerifyCode(String logonName, String mobile, @NonNull ZCallback<String> callback) {
        remoteDataSource.reqVerifyCode(logonName, mobile, callback);
    }

    /**
     * 验证账号是否跟手机匹配
     *
     * @param logonName 账号
     * @param mobile    手机号
     * @param callback  回调
     */
    @Override
    public void checkPhone(String logonName, String mobile, @NonNull ZCallback<String> callback) {
        remoteDataSource.checkPhone(logonName, mobile, callback);
    }

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param callback    回调
     */
    @Override
    public void modifyPassword(String oldPassword, String newPassword, @NonNull ZCallback<String> callback) {
        remoteDataSource.modifyPassword(oldPassword, newPassword, callback);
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
        remoteDataSource.replenishMessage(newUser, newPassword, verifyCode, callback);
    }

    /**
     * 请求找回密码问题内容
     *
     * @param logonName 账号
     * @param callback  回调
     */
    @Override
    public void reqSecurityQuestions(String logonName, @NonNull ZCallback<String> callback) {
        remoteDataSource.reqSecurityQuestions(logonName, callback);
    }

    /**
     * 验证找回密码问题答案
     *
     * @param logonName  账号
     * @param stringList 问题答案list
     * @param callback   回调
     */
    @Override
    public void verifySecurityQuestions(String logonName, @NonNull List<String> stringList, boolean isLimit, @NonNull ZCallback<String> callback) {
        remoteDataSource.verifySecurityQuestions(logonName, stringList, isLimit, callback);
    }

    /**
     * 设置密码
     *
     * @param logonName   账号
     * @param newPassword 新密码
     * @param token       验证
     * @param type        类型 0:手机号 1:问题
     * @param callback    回调
     */
    @Override
    public void setNewPassword(String logonName, String newPassword,
                               String mobile, String token, int type, @NonNull ZCallback<String> callback) {
        remoteDataSource.setNewPassword(logonName, newPassword, mobile, token, type, callback);
    }


    //                  存数据

    /**
     * 存储用户信息
     *
     * @param currentUser 用户信息
     */
    @Override
    public void saveUserDetail(UserEntity currentUser) {
        localDataSource.saveUserDetail(currentUser);
    }

    @Override
    public void reqAvatarChoiceList(@NotNull ZCallback<String> callback) {
        remoteDataSource.reqAvatarChoiceList(callback);
    }

    @Override
    public void setUserAvatar(long userId, @NotNull String url, @NotNull String md5, @NotNull ZCallback<String> callback) {
        remoteDataSource.setUserAvatar(userId, url, md5, callback);
    }
}
