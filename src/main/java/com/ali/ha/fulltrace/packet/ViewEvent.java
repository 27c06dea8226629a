/*
 * Records a view moment as a bare construction-time timestamp from Clock.now(), tagged with the
 * VIEW type code.
 */
package com.ali.ha.fulltrace.packet;

import com.ali.ha.fulltrace.Clock;
import com.ali.ha.fulltrace.EventType;
import com.ali.ha.fulltrace.TraceEvent;

public class ViewEvent implements TraceEvent {
    public long timestamp=Clock.now();
    @Override
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public short getType() {
        return EventType.VIEW;
    }
}
