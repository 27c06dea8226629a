/*
 * Encodes a labelled rectangle with an offset under the LABELED_RECT type code. The output is a
 * byte-count prefix, the label bytes, then six floats in the order left, top, right, bottom,
 * offsetX, offsetY.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.concat;
import static com.ali.ha.fulltrace.ByteCodec.encodeFloat;
import static com.ali.ha.fulltrace.ByteCodec.encodeInt;

import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EventType;

public class LabeledRectEvent  implements EncodableEvent {
    public long timestamp=Clock.now();
    public float left,top,right,bottom;
    public float offsetX,offsetY;
    public String label;

    @Override
    public byte[] toBytes() {
        // Length and bytes both come from getBytes in the default charset, so the prefix counts
        // bytes, not characters; a null label gives prefix 0 and no bytes, the same as an empty
        // one.
        int len=label==null?0:label.getBytes().length;
        byte[] labelBytes=label==null?new byte[]{}:label.getBytes();
        byte[] leftBytes=encodeFloat(left);
        byte[] topBytes=encodeFloat(top);
        byte[] rightBytes=encodeFloat(right);
        byte[] bottomBytes=encodeFloat(bottom);
        byte[] offsetxBytes=encodeFloat(offsetX);
        byte[] offsetyBytes=encodeFloat(offsetY);
        // Readers depend on this order: label "ab" with left=1 yields encodeInt(2), 'a', 'b',
        // encodeFloat(1), then the five remaining floats.
        return concat(encodeInt(len),labelBytes,leftBytes,topBytes,rightBytes,bottomBytes,offsetxBytes,offsetyBytes);
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.LABELED_RECT;
    }


}
