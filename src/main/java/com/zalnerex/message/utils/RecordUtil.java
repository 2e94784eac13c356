/*
 * Appends timestamped event lines to push.txt in the external storage root and opens the file anew
 * for each line. setBury builds the line, and write appends it.
 */
package com.zalnerex.message.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.zalnerex.message.sdk.entity.BuryType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordUtil {
    /**
     * Computed once, when the class loads.
     */
    public static String PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "push.txt";
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void setBury(BuryType buryType, String desc) {
        StringBuffer buffer = new StringBuffer();

        // Each line is the timestamp, three spaces and the event name, then ':' and desc only when
        // desc is non-empty.
        buffer.append(sdf.format(new Date()));
        buffer.append("   ");
        buffer.append(buryType.getName());
        if (!TextUtils.isEmpty(desc)) {
            buffer.append(":");
            buffer.append(desc);
        }
        write(buffer.toString());
    }

    public static void write(String s) {
        File file = new File(PATH);
        FileWriter writer = null;
        try {
            // Append mode keeps earlier lines. An IOException is printed and swallowed, and the
            // close in finally has no further effect after a successful close.
            writer = new FileWriter(file, true);
            writer.append(s).append("\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }

    }

}
