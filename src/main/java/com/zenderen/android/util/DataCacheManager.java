/*
 * A process-wide singleton holding objects in a SparseArray under int keys, with synchronized get
 * and put. fetch serves a cached value as a one-item Observable. Otherwise it returns the source's
 * Observable with a hook that stores each non-null item, so later fetches for that key skip the
 * source.
 */
package com.zenderen.android.util;

import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 内存数据缓存，按 int 键保存
 */
public class DataCacheManager {
    private static final DataCacheManager instance = new DataCacheManager();

    private final SparseArray<Object> cache = new SparseArray<>();

    private DataCacheManager() {
    }

    public static DataCacheManager getInstance() {
        return instance;
    }

    /**
     * @return 缓存中的数据，没有时为 null
     */
    public synchronized Object fetchExist(int key) {
        return cache.get(key);
    }

    public synchronized void put(int key, Object value) {
        cache.put(key, value);
    }

    /**
     * 缓存中有数据时直接返回，否则从 source 读取，读到的数据放入缓存
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> fetch(final int key, Cache<T> source) {
        Object exist = fetchExist(key);
        // This class never evicts entries, so once a key holds a value its source is not read
        // again unless put replaces the value.
        if (exist != null) {
            return Observable.just((T) exist);
        }
        return source.read().doOnNext(new Consumer<T>() {
            @Override
            public void accept(T t) throws Exception {
                if (t != null) {
                    put(key, t);
                }
            }
        });
    }

    /**
     * 缓存中没有数据时的数据来源
     */
    public interface Cache<T> {
        Observable<T> read();
    }
}
