/*
 * Each get reads the whole file again, and each set reads it, changes one key and writes it all
 * back, so nothing is cached in memory. The instance methods lock on the single instance, and
 * clearAll takes the same lock, so within this process a delete cannot run in the middle of a
 * write. I/O errors are printed, and a failed read leaves the properties empty.
 */
package com.zalnerex.launcher.common.config;

import com.zalnerex.launcher.common.constants.FilePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties kept in a file under {@link FilePath#KEEP_DIR}, so they outlive clearing the app data.
 */
public class KeepConfig {
    private static final KeepConfig INSTANCE = new KeepConfig();

    private final File file = new File(FilePath.KEEP_DIR, "keep.ini");

    public static KeepConfig getInstance() {
        return INSTANCE;
    }

    public static void clearAll() {
        synchronized (INSTANCE) {
            // The result of delete is ignored; after it, each load finds no file and returns empty
            // properties.
            INSTANCE.file.delete();
        }
    }

    public synchronized String getProperty(String key) {
        return load().getProperty(key);
    }

    public synchronized void setProperty(String key, String value) {
        Properties properties = load();
        // Properties rejects a null key or value with a NullPointerException, before anything is
        // written.
        properties.setProperty(key, value);
        File dir = file.getParentFile();
        // The directory is made on the first write, since the stream cannot create missing
        // parents.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Properties load() {
        Properties properties = new Properties();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return properties;
    }
}
