// Stand-in for the maker's common library class com.xh.common.service.AssistService; only the members this project calls.
package com.xh.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.xh.common.lib.assist.AssistNotify;
import com.xh.common.lib.assist.AssistOperate;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.xh.xhcore.common.util.XHLog;

/**
 * Bound remote-assist service (plain stand-in: no remote session engine). It takes the launcher
 * IpcHelper's messages (same what codes and data key): an assist message (AssistNotify JSON)
 * ENTRY marks assisting, QUIT marks finished; a status query broadcasts "com.xh.common.service.assist" with the "status" extra
 * (0 ready, 1 assisting, 4 finished).
 */
public class AssistService extends Service {
    public static final String ACTION_STATUS = "com.xh.common.service.assist";
    private static final String TAG = "Assist";
    private static final int BC_ASSIST = 2000001;
    private static final int BC_GETSTATUS = 2000002;
    private static final String MESSAGE_KEY = "message_key";

    private int status = 0;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BC_ASSIST:
                    onAssist(msg.getData().getString(MESSAGE_KEY));
                    break;
                case BC_GETSTATUS:
                    sendStatus();
                    break;
                default:
                    XHLog.d(TAG, "message %s", msg.what);
                    break;
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void onAssist(String message) {
        AssistNotify notify = null;
        try {
            notify = message == null ? null : new Gson().fromJson(message, AssistNotify.class);
        } catch (JsonParseException ignored) {
        }
        if (notify == null) {
            XHLog.w(TAG, "unreadable assist message: %s", message);
            return;
        }
        XHLog.i(TAG, "assist %s: %s", notify.getAssistId(), notify.getOperate());
        if (AssistOperate.ENTRY.equals(notify.getOperate())) {
            status = 1;
        } else if (AssistOperate.QUIT.equals(notify.getOperate())) {
            status = 4;
        }
        sendStatus();
    }

    private void sendStatus() {
        sendBroadcast(new Intent(ACTION_STATUS).putExtra("status", status));
    }
}
