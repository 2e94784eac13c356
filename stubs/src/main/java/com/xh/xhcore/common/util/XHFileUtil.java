// Stand-in for the maker's core library class com.xh.xhcore.common.util.XHFileUtil; only the members this project calls.
package com.xh.xhcore.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class XHFileUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private XHFileUtil() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDir(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** Deletes a file or a directory with its content; true when nothing is left. */
    public static boolean deleteFile(String path) {
        return path == null || delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** The whole file as text in the given charset, or null when it cannot be read. */
    public static String readFile2String(String path, String charsetName) {
        if (!isFile(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return charsetName == null ? out.toString() : out.toString(charsetName);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFileMD5ToString(String path) {
        return path == null ? "" : getFileMD5ToString(new File(path));
    }

    /** Upper-case hex MD5 of the file's bytes, "" when it cannot be read. */
    public static String getFileMD5ToString(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] bytes = digest.digest();
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
                chars[i * 2 + 1] = HEX[bytes[i] & 0x0F];
            }
            return new String(chars);
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }
}
