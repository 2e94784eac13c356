/*
 * Rebuilds one packet per completed call: it reads the header, verifies it, then reads that many
 * content bytes into the content buffer. A null result means not enough data has arrived yet, and
 * the partial bytes stay buffered for the next call. Any exception clears both buffers and is
 * rethrown.
 */
package com.zalnerex.message.sdk.decode;

import java.io.InputStream;

public class PacketDecoder {

    private final HeaderByteBuf headerBuf = new HeaderByteBuf();
    private final ContentByteBuf contentBuf = new ContentByteBuf();

    public byte[] decode(InputStream inputStream) throws Exception {
        if (inputStream == null) {
            return null;
        }
        try {
            if (!headerBuf.read(inputStream)) {
                return null;
            }
            headerBuf.verify();

            if (!contentBuf.read(inputStream, headerBuf.getContentLength() - contentBuf.getDataLength())) {
                return null;
            }
            headerBuf.reset();
            return contentBuf.take();
        } catch (Exception e) {
            headerBuf.reset();
            contentBuf.reset();
            throw e;
        }
    }
}
