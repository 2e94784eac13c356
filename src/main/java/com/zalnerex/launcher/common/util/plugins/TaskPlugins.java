/*
 * Routes upload-result and login/logout notifications as empty messages, one TaskHandler command
 * code each, to a background HandlerThread created on the first send, so the handling runs off the
 * caller's thread. downloadApp returns the task pool named "download_app".
 */
package com.zalnerex.launcher.common.util.plugins;

import android.os.HandlerThread;

import com.zaze.utils.task.Task;
import com.zaze.utils.task.TaskPool;

/**
 * 后台任务: 上传结果/登录广播交给 TaskHandler; 应用下载任务池
 */
public class TaskPlugins {

    private static TaskHandler taskHandler;

    /**
     * Synchronized so that concurrent first callers create a single HandlerThread and TaskHandler.
     * The thread is started before its looper is read.
     */
    private static synchronized TaskHandler getTaskHandler() {
        if (taskHandler == null) {
            HandlerThread thread = new HandlerThread("task_plugins");
            thread.start();
            taskHandler = new TaskHandler(thread.getLooper());
        }
        return taskHandler;
    }

    private static void send(int cmd) {
        TaskHandler handler = getTaskHandler();
        // 未处理的同类命令合并为一次
        handler.removeMessages(cmd);
        // Removing first means a command that is queued but not yet handled runs once. A command
        // whose handling has already started still allows one more run.
        handler.sendEmptyMessage(cmd);
    }

    public static void notifyUploadAppInstallResult() {
        send(TaskHandler.CMD_UPLOAD_APP_INSTALL_RESULT);
    }

    public static void notifyUploadAppUpdateResult() {
        send(TaskHandler.CMD_UPLOAD_APP_UPDATE_RESULT);
    }

    public static void sendLauncherLoginBroadcast() {
        send(TaskHandler.CMD_LOGIN_BROADCAST);
    }

    public static void sendLauncherLogoutBroadcast() {
        send(TaskHandler.CMD_LOGOUT_BROADCAST);
    }

    /**
     * 应用下载任务池(依次执行, 由 Task.clear 清空)
     */
    public static TaskPool downloadApp() {
        return Task.use("download_app");
    }
}
