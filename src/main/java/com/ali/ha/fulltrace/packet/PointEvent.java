/*
 * Encodes a two-dimensional point under the POINT type code as encodeFloat(x) followed by
 * encodeFloat(y), so x always comes before y. The Clock.now() timestamp taken at construction is
 * not part of the bytes.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.concat;
import static com.ali.ha.fulltrace.ByteCodec.encodeFloat;

import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EventType;

public class PointEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public float x;
    public float y;

    @Override
    public byte[] toBytes() {
        return concat(encodeFloat(x),encodeFloat(y));
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.POINT;
    }
}
