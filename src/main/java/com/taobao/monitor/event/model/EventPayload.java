/*
 * Carries an event name with three maps (params, tags and extras) that callers fill through
 * chaining methods. Each add method merges into its map, creates a HashMap on first use and
 * returns the same object.
 */
package com.taobao.monitor.event.model;

import java.util.HashMap;
import java.util.Map;

public class EventPayload {
    private final String name;
    private Map<String, Object> extras;
    private Map<String, Object> tags;
    private Map<String, Object> params;

    public EventPayload(String name, Map<String, Object> params) {
        this.name = name;
        // The caller's map is stored as is, so later addParams or putParam calls write into that
        // same map object.
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    // 链式添加 params
    public EventPayload addParams(Map<String, Object> paramsToAdd) {
        // A null argument is ignored, so params stays as it was, including null.
        if (paramsToAdd == null) return this;
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.params.putAll(paramsToAdd);
        return this;
    }

    /**
     * Puts one entry and creates the map first if it is absent; an existing key is overwritten, as
     * with HashMap.put.
     */
    public EventPayload putParam(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    // 链式添加 tags
    public EventPayload addTags(Map<String, Object> tagsToAdd) {
        // Same merge rule as addParams: null input is skipped, and keys already present are
        // replaced by the incoming values.
        if (tagsToAdd == null) return this;
        if (this.tags == null) {
            this.tags = new HashMap<>();
        }
        this.tags.putAll(tagsToAdd);
        return this;
    }

    // 链式添加 extras
    public EventPayload addExtras(Map<String, Object> extrasToAdd) {
        if (extrasToAdd == null) return this;
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        this.extras.putAll(extrasToAdd);
        return this;
    }

    @Override
    public String toString() {
        // Returns only the name, so none of the three maps shows up when the payload is printed.
        return name;
    }
}
