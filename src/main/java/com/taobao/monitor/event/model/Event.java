/*
 * Holds a named event with a fixed timestamp and an optional parameter map, which is the only
 * field that can change after construction.
 */
package com.taobao.monitor.event.model;

import java.util.Map;

public class Event {
    private final String name;
    private final long timestamp;

    // 可选属性
    private Map<String, Object> params;

    public Event(String name, Map<String, Object> params) {
        // Chains to the two-argument constructor so the timestamp is the current wall-clock time
        // in milliseconds; params is assigned afterwards because that constructor leaves it null.
        this(name, System.currentTimeMillis());
        this.params = params;
    }

    public Event(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Event setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        return "Event{name='" + name + "', timestamp=" + timestamp + "}";
    }

}
