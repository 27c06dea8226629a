package com.ali.telescope.util;

import java.nio.ByteBuffer;

/**
 * 大端序编码，与 fulltrace 的 ByteCodec 一致
 */
public class ByteUtils {

    public static byte[] concat(byte[]... parts) {
        int len = 0;
        for (byte[] part : parts) {
            len += part.length;
        }
        ByteBuffer buffer = ByteBuffer.allocate(len);
        for (byte[] part : parts) {
            buffer.put(part);
        }
        return buffer.array();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }
}
