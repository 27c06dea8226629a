/*
 * Carries a single float under the FLOAT type code. The payload is only encodeFloat(value); the
 * timestamp comes from Clock.now() at construction and is reported through getTimestamp, not in
 * the bytes.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.encodeFloat;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.EventType;

public class FloatEvent implements EncodableEvent{
    public float value;
    public long timestamp=Clock.now();

    @Override
    public byte[] toBytes() {
        return encodeFloat(value);
    }

    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.FLOAT;
    }
}
