/*
 * Holds the fixed 16-byte packet header, fills it over possibly several reads, then checks it.
 * Magic and total packet length are little-endian ints at offsets 0 and 4. verify() must pass
 * before getContentLength() is used, and reset() clears the bytes and the verified flag.
 */
package com.zalnerex.message.sdk.decode;

import java.io.InputStream;
import java.net.SocketException;

/**
 * 协议头ByteBuf
 */
public class HeaderByteBuf extends ByteBuf {

    public static final int MAGIC = 2103345;

    public static final int VERSION = 1;

    // 协议头长度
    public static final int HEADER_LENGTH = 16;

    private static final int MAX_PACKET_LENGTH = 10 * 1024 * 1024;    // 10M at most

    private boolean verified = false;

    public HeaderByteBuf() {
        super(HeaderByteBuf.HEADER_LENGTH);
    }

    public boolean read(InputStream inputStream) throws Exception {
        // Requests only the bytes still missing, so a split header resumes where it stopped; with
        // 10 of 16 bytes held it asks for 6.
        return read(inputStream, HeaderByteBuf.HEADER_LENGTH - getDataLength());
    }

    @Override
    public void reset() {
        super.reset();
        verified = false;
    }

    public int getContentLength() {
        return getPacketLength() - HEADER_LENGTH;
    }

    public void verify() throws SocketException {
        // The checks run once per header; later calls pass until reset() clears the flag.
        if (!verified) {
            if (!checkMagic()) {
                throw new SocketException("获取数据包MAGIC异常");
            }
            if (!checkPacketLength()) {
                throw new SocketException("获取数据包长度异常");
            }
        }
        verified = true;
    }

    /**
     * 检查数据包MAGIC是否与约定的MAGIC一致
     */
    private boolean checkMagic() {
        return MAGIC == getMagic();
    }

    /**
     * 检查数据包长度信息是否正常
     */
    private boolean checkPacketLength() {
        int packetLength = getPacketLength();
        // The length must exceed 16, so the content is at least one byte; for example 116 gives a
        // content length of 100.
        return packetLength > HEADER_LENGTH && packetLength <= MAX_PACKET_LENGTH;
    }

    private int getMagic() {
        return readInt(0);
    }

    private int getPacketLength() {
        return readInt(4);
    }

    // 按小端序读取4字节整数
    private int readInt(int index) {
        return (((byteBuffer[index + 3] & 0xFF) << 24)
                | ((byteBuffer[index + 2] & 0xFF) << 16)
                | ((byteBuffer[index + 1] & 0xFF) << 8)
                | ((byteBuffer[index + 0] & 0xFF) << 0));
    }


}
