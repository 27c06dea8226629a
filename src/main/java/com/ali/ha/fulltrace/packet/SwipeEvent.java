/*
 * A FloatValueEvent that keeps the inherited float payload and timestamp unchanged and reports the
 * SWIPE type code instead.
 */
package com.ali.ha.fulltrace.packet;

import com.ali.ha.fulltrace.EventType;

public class SwipeEvent extends FloatValueEvent {
    @Override
    public short getType() {
        return EventType.SWIPE;
    }
}
