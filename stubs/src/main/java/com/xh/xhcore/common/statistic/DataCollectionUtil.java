// Stand-in for the maker's core library class com.xh.xhcore.common.statistic.DataCollectionUtil; only the members this project calls.
package com.xh.xhcore.common.statistic;

import com.xh.xhcore.common.util.XHLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records statistics events: each event is appended as a JSON line to the day's file under
 * ConstStatistics.BURY_LOG_PATH (bury_yyyyMMdd.log), on one background thread.
 */
public final class DataCollectionUtil {
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    private DataCollectionUtil() {
    }

    public static void setBury(int type, String name) {
        setBury(type, name, null);
    }

    public static void setBury(int type, String name, String data) {
        setBury(new BuryEvent(type, name, data, System.currentTimeMillis()));
    }

    public static void setBury(final BuryEvent event) {
        if (event == null) {
            return;
        }
        final String line = event.toJson();
        XHLog.d("Bury", line);
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
                appendLine(ConstStatistics.INSTANCE.getBURY_LOG_PATH() + "/bury_" + day + ".log", line);
            }
        });
    }

    /** Appends one line to the file, creating its directory; false when it cannot be written. */
    public static boolean appendLine(String path, String line) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            XHLog.w("Bury", "cannot create %s", dir);
            return false;
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((line + "\n").getBytes(Charset.forName("UTF-8")));
            return true;
        } catch (IOException e) {
            XHLog.w("Bury", "cannot write %s: %s", path, e);
            return false;
        }
    }
}
