/*
 * Abstract receiving service that unpacks push intents on its worker thread and dispatches them to
 * three subclass callbacks, chosen by the action code in the extras. Message data is delivered
 * twice: first as the raw string, then as a PushMessage if it parses. Client-id events report
 * whether the id differs from the one stored in shared preferences.
 */
package com.zalnerex.message.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnerex.message.sdk.entity.PushAction;
import com.zalnerex.message.sdk.entity.PushMessage;
import com.zalnerex.message.utils.PushJsonUtil;
import com.zalnerex.message.utils.PushSharedPrefUtil;

/**
 * Description : 推送消息接收接口
 */
public abstract class PushIntentService extends IntentService {

  public PushIntentService(String name) {
    super(name);
  }

  public PushIntentService() {
    // The default constructor names the worker thread after this class.
    this(PushIntentService.class.getSimpleName());
  }

  /**
   * 接收穿透应用消息和 {@link #onReceiveMessageData(Context, String)} 回调解析出的消息对象回调方法
   *
   * @param context     上下文对象
   * @param messageData json格式的消息数据字符串
   */
  public abstract void onReceiveMessageData(Context context, String messageData);

  /**
   * 接收并解析 {@link #onReceiveMessageData(Context, String)} 获取的消息对象
   *
   * @param context     上下文对象
   * @param pushMessage 消息对象
   */
  public abstract void onReceiveMessageData(Context context, PushMessage pushMessage);

  /**
   * clientId获取和改变回调方法
   *
   * @param context        上下文对象
   * @param clientId       新的clientId
   * @param isClientChange clientId 是否改变
   */
  public abstract void onReceiveClientId(Context context, String clientId, boolean isClientChange);

  @Override
  protected void onHandleIntent(Intent intent) {
    if (intent == null) return;
    processOnHandleIntent(intent);
  }

  private void processOnHandleIntent(Intent intent) {
    Bundle bundle = intent.getExtras();
    if (bundle == null) return;
    // A missing action reads as 0 from getInt, and values that match neither case are ignored.
    switch (bundle.getInt(PushConstants.ACTION)) {
      case PushAction.GET_MSG_DATA:     // 消息
        String messageData = bundle.getString(PushAction.PUSH_MESSAGE);
        onReceiveMessageData(this, messageData);
        // Parsing happens after the raw callback, so the string callback runs even when the JSON
        // cannot be parsed.
        PushMessage pushMessage = PushJsonUtil.parseJson(messageData, PushMessage.class);
        if (pushMessage != null) {
          onReceiveMessageData(this, pushMessage);
        }
        break;
      case PushAction.GET_CLIENT_ID:     // clientId
        String clientId = bundle.getString(PushAction.CLIENT_ID);
        // isClientChange is true when the new id differs from the stored one; the comparison uses
        // TextUtils.equals, so null ids are handled.
        onReceiveClientId(this, clientId, !TextUtils.equals(clientId, PushSharedPrefUtil.getClientId(this)));
        break;
    }
  }
}
