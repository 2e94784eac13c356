package com.zalnerex.message.sdk.decode;

/**
 * 内容实体包缓冲区
 *
 *============================
 * 数据包格式如下：
 * offset
 *--------------------------------------------------
 *  0  | ============Magic============           | |
 *  4  | ===================pktlen=======        | -- Header（16字节）
 *  8  | ...                                     | |
 * 12  | ...                                     | |
 *          内容实体包
 * 16  | ===================content================
 * ... | ========================================
 *--------------------------------------------------
 *----说明
 * Magic: 包体识别字段，固定为2103345
 * pktlen:整个包的长度（Header + 内容实体包的长度）
 * content 内容实体包
 */
public class ContentByteBuf extends ByteBuf {

    /**
     * Starts with 1024 bytes of room, though PacketDecoder asks it for up to MAX_PACKET_LENGTH
     * minus the 16 header bytes.
     */
    public ContentByteBuf() {
        super(1024);
    }
}
