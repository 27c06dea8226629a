/*
 * Encodes a labelled rectangle with a scale under the RECT type code: a byte-count prefix, the
 * label bytes, then left, top, right, bottom and scale as floats.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.concat;
import static com.ali.ha.fulltrace.ByteCodec.encodeFloat;
import static com.ali.ha.fulltrace.ByteCodec.encodeInt;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.EventType;

public class RectEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public String label;
    public float left,top,right,bottom;
    public float scale;

    @Override
    public byte[] toBytes() {
        // The prefix is the byte length in the default charset, not the character count; a null
        // label gives 0 and an empty array, the same as "".
        int len=label==null?0:label.getBytes().length;
        byte[] labelBytes=label==null?new byte[]{}:label.getBytes();
        byte[] leftBytes=encodeFloat(left);
        byte[] topBytes=encodeFloat(top);
        byte[] rightBytes=encodeFloat(right);
        byte[] bottomBytes=encodeFloat(bottom);
        byte[] scaleBytes=encodeFloat(scale);
        // The label comes before the five floats, and scale is last; with no label the output is
        // encodeInt(0) followed directly by the five floats.
        return concat(encodeInt(len),labelBytes,leftBytes,topBytes,rightBytes,bottomBytes,scaleBytes);
    }


    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.RECT;
    }
}
