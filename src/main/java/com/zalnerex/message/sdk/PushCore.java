/*
 * Runs the push start-up chain: it fetches a client id over HTTP, stores and announces it, then
 * fetches the server list and asks PushManager to open the TCP connection. Incoming TCP data and
 * the client id reach the app in one of two ways. If a receiver service is known, they arrive as
 * an explicit service start. Otherwise they arrive as a broadcast whose action carries the app id
 * and secret. Retries go back through PushManager.sendCommand rather than running here.
 */
package com.zalnerex.message.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.sdk.entity.BuryType;
import com.zalnerex.message.sdk.entity.PushAction;
import com.zalnerex.message.sdk.entity.PushSessionData;
import com.zalnerex.message.utils.BuryUtils;
import com.zalnerex.message.utils.PushCallback;
import com.zalnerex.message.utils.PushSharedPrefUtil;
import com.zalnerex.message.utils.PushTAG;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Description : 推送SDK核心类, 负责具体实现, 管理网络请求, TCP 连接等操作
 */
class PushCore {

  public static void initialize(Context context, PushCallback<String> callback) {
    XHLog.i(PushTAG.TAG_MESSAGE, "开始初始化推送操作");
    getClientID(context, callback);
  }

  private static void getClientID(final Context context, final PushCallback<String> callback) {
    PushHttpReq.getClientId(context, new PushCallback<String>() {
      @Override
      public void onError(int code, String errorMessage) {
        XHLog.e(PushTAG.TAG_MESSAGE, "获取clientId失败");
        BuryUtils.setBuryAddReason(BuryType.HTTP_REQUEST_FAIL, "获取clientId失败");
        if (callback != null) {
          callback.onError(code, errorMessage);
        }
      }

      @Override
      public void onNext(String clientId) {
        // An empty id is reported as error -1, and the wrapped request still calls onCompleted
        // afterwards.
        if (!TextUtils.isEmpty(clientId)) {
          XHLog.i(PushTAG.TAG_MESSAGE, "获取clientId成功 : " + clientId);
          // Saved before onReceiverClientId runs, because that method reads the id back through
          // PushSessionData instead of taking it as an argument.
          PushSharedPrefUtil.saveClientId(context, clientId);
          onReceiverClientId(context);
          initIpPort(context);
          if (callback != null) {
            callback.onNext(clientId);
          }
        } else {
          XHLog.e(PushTAG.TAG_MESSAGE, "获取clientId为空");
          BuryUtils.setBuryAddReason(BuryType.HTTP_REQUEST_FAIL, "获取clientId为空");
          if (callback != null) {
            callback.onError(-1, "获取clientId为空");
          }
        }
      }

      @Override
      public void onCompleted() {
        if (callback != null) {
          callback.onCompleted();
        }
      }
    });
  }

  public static void initIpPort(final Context context) {
    // Resets the address list with null and rebinds the TCP data callback before the request, so
    // data that arrives later is routed to onReceiverData with this context.
    PushTcpAddress.resetAddress(null);
    PushTcp.getInstance().init(new PushTcp.TcpCallback() {
      @Override
      public void onRecvData(String data) {
        onReceiverData(context, data);
      }
    });
    PushHttpReq.getIpPort(context, new PushCallback<String>() {
      @Override
      public void onError(int code, String errorMessage) {
        // 获取服务器列表失败! 5分钟后尝试
        XHLog.e(PushTAG.TAG_MESSAGE, "获取服务器列表失败! 5分钟后尝试");
        BuryUtils.setBuryAddReason(BuryType.HTTP_REQUEST_FAIL, "获取服务器列表失败");
        // Schedules a full re-initialize after 5 * 60 * 1000 = 300000 ms.
        PushManager.sendCommand(PushConstants.ACTION_SERVICE_INITIALIZE, 5 * 60 * 1000);
      }

      @Override
      public void onNext(String pbs) {
        if (!TextUtils.isEmpty(pbs)) {
          // The server answer is a comma-separated list, so "x,y" becomes two addresses; the old
          // connection is dropped before a new connect is requested with no delay.
          PushTcpAddress.resetAddress(new ArrayList<>(Arrays.asList(pbs.split(","))));
          PushTcp.getInstance().disConnect();
          // 建立长连接
          PushManager.sendCommand(PushConstants.ACTION_TO_CONNECT, 0);
        } else {
          // An empty list is only logged, and no retry is scheduled on this path.
          XHLog.e(PushTAG.TAG_MESSAGE, "获取到 url 为空");
          BuryUtils.setBuryAddReason(BuryType.HTTP_REQUEST_FAIL, "获取到 url 为空");
        }
      }

      @Override
      public void onCompleted() {
      }
    });
  }

  private static void receiverData(Context context, Bundle bundle) {
    Intent intent = new Intent();
    Class<?> intentService = PushServiceManager.getInstance().getIntentService(context);
    // Without a receiver service the data goes out as a broadcast whose action ends in appId and
    // appSecret, so only receivers registered for that exact action get it.
    if (intentService == null) {
      intent.setAction(String.format("com.zalnerex.message.sdk.action.%s.%s",
          PushSessionData.getAppId(context), PushSessionData.getAppSecret(context)));
      intent.putExtras(bundle);
      context.sendBroadcast(intent);
    } else {
      intent = new Intent(context, intentService);
      intent.putExtras(bundle);
      context.startService(intent);
    }
  }

  private static void onReceiverClientId(Context context) {
    if (context != null) {
      Bundle bundle = new Bundle();
      bundle.putInt(PushConstants.ACTION, PushAction.GET_CLIENT_ID);
      bundle.putString(PushAction.CLIENT_ID, PushSessionData.getClientId(context));
      receiverData(context, bundle);
    }
  }

  private static void onReceiverData(Context context, String message) {
    if (context != null) {
      Bundle bundle = new Bundle();
      bundle.putInt(PushConstants.ACTION, PushAction.GET_MSG_DATA);
      bundle.putString(PushAction.PUSH_MESSAGE, message);
      receiverData(context, bundle);
    }
  }

}
