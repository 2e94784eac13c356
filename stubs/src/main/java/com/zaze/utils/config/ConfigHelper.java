// Stand-in for the maker's util library class com.zaze.utils.config.ConfigHelper; only the members this project calls.
package com.zaze.utils.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/** A key/value store kept in a properties file; a new file gets its "create_time" (millis). */
public class ConfigHelper {
    private static final String CREATE_TIME = "create_time";
    private final File file;

    private ConfigHelper(File file) {
        this.file = file;
    }

    public static ConfigHelper newInstance(String path) {
        return new ConfigHelper(new File(path));
    }

    public static ConfigHelper newInstance(File file) {
        return new ConfigHelper(file);
    }

    /** Every stored property, read afresh from the file (empty when there is none). */
    public synchronized Properties load() {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
            }
        }
        return properties;
    }

    public String getProperty(String key) {
        return load().getProperty(key);
    }

    public synchronized void setProperty(String key, String value) {
        Properties properties = load();
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            properties.setProperty(CREATE_TIME, String.valueOf(System.currentTimeMillis()));
        }
        properties.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException ignored) {
        }
    }
}
