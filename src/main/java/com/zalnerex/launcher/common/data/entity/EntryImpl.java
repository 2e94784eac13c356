/*
 * Implements Map.Entry with a fixed key and a replaceable value. It does not override equals or
 * hashCode, so two entries compare by identity.
 */
package com.zalnerex.launcher.common.data.entity;

import java.util.Map;

/**
 * A plain key/value pair.
 */
public class EntryImpl<K, V> implements Map.Entry<K, V> {
    private final K key;
    private V value;

    public EntryImpl(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    @Override
    public V setValue(V value) {
        // Returns the value it replaces, as the Map.Entry contract requires.
        V old = this.value;
        this.value = value;
        return old;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
