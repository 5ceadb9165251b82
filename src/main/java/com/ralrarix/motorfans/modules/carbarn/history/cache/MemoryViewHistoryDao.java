/*
 * An in-memory history bounded by an LruCache that counts entries and is keyed by getUniqueKey.
 * The constructor sorts the input oldest first and inserts it in that order, so when there are
 * more rows than the limit, eviction drops the oldest. For example, 30 rows with a limit of 20
 * leave the newest 20. saveOrUpdate replaces an entry by key and marks it most recently used.
 * queryAll copies a snapshot and sorts it newest first.
 */
package com.ralrarix.motorfans.modules.carbarn.history.cache;

import android.support.v4.util.LruCache;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class MemoryViewHistoryDao implements IViewHistoryDao {
    private final LruCache<String, MotorHistoryPO> cache;

    /**
     * @param maxCacheSize maximum number of entries kept.
     * @param rawData      sorted in place; null is ignored.
     */
    public MemoryViewHistoryDao(int maxCacheSize, List<MotorHistoryPO> rawData) {
        // LruCache without a sizeOf override counts each entry as 1, so maxCacheSize is an entry
        // count.
        cache = new LruCache<>(maxCacheSize);
        loadSorted(rawData);
    }

    private void loadSorted(List<MotorHistoryPO> data) {
        if (null == data) return;
        // Ascending by timeMillis. Collections.sort is stable, so entries with equal times keep
        // their input order.
        Collections.sort(data, new Comparator<MotorHistoryPO>() {
            @Override
            public int compare(MotorHistoryPO o1, MotorHistoryPO o2) {
                if (o1.timeMillis > o2.timeMillis){
                    return 1;
                }else if(o1.timeMillis == o2.timeMillis){
                    return 0;
                }else {
                    return -1;
                }
            }
        });

        for (int i = 0; i < data.size(); i++) {
            MotorHistoryPO po = data.get(i);
            if (null != po) {
                // If two records share a key, the later (newer) one overwrites the earlier.
                cache.put(po.getUniqueKey(), po);
            }
        }
    }

    @Override
    public void saveOrUpdate(MotorHistoryPO po) {
        // Putting an existing key replaces its value. A new key can evict the least recently used
        // entry once the limit is reached.
        cache.put(po.getUniqueKey(), po);
    }

    /**
     * sorted by time, newest first.
     * @return maybe a empty list event not null.
     */
    @Override
    public List<MotorHistoryPO> queryAll() {
        // snapshot copies the entries without changing access order, whereas calling get on each
        // key would reorder the LRU.
        Map<String, MotorHistoryPO> snapshot = cache.snapshot();
        Set<String> keySet = snapshot.keySet();
        Iterator<String> iterator = keySet.iterator();
        List<MotorHistoryPO> simpList = new ArrayList<>();
        while (iterator.hasNext()){
            simpList.add(snapshot.get(iterator.next()));
        }

        // Sorting by timeMillis is needed because access order can differ from time order, for
        // example when a record with an older timestamp was saved last.
        Collections.sort(simpList, new Comparator<MotorHistoryPO>() {
            @Override
            public int compare(MotorHistoryPO po, MotorHistoryPO po1) {
                if (po.timeMillis > po1.timeMillis){
                    return -1;
                }else if(po.timeMillis == po1.timeMillis){
                    return 0;
                }else {
                    return 1;
                }
            }
        });

        return simpList;
    }



}
