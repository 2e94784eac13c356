/*
 * Provides shared threads and RxJava schedulers: the main thread through a Handler, an unbounded
 * cached pool for io work, four request threads, and single threads for downloads and installs, so
 * work on each single thread runs one task at a time in submit order. The request and install
 * schedulers wrap the same executors that the runIn methods use, so Rx work and plain runnables
 * share those threads. The delayed work thread is created on first use and then reused.
 */
package com.zalnerex.launcher.common.util.plugins;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度: 主线程、io、请求、下载、安装、延时工作线程
 */
public class ThreadPlugins {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Caps concurrent requests at four; any further requests wait in the pool's queue.
     */
    private static final ExecutorService REQUEST_EXECUTOR = Executors.newFixedThreadPool(4);
    // one thread, so that a download's callbacks arrive in the order they were sent
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * One thread, so installs run one after another in the order they were submitted.
     */
    private static final ExecutorService INSTALL_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Scheduler REQUEST_SCHEDULER = Schedulers.from(REQUEST_EXECUTOR);
    private static final Scheduler INSTALL_SCHEDULER = Schedulers.from(INSTALL_EXECUTOR);
    private static Handler workHandler;

    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    public static Scheduler requestScheduler() {
        return REQUEST_SCHEDULER;
    }

    public static Scheduler multiScheduler() {
        return Schedulers.computation();
    }

    public static Scheduler installScheduler() {
        return INSTALL_SCHEDULER;
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, 0);
    }

    public static void runInUIThread(Runnable runnable, long delayMs) {
        // Runs at once only when there is no delay and the caller is already on the main thread.
        // Otherwise the runnable is posted, even from the main thread when a delay is given, and a
        // negative delay becomes zero.
        if (delayMs <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            UI_HANDLER.postDelayed(runnable, Math.max(0, delayMs));
        }
    }

    public static void runInIoThread(Runnable runnable) {
        IO_EXECUTOR.execute(runnable);
    }

    public static void runInDownloadThread(Runnable runnable) {
        DOWNLOAD_EXECUTOR.execute(runnable);
    }

    public static void runInInstallThread(Runnable runnable) {
        INSTALL_EXECUTOR.execute(runnable);
    }

    public static void runInWorkThread(Runnable runnable, long delayMs) {
        // Creation is locked so two first callers don't start two threads. The post happens after
        // the lock is released.
        synchronized (ThreadPlugins.class) {
            if (workHandler == null) {
                HandlerThread thread = new HandlerThread("work_thread");
                thread.start();
                workHandler = new Handler(thread.getLooper());
            }
        }
        workHandler.postDelayed(runnable, Math.max(0, delayMs));
    }
}
