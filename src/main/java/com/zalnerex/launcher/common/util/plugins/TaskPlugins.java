package com.zalnerex.launcher.common.util.plugins;

import android.os.HandlerThread;

import com.zaze.utils.task.TaskEntity;

import java.util.LinkedList;

/**
 * 后台任务: 上传结果/登录广播交给 TaskHandler, 应用下载任务排队依次执行
 */
public class TaskPlugins {

    private static TaskHandler taskHandler;
    private static final TaskQueue DOWNLOAD_APP_QUEUE = new TaskQueue();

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

    public static TaskQueue downloadApp() {
        return DOWNLOAD_APP_QUEUE;
    }

    /**
     * 任务队列: execute/notifyExecute 取出队首任务在下载线程执行, 任务结束后由调用方 notifyExecute 推进
     */
    public static class TaskQueue {
        private final LinkedList<TaskEntity> tasks = new LinkedList<>();

        public synchronized TaskQueue push(TaskEntity entity) {
            tasks.addLast(entity);
            return this;
        }

        public synchronized TaskQueue pushToHead(TaskEntity entity) {
            tasks.addFirst(entity);
            return this;
        }

        public void execute() {
            final TaskEntity entity;
            synchronized (this) {
                entity = tasks.pollFirst();
            }
            if (entity != null) {
                ThreadPlugins.runInDownloadThread(new Runnable() {
                    @Override
                    public void run() {
                        entity.onExecute(entity);
                    }
                });
            }
        }

        public void notifyExecute() {
            execute();
        }
    }
}
