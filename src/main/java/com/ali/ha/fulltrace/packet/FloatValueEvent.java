/*
 * Base event for one float reading: toBytes encodes only value, and getTimestamp returns the
 * construction-time Clock.now(). SwipeEvent keeps this payload and timestamp and replaces only the
 * FLOAT_VALUE code.
 */
package com.ali.ha.fulltrace.packet;

import static com.ali.ha.fulltrace.ByteCodec.encodeFloat;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;
import com.ali.ha.fulltrace.EventType;

/**
 * 简单的浮点值,子类可覆盖类型.
 */
public class FloatValueEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public float value;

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
        return EventType.FLOAT_VALUE;
    }
}
