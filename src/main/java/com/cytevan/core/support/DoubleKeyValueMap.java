package com.cytevan.core.support;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A two-level map: values are grouped into buckets by a first key and looked up
 * inside a bucket by a second key. Calls to <code>put</code> with a <code>null</code>
 * key or value are ignored.
 *
 * @param <K1>
 * @param <K2>
 * @param <V>
 */
public class DoubleKeyValueMap<K1, K2, V> {

    /**
     * The internal API reference to all the values.
     */
    private ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>> dataByFirstKey = new ConcurrentHashMap<K1, ConcurrentHashMap<K2, V>>();


    public DoubleKeyValueMap() {

    }

    /**
     * Clear out the Map.  This iterates down through each bucket and clears each sub Map.
     */
    public void clear() {
        if (dataByFirstKey.size() > 0) {

            // Each bucket is emptied before the outer map is dropped, so callers still holding a
            // bucket from get(firstKey) also see it empty.
            for (ConcurrentHashMap<K2, V> list : dataByFirstKey.values()) {
                list.clear();
            }

            dataByFirstKey.clear();
        }
    }

    /**
     * Does the bucket for the first key contain the second key.
     */
    @SuppressWarnings("unchecked")
    public boolean containsKey(K1 firstKey, K2 secondKey) {
        boolean containsKey = false;

        if (dataByFirstKey.containsKey(firstKey)) {
            ConcurrentHashMap<K2, V> list = dataByFirstKey.get(firstKey);
            containsKey = list.containsKey(secondKey);
        }

        return containsKey;
    }

    /**
     * Does the Map contain a bucket for the given bucket name.
     */
    public boolean containsKey(K1 firstKey) {
        return dataByFirstKey.containsKey(firstKey);
    }

    /**
     * Iterate through all the buckets and aggregate the data that is contained in the buckets.
     */
    public Collection<V> getAllValues() {

        // Returns a new list holding the values at call time; ConcurrentHashMap.keySet() is never
        // null, so the result here is never null either.
        Collection<V> result = null;

        Set<K1> firstKeys = dataByFirstKey.keySet();

        if (firstKeys != null) {

            result = new ArrayList<V>();

            for (K1 firstKey : firstKeys) {
                Collection<V> list = dataByFirstKey.get(firstKey).values();
                if (list != null) {
                    result.addAll(list);
                }
            }
        }

        return result;
    }

    /**
     * Return all the values from the given bucket.
     */
    public Collection<V> getAllValues(K1 firstKey) {
        // Unlike getAllValues(), this returns the bucket's live values view, or null when no
        // bucket exists for the key.
        ConcurrentHashMap<K2, V> values = dataByFirstKey.get(firstKey);
        return (values == null) ? null : values.values();
    }

    /**
     * Return all the first key value map to this object.
     * <p/>
     * This method can be used to determine what buckets have already been created.
     */
    public Set<K1> getFirstKeys() {
        // Live key view: buckets emptied by remove(firstKey, secondKey) are still listed here.
        return dataByFirstKey.keySet();
    }

    /**
     * Return the second key value map for a given key.
     */
    public ConcurrentHashMap<K2, V> get(K1 firstKey) {
        // Returns the live inner map, so writes through it change this map directly.
        return dataByFirstKey.get(firstKey);
    }

    /**
     * Return the value for a given double key.
     */
    public V get(K1 firstKey, K2 secondKey) {
        ConcurrentHashMap<K2, V> data = dataByFirstKey.get(firstKey);
        return (data == null) ? null : data.get(secondKey);
    }

    /**
     * Put the value into the appropriate bucket
     *
     * @param firstKey  the bucket name
     * @param secondKey the key inside the bucket
     * @param value     the value
     */
    public void put(K1 firstKey, K2 secondKey, V value) {

        // ConcurrentHashMap rejects null keys and values with an exception, so such calls are made
        // silent no-ops here.
        if (firstKey == null || secondKey == null || value == null) {
            return;
        }

        if (dataByFirstKey.containsKey(firstKey)) {
            ConcurrentHashMap<K2, V> data = dataByFirstKey.get(firstKey);
            // The bucket can only be null here if it was removed after the containsKey check; a
            // fresh bucket is then created.
            if (data != null) {
                data.put(secondKey, value);
            } else {
                data = new ConcurrentHashMap<K2, V>();
                data.put(secondKey, value);
                dataByFirstKey.put(firstKey, data);
            }

        } else {
            ConcurrentHashMap<K2, V> data = new ConcurrentHashMap<K2, V>();
            data.put(secondKey, value);
            dataByFirstKey.put(firstKey, data);
        }
    }

    /**
     * Remove a bucket from the Map. You better know what you are doing.
     */
    public void remove(K1 firstKey) {
        // Drops the whole bucket; a bucket map already handed out by get(firstKey) keeps its
        // entries but is no longer reachable from here.
        dataByFirstKey.remove(firstKey);
    }

    /**
     * Removing the last second key leaves an empty bucket, so containsKey(firstKey) stays true.
     */
    public void remove(K1 firstKey, K2 secondKey) {
        ConcurrentHashMap<K2, V> data = dataByFirstKey.get(firstKey);
        if (data != null) {
            data.remove(secondKey);
        }
    }

    /**
     * Iterate through all the buckets and query the size of each bucket.  Aggregate
     * the sizes and return the total size.
     */
    public int size() {
        // Counts values, not buckets: buckets holding 2 and 3 values give 5.
        int size = 0;

        if (dataByFirstKey.size() == 0) {
            return size;
        }

        for (ConcurrentHashMap<K2, V> list : dataByFirstKey.values()) {
            size += list.size();
        }

        return size;
    }
}
