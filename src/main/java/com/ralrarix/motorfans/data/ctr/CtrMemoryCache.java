/*
 * Keeps CTR records in one process-wide LruCache keyed by CtrEntity.getCtrKey, and sends the whole
 * batch through MotorLogManager once enough new exposures have arrived. put adds exposures and
 * counts new keys. update marks clicks without counting them. updateCtr serializes every cached
 * record to JSON, clears the cache and tracks the batch. All four public mutators are synchronized
 * on the instance, so the counter and the cache always change together.
 */
package com.ralrarix.motorfans.data.ctr;

import android.util.Pair;

import com.zenderen.android.log.L;
import com.zenderen.android.struct.LruCache;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;

public class CtrMemoryCache {

    private final static String TAG = "CtrMemoryCache";
    /**
     * This is passed as the capacity of the LruCache: 4 × 1024 × 1024 = 4,194,304.
     */
    private static final int MAX_CACHE_BYTES = 4 * 1024 * 1024;
    private static final int UPLOAD_THRESHOLD = 20; // 达到这个数量之后，上传CTR数据。

    private LruCache<String, CtrEntity> cache;

    public CtrMemoryCache() {
        cache = new LruCache<>(MAX_CACHE_BYTES);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object. The inner
     * null check stops two threads that both saw null from each creating a cache.
     */
    private static volatile CtrMemoryCache instance;

    public static CtrMemoryCache getInstance() {
        if (instance == null) {
            synchronized (CtrMemoryCache.class) {
                if (instance == null) {
                    instance = new CtrMemoryCache();
                }
            }
        }
        return instance;
    }

    /**
     * Counts the new keys added by put since the last reset. Repeated keys and clicks from update
     * leave it unchanged.
     */
    int putCount = 0;

    public synchronized void put(String key, CtrEntity value) {
        if (null == cache) {
            return;
        }
        // A key that is already cached is ignored. An item seen again before the next upload keeps
        // exposure_times "1" and does not move the counter.
        CtrEntity t = cache.get(key);
        if (null != t) {
            return;
        }
        cache.put(key, value);
        putCount++;
        // The 20th new key triggers updateCtr, which uploads the batch and resets putCount to 0.
        uploadIfNeeded();
    }

    /**
     * 记录一次点击，缓存中没有时加入缓存。
     */
    public synchronized void update(CtrEntity entity) {
        if (null == cache) {
            return;
        }
        CtrEntity tempCtr = cache.get(entity.getCtrKey());
        // A click sets click_times to "1" instead of adding to it. Any number of clicks on one key
        // before an upload is reported as 1.
        if (null != tempCtr) {
            // 将已有的数据更新。
            tempCtr.setClick_times(String.valueOf(1));
        } else {
            // A click with no cached exposure is stored as a new record without touching putCount.
            // An entity built by the CtrEntity constructor then holds exposure 1 and click 1.
            entity.setClick_times(String.valueOf(1));
            cache.put(entity.getCtrKey(), entity);
        }
    }


    // 上传CTR
    public synchronized void updateCtr() {
        L.d(TAG, "开始上传ctr数据");
        if (null == cache || cache.getAll().size() == 0) {
            return;
        }
        // The values are copied into a new list before reset clears the cache, so the batch
        // outlives the clear.
        List<CtrEntity> ctrList = new ArrayList<>(cache.getSortedValues());
        reset();
        // The whole batch is tracked under the event id of its first record. It is sent as one
        // JSON string under the key "ctr".
        MotorLogManager.track(
                ctrList.get(0).getEventId(),
                new Pair<String, String>("ctr", GsonUtil.toJsonDisableHtml(ctrList)));
    }

    /**
     * This is called only from put, which already holds the instance lock.
     */
    private void uploadIfNeeded(){
        if(putCount >= UPLOAD_THRESHOLD){
            updateCtr();
        }
    }

    /**
     * Clears both the counter and the cache, so records not yet uploaded are dropped.
     */
    public synchronized void reset() {
        putCount = 0;
        cache.clear();
    }

}
