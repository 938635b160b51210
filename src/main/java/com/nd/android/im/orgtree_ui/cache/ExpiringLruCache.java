package com.nd.android.im.orgtree_ui.cache;

import android.os.SystemClock;
import android.support.v4.util.LruCache;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * An in-memory LRU cache whose entries expire after a fixed time to live.
 */
public class ExpiringLruCache<K, V> {

    private final LruCache<K, V> cache;
    /**
     * Holds each key's expiry deadline (insert time plus ttl), not the insert time itself.
     */
    private final Map<K, Long> insertTimes;
    private final long ttlMillis;

    /**
     * Construct a cache with the given capacity and time to live.
     *
     * @param maxSize maximum number of entries to hold in the LRU.
     * @param ttlMillis number of milliseconds each value will live in the cache.
     */
    public ExpiringLruCache(int maxSize, long ttlMillis) {
        this.ttlMillis = ttlMillis;
        insertTimes = new HashMap<K, Long>(maxSize);
        this.cache = new ExpiringStore(maxSize);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public synchronized V get(K key) {
        V value = cache.get(key);
        // An entry has expired once now reaches its deadline, e.g. put at 1000 ms with ttl 500
        // expires at 1500. A value with no deadline reads as 0, so it counts as expired.
        if (value != null && now() >= getInsertTime(key)) {
            // Removal fires entryRemoved, which drops the deadline too.
            remove(key);
            value = null;
        }
        return value;

    }

    public synchronized V put(K key, V value) {
        // entryRemoved also runs when a value is replaced, so the deadline has to be written after
        // this put, or it would be erased.
        V oldValue = cache.put(key, value);
        insertTimes.put(key, now() + ttlMillis);
        return oldValue;
    }

    /** Return the current timestamp value. */
    @SuppressWarnings("static-method")
    long now() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
        return SystemClock.elapsedRealtime();
    }

    /** Returns the expiry deadline stored for the key, or 0 if none. */
    long getInsertTime(K key) {
        Long l = insertTimes.get(key);
        return (l == null) ? 0 : l;
    }

    void removeInsertTime(K key) {
        insertTimes.remove(key);
    }

    public V remove(K key) {
        return cache.remove(key);
    }

    /**
     * Every entry weighs 1, so maxSize is an entry count.
     */
    protected int entrySize(K key, V value) {
        return 1;
    }

    private class ExpiringStore extends LruCache<K, V> {
        public ExpiringStore(int size) {
            super(size);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
            removeInsertTime(key);
        }

        @Override
        protected int sizeOf(K key, V value) {
            return entrySize(key, value);
        }
    }
}
