/*
 * A trace event that can also serialize itself into a byte array.
 */
package com.ali.ha.fulltrace;

public interface EncodableEvent extends TraceEvent {
    byte[] toBytes();
}
