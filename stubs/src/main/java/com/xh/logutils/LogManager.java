// Stand-in for the maker's log library class com.xh.logutils.LogManager; only the members this project calls.
package com.xh.logutils;

import com.xh.xhcore.common.statistic.ConstStatistics;
import com.xh.xhcore.common.statistic.DataCollectionUtil;
import com.xh.xhcore.common.util.XHLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Queues a message for log upload: it is appended with a timestamp to the day's file in the app
 * error log directory, which the app's log service collects and uploads.
 */
public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    private LogManager() {
    }

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void uploadLog(final String message) {
        XHLog.i("LogManager", "uploadLog: %s", message);
        final Date now = new Date();
        writer.execute(new Runnable() {
            @Override
            public void run() {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
                DataCollectionUtil.appendLine(ConstStatistics.INSTANCE.getAPP_ERROR_LOG_PATH() + "/log_" + day + ".log",
                        time + " " + message);
            }
        });
    }
}
