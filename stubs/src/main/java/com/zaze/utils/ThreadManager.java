// Stand-in for the maker's util library class com.zaze.utils.ThreadManager; only the members this project calls.
package com.zaze.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    /** One thread: background work runs in submit order. */
    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService multiExecutor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void runInBackgroundThread(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void runInMultiThread(Runnable runnable) {
        multiExecutor.execute(runnable);
    }
}
