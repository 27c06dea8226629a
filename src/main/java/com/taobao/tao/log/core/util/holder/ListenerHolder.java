/*
 * Holds a listener under a string key in an immutable pair that compares by both parts, so equal
 * pairs can stand for each other as set or map keys.
 */
package com.taobao.tao.log.core.util.holder;

public class ListenerHolder {

    public static class ListenerEntry<T> {
        private final String key;
        private final T value;

        private ListenerEntry(String key, T value) {
            this.key = key;
            this.value = value;
        }

        public static <T> ListenerEntry<T> of(String key, T value) {
            return new ListenerEntry<T>(key, value);
        }

        public String getKey() {
            return key;
        }

        public T getValue() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof also rejects null, and since T is erased, two entries with equal key and
            // value match whatever type each was declared with.
            if (!(o instanceof ListenerEntry)) {
                return false;
            }
            ListenerEntry<?> other = (ListenerEntry<?>) o;
            return (key == null ? other.key == null : key.equals(other.key))
                    && (value == null ? other.value == null : value.equals(other.value));
        }

        @Override
        public int hashCode() {
            // A null part counts as 0, so two of(null, null) entries both hash to 0 and are equal,
            // keeping hashCode in step with equals.
            return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
        }
    }
}
