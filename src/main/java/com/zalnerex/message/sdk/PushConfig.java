/*
 * Holds the immutable push settings, which are built through the nested Build class. Build starts
 * from defaults and reads the app id and secret from the manifest meta-data when it is given a
 * Context. Its setters ignore empty URLs, null classes and short heartbeat delays. build() then
 * derives the three endpoint URLs by appending fixed paths to the base and send addresses.
 */
package com.zalnerex.message.sdk;

import android.app.IntentService;
import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnerex.message.sdk.entity.PushMetaData;

/**
 * Description : 配置实体类
 */
public class PushConfig {
  /**
   * 认证地址
   */
  final String loginUrl;
  /**
   * 获取TCP连接地址
   */
  final String pbsUrl;
  /**
   * 发送推送消息地址
   */
  final String sendUrl;
  /**
   * 用户ID, 为了处理同一设备下多用户问题
   */
  final long userId;
  /**
   * 学校ID
   */
  final long schoolId;

  final long heartDelayMillis;

  final Class<? extends Service> serviceClass;

  final Class<? extends IntentService> receiverService;

  final String appId, appSecret;

  /**
   * Paths are appended as they are: a base U gives U/as/login and U/as/getPbsServer, and a send
   * base S gives S/sendMsg.
   */
  private PushConfig(Build build) {
    this.loginUrl = build.url + "/as/login";
    this.pbsUrl = build.url + "/as/getPbsServer";
    this.sendUrl = build.sendUrl + "/sendMsg";
    this.userId = build.userId;
    this.schoolId = build.schoolId;
    this.serviceClass = build.serviceClass;
    this.receiverService = build.receiverService;
    this.heartDelayMillis = build.heartDelayMillis;
    this.appId = build.appId;
    this.appSecret = build.appSecret;
  }

  /**
   * A non-positive id on either side matches anything: config 0 with 5 is true, config 7 with 5 is
   * false, and 7 with 7 is true.
   */
  public boolean matchUser(long userId) {
    return (this.userId <= 0 || userId <= 0) || (this.userId == userId);
  }

  public static class Build {
    private String url = "http://pnlogin.example";
    private String sendUrl = "http://pnlogin.example";
    private long userId;
    private long schoolId = 0;
    private long heartDelayMillis;
    private Class<? extends Service> serviceClass = PushService.class;
    private Class<? extends IntentService> receiverService = null;
    private String appId, appSecret;

    public Build() {
      // Passing null skips the meta-data read, so appId and appSecret stay null until they are
      // set.
      this(null);
    }

    public Build(Context context) {
      if (context != null) {
        ApplicationInfo ai;
        try {
          // A missing package is logged and then treated like absent meta-data.
          ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
          ai = null;
        }
        if (ai != null) {
          Bundle metaData = ai.metaData;
          if (metaData != null) {
            this.appId = metaData.getString(PushMetaData.PUSH_APP_ID);
            this.appSecret = metaData.getString(PushMetaData.PUSH_APP_SECRET);
          }
        }
      }
      // Set after the meta-data read, so every builder starts at the 90000 ms default.
      this.heartDelayMillis = PushConstants.HEART_DELAY;
    }

    public Build url(String url) {
      if (!TextUtils.isEmpty(url)) {
        this.url = url;
      }
      return this;
    }

    public Build sendUrl(String sendUrl) {
      if (!TextUtils.isEmpty(sendUrl)) {
        this.sendUrl = sendUrl;
      }
      return this;
    }

    public Build schoolId(long schoolId) {
      this.schoolId = schoolId;
      return this;
    }

    public Build heartDelayMillis(long heartDelayMillis) {
      // Only values above 10000 ms replace the current delay; 5000 is ignored and 90000 remains.
      if (heartDelayMillis > 10000L) {
        this.heartDelayMillis = heartDelayMillis;
      }
      return this;
    }

    public Build serviceClass(Class<? extends Service> serviceClass) {
      if (serviceClass != null) {
        this.serviceClass = serviceClass;
      }
      return this;
    }

    /**
     * receiverService starts as null, and a null argument leaves the current value in place.
     */
    public Build receiverService(Class<? extends IntentService> receiverService) {
      if (receiverService != null) {
        this.receiverService = receiverService;
      }
      return this;
    }

    public Build appId(String appId) {
      this.appId = appId;
      return this;
    }

    public Build appSecret(String appSecret) {
      this.appSecret = appSecret;
      return this;
    }

    public Build userId(long userId) {
      this.userId = userId;
      return this;
    }

    /**
     * The presets only chain the setters, so later setter calls override them, while earlier calls
     * are overwritten for the fields a preset touches.
     */
    public Build debug() {
      return url("http://192.168.5.27:8010")
          .sendUrl("http://192.168.5.27:8000")
          .schoolId(2747);
    }

    public Build test() {
      return url("http://192.168.10.19:8010")
          .sendUrl("http://192.168.10.19:8000")
          .schoolId(2747);
    }

    public Build release() {
      return url("http://pnlogin.example");
    }

    public PushConfig build() {
      return new PushConfig(this);
    }
  }
}
