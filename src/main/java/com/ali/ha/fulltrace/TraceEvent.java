/*
 * Minimal trace event contract: a long timestamp plus a short type code.
 */
package com.ali.ha.fulltrace;

public interface TraceEvent {
    long getTimestamp();

    short getType();
}
