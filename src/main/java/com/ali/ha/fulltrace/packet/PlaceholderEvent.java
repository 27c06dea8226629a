/*
 * A placeholder encodable event: toBytes returns a zero-length array, and getTimestamp and getType
 * both return the constant 0.
 */
package com.ali.ha.fulltrace.packet;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;

public class PlaceholderEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public float left,top,right,bottom;

    @Override
    public byte[] toBytes() {
        return new byte[0];
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public short getType() {
        return 0;
    }
}
