/*
 * Thin delegates to ByteCodec, so telescope code gets the same big-endian concatenation and
 * four-byte int layout.
 */
package com.ali.telescope.util;

import com.ali.ha.fulltrace.ByteCodec;

/**
 * 大端序编码，用 fulltrace 的 ByteCodec
 */
public class ByteUtils {

    public static byte[] concat(byte[]... parts) {
        return ByteCodec.concat(parts);
    }

    public static byte[] intToBytes(int value) {
        return ByteCodec.encodeInt(value);
    }
}
