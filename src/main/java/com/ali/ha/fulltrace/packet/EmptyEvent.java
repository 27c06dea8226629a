/*
 * An encodable event with no content: toBytes returns a zero-length array, and getTimestamp and
 * getType both return the constant 0.
 */
package com.ali.ha.fulltrace.packet;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EncodableEvent;

public class EmptyEvent implements EncodableEvent {
    public long timestamp=Clock.now();
    public byte flag;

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
