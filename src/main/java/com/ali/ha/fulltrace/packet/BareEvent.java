/*
 * A trace event whose only content is the timestamp taken when it is built, reported under the
 * BARE type code.
 */
package com.ali.ha.fulltrace.packet;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EventType;
import com.ali.ha.fulltrace.TraceEvent;

/**
 * 唯有一个时间戳
 */
public class BareEvent implements TraceEvent {
    /**
     * Filled from Clock.now() during construction; it is public, so callers may overwrite it.
     */
    public long timestamp=Clock.now();
    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.BARE;
    }
}
