/*
 * LruCache that counts entries, since sizeOf is not overridden. Adding past maxSize evicts the
 * least recently used entries.
 */
package com.pelvenor.spin.the.wheel.cache;

import android.util.LruCache;

/**
 * Holds at most the given number of entries, dropping the least recently used first.
 */
public class SizedCache<K, V> extends LruCache<K, V> {
    public SizedCache(int maxSize) {
        super(maxSize);
    }
}
