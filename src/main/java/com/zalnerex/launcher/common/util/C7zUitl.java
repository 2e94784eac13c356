/*
 * Packs the direct children of a directory into a 7z archive at targetPath, one entry for each
 * child, with the name, size, time and attribute flags taken from the file. A subdirectory becomes
 * an empty directory entry, so nesting is not kept. Any failure is printed and swallowed, and the
 * caller gets no signal.
 */
package com.zalnerex.launcher.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.sevenzip4j.SevenZipArchiveOutputStream;
import org.sevenzip4j.archive.SevenZipEntry;

public class C7zUitl {

    /**
     * 压缩文件
     *
     * @param sourcePath 源文件
     * @param targetPath 目标文件
     */
    public static void compressFile(String sourcePath, String targetPath) {
        File file = new File(sourcePath);
        // A missing path or a plain file returns at once, and no archive is created.
        if (!file.isDirectory() || !file.exists()) {
            return;
        }
        SevenZipArchiveOutputStream out = null;
        try {
            out = new SevenZipArchiveOutputStream(new File(targetPath));
            for (File f : file.listFiles()) {
                SevenZipEntry entry = new SevenZipEntry();
                setSevenZipEntryAttributes(f, entry);
                out.putNextEntry(entry);
                // Directory entries carry no data; only regular files are streamed in, each
                // through its own stream closed by try-with-resources.
                if (!f.isDirectory()) {
                    try (InputStream inputFile = new FileInputStream(f)) {
                        copy(out, inputFile);
                    }
                }
            }
            // finish completes the archive before close; on any exception the catch block closes
            // the stream so the output file is not left open.
            out.finish();
            out.close();
        } catch (Exception e) {
            if (out != null) {
                try {
                    out.close();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }

    private static void setSevenZipEntryAttributes(File f, SevenZipEntry e) {
        e.setName(f.getName());
        e.setSize(f.length());
        e.setLastWriteTime(f.lastModified());
        e.setReadonly(!f.canWrite());
        e.setHidden(f.isHidden());
        e.setDirectory(f.isDirectory());
        e.setArchive(true);
        e.setSystem(false);
    }

    private static void copy(OutputStream out, InputStream in) throws IOException {
        // Copies in 1 MiB chunks until read returns -1, writing only the len bytes each read
        // actually filled.
        byte[] buffer = new byte[1024 * 1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
