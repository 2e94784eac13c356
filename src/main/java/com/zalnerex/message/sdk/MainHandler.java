/*
 * Schedules commands on the main thread after a delay and turns each one into a service start. The
 * message's what value becomes the action extra of an intent aimed at the service class named in
 * PushSharedPrefUtil. The context is held weakly, so once it has been collected the commands are
 * dropped.
 */
package com.zalnerex.message.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xh.xhcore.common.util.XHLog;
import com.zalnerex.message.utils.PushSharedPrefUtil;
import com.zalnerex.message.utils.PushTAG;

import java.lang.ref.WeakReference;

public class MainHandler {
  private Handler handler = new MyHandler(Looper.getMainLooper());

  private WeakReference<Context> contextRef;

  public MainHandler(Context context) {
    contextRef = new WeakReference<>(context);
  }

  public void sendMessageDelayed(int what, long delayMillis) {
    XHLog.i(PushTAG.TAG_MESSAGE, "what : " + what + " , delayMillis : " + delayMillis);
    // Negative delays are clamped to 0, so -500 runs at once.
    handler.sendEmptyMessageDelayed(what, delayMillis > 0 ? delayMillis : 0);
  }

  public void removeMessages(int what) {
    handler.removeMessages(what);
  }

  public void removeAllMessages() {
    // A null token removes every pending message and callback on this handler.
    handler.removeCallbacksAndMessages(null);
  }

  public Context getContext() {
    if (contextRef != null) {
      return contextRef.get();
    }
    return null;
  }

  class MyHandler extends Handler {
    MyHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      startService(msg.what);
    }

    private void startService(int action) {
      Context context = getContext();
      if (context != null) {
        try {
          // If the stored class name does not resolve, the stack trace is printed and the command
          // is dropped.
          Intent intent = new Intent(context, Class.forName(PushSharedPrefUtil.getPushService(context)));
          intent.putExtra(PushConstants.ACTION, action);
          context.startService(intent);
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
