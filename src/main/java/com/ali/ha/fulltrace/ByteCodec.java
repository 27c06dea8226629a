/*
 * Builds big-endian byte arrays using ByteBuffer's default order. concat adds up the part lengths,
 * allocates once and copies the parts in argument order, so zero parts give an empty array.
 */
package com.ali.ha.fulltrace;

import java.nio.ByteBuffer;

/**
 * 大端序编码
 */
public class ByteCodec {
    private ByteCodec(){
    }

    public static byte[] concat(byte[]... parts){
        int len=0;
        for(byte[] part:parts){
            len+=part.length;
        }
        ByteBuffer buffer=ByteBuffer.allocate(len);
        for(byte[] part:parts){
            buffer.put(part);
        }
        return buffer.array();
    }

    public static byte[] encodeInt(int value){
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] encodeFloat(float value){
        // Raw bits keep NaN payloads as they are; for example, 1.0f becomes bits 0x3F800000 and
        // encodes as 3F 80 00 00.
        return encodeInt(Float.floatToRawIntBits(value));
    }
}
