/*
 * Collects bytes from an InputStream across several read() calls and grows the array when needed.
 * take() then copies out exactly the bytes held and empties the buffer for the next packet.
 */
package com.zalnerex.message.sdk.decode;

import java.io.InputStream;
import java.net.SocketException;

/**
 * 可增长的字节缓冲区, 按需从输入流读取
 */
public class ByteBuf {

    protected byte[] byteBuffer;

    private int dataLength = 0;

    public ByteBuf(int capacity) {
        byteBuffer = new byte[capacity];
    }

    /**
     * 读取最多 wanted 个字节, 全部读到时返回 true
     */
    public boolean read(InputStream inputStream, int wanted) throws Exception {
        if (wanted <= 0) {
            return true;
        }
        if (dataLength + wanted > byteBuffer.length) {
            byte[] grown = new byte[dataLength + wanted];
            System.arraycopy(byteBuffer, 0, grown, 0, dataLength);
            byteBuffer = grown;
        }
        // One read may return fewer bytes than wanted. The call then returns false, and the caller
        // must call again with only the remaining count: wanted 8 and got 3, so the next call asks
        // for 5.
        int count = inputStream.read(byteBuffer, dataLength, wanted);
        if (count < 0) {
            throw new SocketException("连接已关闭");
        }
        dataLength += count;
        return count == wanted;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void reset() {
        dataLength = 0;
    }

    public byte[] take() {
        byte[] data = new byte[dataLength];
        System.arraycopy(byteBuffer, 0, data, 0, dataLength);
        reset();
        return data;
    }
}
