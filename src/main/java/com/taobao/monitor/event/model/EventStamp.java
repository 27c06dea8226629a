/*
 * Immutable pair of an event name and a timestamp; toString yields only the name.
 */
package com.taobao.monitor.event.model;

public class EventStamp {
    private final String name;
    private final long timestamp;

    public EventStamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return name;
    }
}
