/*
 * Helpers that build Messages tagged with the what codes below and send them through a Messenger.
 * Every send goes through sendIPC, which skips a null messenger and prints a RemoteException
 * rather than throwing it, so a dead remote side drops the message silently. Apart from the assist
 * message, which carries a string in its Bundle, the sends carry only their what code.
 */
package com.zalnerex.launcher.common.util;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.xh.xhcore.common.util.XHLog;

/**
 * @function IPC 工具
 *
 */
public class IpcHelper {
    // loop 消息
    public static final int BR_LOOP = 1000001;
    // 协助消息
    public static final int BC_ASSIST = 2000001;
    public static final int BC_GETSTATUS = 2000002;
    public static final String MESSAGE_KEY = "message_key";

    public static void sendAssistMessage(@Nullable Messenger messenger, @Nullable String message) {
        // Sends only when both messenger and message are non-null; the receiver reads the text
        // back from the Bundle under MESSAGE_KEY.
        if (messenger != null && message != null) {
            Message obtain = Message.obtain();
            Bundle data = new Bundle();
            data.putString(MESSAGE_KEY, message);
            obtain.setData(data);
            obtain.what = IpcHelper.BC_ASSIST;
            IpcHelper.sendIPC(messenger, obtain);
        }
    }

    public static void sendLoopMessage(Messenger messenger) {
        Message message = Message.obtain();
        message.what = IpcHelper.BR_LOOP;
        sendIPC(messenger, message);
    }

    /**
     * No payload is attached; the what code alone identifies the request.
     */
    public static void sendGetSTatusMessage(Messenger messenger) {
        Message message = Message.obtain();
        message.what = IpcHelper.BC_GETSTATUS;
        sendIPC(messenger, message);
    }

    public static void sendIPC(Messenger messenger, Message message) {
        if (messenger != null) {
            try {
                // Logs the sending thread's name before each send.
                XHLog.v("Debug[Lc] ", "%s", Thread.currentThread().getName());
                messenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets replyTo so the receiver can answer on replyMessenger; unlike the other helpers this is
     * an instance method, so it needs an IpcHelper object.
     */
    public void replay(Messenger replyMessenger, @Nullable Messenger messenger, Message replyMessage) {
        replyMessage.replyTo = replyMessenger;
        IpcHelper.sendIPC(messenger, replyMessage);
    }

}
