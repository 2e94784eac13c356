// Stand-in for the maker's util library class com.zaze.utils.FileUtil; only the members this project calls.
package com.zaze.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    public static boolean isDirectory(String path) {
        return path != null && new File(path).isDirectory();
    }

    public static String getSDCardRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static long getTotalSpace(File file) {
        return file.getTotalSpace();
    }

    public static long getFreeSpace(File file) {
        return file.getFreeSpace();
    }

    public static boolean createParentDir(String path) {
        File parent = new File(path).getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    public static boolean createFileNotExists(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        createParentDir(path);
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean reCreateFile(String path) {
        deleteFile(path);
        return createFileNotExists(path);
    }

    public static boolean reCreateDir(String path) {
        deleteFile(path);
        return new File(path).mkdirs();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }

    /** Deletes a file or a whole directory tree. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Deletes through the shell, so the path may hold wildcards. */
    public static boolean deleteFileByCmd(String path) {
        return ZCommand.isSuccess(ZCommand.execCmdForRes("rm -rf " + path));
    }

    /** Moves a file, copying it when a rename is not possible. */
    public static boolean move(String srcPath, String destPath) {
        File src = new File(srcPath);
        if (!src.exists()) {
            return false;
        }
        File dest = new File(destPath);
        createParentDir(destPath);
        deleteFile(dest);
        if (src.renameTo(dest)) {
            return true;
        }
        try {
            if (writeToFile(destPath, new FileInputStream(src), false)) {
                return deleteFile(src);
            }
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    public static List<File> searchFileBySuffix(File dir, String suffix, boolean recursive) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    result.addAll(searchFileBySuffix(file, suffix, true));
                }
            } else if (file.getName().endsWith("." + suffix)) {
                result.add(file);
            }
        }
        return result;
    }

    /** Appends the text; when that would pass maxByteSize the file is started afresh. */
    public static boolean writeToFile(String path, String content, long maxByteSize) {
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        File file = new File(path);
        boolean append = file.length() + bytes.length <= maxByteSize;
        createParentDir(path);
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeToFile(String path, InputStream in) {
        return writeToFile(path, in, false);
    }

    /** Writes the stream to the file and closes the stream. */
    public static boolean writeToFile(String path, InputStream in, boolean append) {
        createParentDir(path);
        try (InputStream input = in; OutputStream out = new FileOutputStream(path, append)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
