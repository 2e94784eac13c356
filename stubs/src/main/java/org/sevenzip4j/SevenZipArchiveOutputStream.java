// Stand-in for sevenzip4j's SevenZipArchiveOutputStream; only the members this project calls.
// Writes a real 7z archive whose entries are stored with the Copy method (no compression).
package org.sevenzip4j;

import org.sevenzip4j.archive.SevenZipEntry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class SevenZipArchiveOutputStream extends OutputStream {
    private static final byte[] SIGNATURE = {'7', 'z', (byte) 0xBC, (byte) 0xAF, 0x27, 0x1C, 0, 4};

    private final RandomAccessFile file;
    private final List<SevenZipEntry> entries = new ArrayList<>();
    private final List<Long> sizes = new ArrayList<>();
    private final List<Long> crcs = new ArrayList<>();
    private final CRC32 crc = new CRC32();
    private long currentSize = -1;
    private boolean finished;

    public SevenZipArchiveOutputStream(File target) throws IOException {
        file = new RandomAccessFile(target, "rw");
        file.setLength(0);
        file.write(new byte[32]);
    }

    public void putNextEntry(SevenZipEntry entry) {
        closeEntry();
        entries.add(entry);
        crc.reset();
        currentSize = 0;
    }

    private void closeEntry() {
        if (currentSize >= 0) {
            sizes.add(currentSize);
            crcs.add(crc.getValue());
            currentSize = -1;
        }
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (currentSize < 0) {
            throw new IOException("no current entry");
        }
        file.write(b, off, len);
        crc.update(b, off, len);
        currentSize += len;
    }

    public void finish() throws IOException {
        if (finished) {
            return;
        }
        closeEntry();
        finished = true;
        long headerPos = file.getFilePointer();
        byte[] header = buildHeader();
        file.write(header);

        ByteArrayOutputStream start = new ByteArrayOutputStream();
        writeLong(start, headerPos - 32, 8);
        writeLong(start, header.length, 8);
        writeLong(start, crc32(header), 4);
        byte[] startHeader = start.toByteArray();
        file.seek(0);
        file.write(SIGNATURE);
        file.write(toBytes(crc32(startHeader), 4));
        file.write(startHeader);
    }

    private byte[] buildHeader() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count = entries.size();
        List<Integer> streams = new ArrayList<>();
        boolean[] empty = new boolean[count];
        int emptyCount = 0;
        for (int i = 0; i < count; i++) {
            empty[i] = sizes.get(i) == 0;
            if (empty[i]) {
                emptyCount++;
            } else {
                streams.add(i);
            }
        }
        out.write(0x01); // Header
        if (!streams.isEmpty()) {
            out.write(0x04); // MainStreamsInfo
            out.write(0x06); // PackInfo
            writeNumber(out, 0);
            writeNumber(out, streams.size());
            out.write(0x09);
            for (int i : streams) writeNumber(out, sizes.get(i));
            out.write(0x00);
            out.write(0x07); // UnPackInfo
            out.write(0x0B);
            writeNumber(out, streams.size());
            out.write(0x00);
            for (int ignored : streams) {
                out.write(0x01); // one coder
                out.write(0x01); // simple coder, id size 1
                out.write(0x00); // Copy
            }
            out.write(0x0C);
            for (int i : streams) writeNumber(out, sizes.get(i));
            out.write(0x0A);
            out.write(0x01);
            for (int i : streams) writeLong(out, crcs.get(i), 4);
            out.write(0x00);
            out.write(0x00);
        }
        out.write(0x05); // FilesInfo
        writeNumber(out, count);
        if (emptyCount > 0) {
            boolean[] emptyFile = new boolean[emptyCount];
            int j = 0;
            for (int i = 0; i < count; i++) {
                if (empty[i]) emptyFile[j++] = !entries.get(i).isDirectory();
            }
            writeProperty(out, 0x0E, bits(empty));
            writeProperty(out, 0x0F, bits(emptyFile));
        }
        ByteArrayOutputStream names = new ByteArrayOutputStream();
        names.write(0x00);
        for (SevenZipEntry entry : entries) {
            byte[] name = (entry.getName() == null ? "" : entry.getName()).getBytes(StandardCharsets.UTF_16LE);
            names.write(name, 0, name.length);
            names.write(0);
            names.write(0);
        }
        writeProperty(out, 0x11, names.toByteArray());
        ByteArrayOutputStream times = new ByteArrayOutputStream();
        times.write(0x01);
        times.write(0x00);
        for (SevenZipEntry entry : entries) {
            writeLong(times, (entry.getLastWriteTime() + 11644473600000L) * 10000L, 8);
        }
        writeProperty(out, 0x14, times.toByteArray());
        ByteArrayOutputStream attributes = new ByteArrayOutputStream();
        attributes.write(0x01);
        attributes.write(0x00);
        for (SevenZipEntry entry : entries) {
            writeLong(attributes, entry.getAttributes(), 4);
        }
        writeProperty(out, 0x15, attributes.toByteArray());
        out.write(0x00);
        out.write(0x00);
        return out.toByteArray();
    }

    private static byte[] bits(boolean[] values) {
        byte[] result = new byte[(values.length + 7) / 8];
        for (int i = 0; i < values.length; i++) {
            if (values[i]) result[i / 8] |= (byte) (0x80 >>> (i % 8));
        }
        return result;
    }

    private static void writeProperty(ByteArrayOutputStream out, int id, byte[] data) {
        out.write(id);
        writeNumber(out, data.length);
        out.write(data, 0, data.length);
    }

    /** 7z variable-length number: leading 1-bits of the first byte give the count of extra bytes. */
    private static void writeNumber(ByteArrayOutputStream out, long value) {
        int first = 0;
        int mask = 0x80;
        int i;
        for (i = 0; i < 8; i++) {
            if (value < (1L << (7 * (i + 1)))) {
                first |= (int) (value >>> (8 * i));
                break;
            }
            first |= mask;
            mask >>>= 1;
        }
        out.write(first);
        for (; i > 0; i--) {
            out.write((int) (value & 0xFF));
            value >>>= 8;
        }
    }

    private static void writeLong(ByteArrayOutputStream out, long value, int bytes) {
        byte[] data = toBytes(value, bytes);
        out.write(data, 0, data.length);
    }

    private static byte[] toBytes(long value, int bytes) {
        byte[] data = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            data[i] = (byte) (value >>> (8 * i));
        }
        return data;
    }

    private static long crc32(byte[] data) {
        CRC32 c = new CRC32();
        c.update(data);
        return c.getValue();
    }

    @Override
    public void close() throws IOException {
        try {
            finish();
        } finally {
            file.close();
        }
    }
}
