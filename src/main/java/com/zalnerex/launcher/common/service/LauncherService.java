/*
 * Bound service that hands clients a Messenger whose Handler runs on a single static
 * HandlerThread. The thread starts once, when the class loads, so all instances share it, and
 * incoming IPC messages are handled one at a time in arrival order, off the main thread. The
 * handler logs the name of the thread that handles each message.
 */
package com.zalnerex.launcher.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;

import com.xh.xhcore.common.util.XHLog;

public class LauncherService extends Service {

    private static HandlerThread handlerThread = new HandlerThread("launcher_ipc_thread");

    static {
        // The thread must already be running here, because every instance builds its Handler from
        // this thread's Looper when the messenger field is initialised.
        handlerThread.start();
    }

    private Messenger messenger = new Messenger(new Handler(handlerThread.getLooper()) {

        @SuppressWarnings("NullableProblems")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XHLog.v("Debug[Lc] ", Thread.currentThread().getName() + "");
            int what = msg.what;
        }
    });

    public LauncherService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients wrap the returned binder in their own Messenger to post messages to the handler
        // above.
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
