/*
 * Size-bounded cache built on an access-ordered LinkedHashMap, with every method synchronized on
 * the instance.
 */
package com.zenderen.android.struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 最多保存 maxSize 个条目的缓存，超出时移除最久没有访问的条目
 */
public class LruCache<K, V> {
    private final int maxSize;
    private final LinkedHashMap<K, V> map;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        // Access order true moves an entry to the end on get or put, and removeEldestEntry drops
        // the head after an insert. With maxSize 2: put a, put b, get a, put c evicts b.
        this.map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > LruCache.this.maxSize;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V put(K key, V value) {
        return map.put(key, value);
    }

    /**
     * @return 所有条目的拷贝
     */
    public synchronized Map<K, V> getAll() {
        // The copy is a HashMap, so order is lost; getSortedValues keeps it.
        return new HashMap<>(map);
    }

    /**
     * @return 所有值，按访问时间从早到晚排列
     */
    public synchronized List<V> getSortedValues() {
        return new ArrayList<>(map.values());
    }

    public synchronized void clear() {
        map.clear();
    }
}
