package com.ralrarix.motorfans.modules.mine.history.cache;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One user's viewed history (posts and questions he opened): kept on disk (LitePal, rows with his
 * uid as authorId) with an in-memory copy, newest first. Listeners hear when it is loaded and each
 * time it changes.
 */
public class ViewHistoryCache {

    public interface OnCacheChangedListener {
        /**
         * The cache is loading.
         */
        void onMounting();

        /**
         * @param histories newest first, never null
         */
        void onMounted(List<ViewedCacheEntityV150> histories);

        /**
         * @param histories newest first, never null
         */
        void onChanged(List<ViewedCacheEntityV150> histories);
    }

    private static final SparseArray<ViewHistoryCache> instances = new SparseArray<>();

    public static ViewHistoryCache getInstance(int uid) {
        synchronized (instances) {
            ViewHistoryCache cache = instances.get(uid);
            if (cache == null) {
                cache = new ViewHistoryCache(uid);
                instances.put(uid, cache);
            }
            return cache;
        }
    }

    private final String uid;
    private final List<ViewedCacheEntityV150> histories = new ArrayList<>();
    private final List<OnCacheChangedListener> listeners = new ArrayList<>();

    private ViewHistoryCache(int uid) {
        this.uid = String.valueOf(uid);
        try {
            histories.addAll(LitePal.where("authorId = ?", this.uid).find(ViewedCacheEntityV150.class));
        } catch (Exception e) {
            L.e("view-cache", "load failed: " + e);
        }
        Collections.sort(histories, new Comparator<ViewedCacheEntityV150>() {
            @Override
            public int compare(ViewedCacheEntityV150 o1, ViewedCacheEntityV150 o2) {
                return Long.compare(o2.timeMillis, o1.timeMillis);
            }
        });
    }

    /**
     * A view of the same content (type and cacheId) replaces the older one and moves to the top.
     */
    public synchronized void saveOrUpdate(@NonNull ViewedCacheEntityV150 entity) {
        histories.remove(entity);
        histories.add(0, entity);
        entity.saveOrUpdate("authorId = ? and type = ? and cacheId = ?", uid, entity.type, entity.cacheId);
        notifyChanged();
    }

    public synchronized void delete(@NonNull List<ViewedCacheEntityV150> entities) {
        for (ViewedCacheEntityV150 entity : new ArrayList<>(entities)) {
            histories.remove(entity);
            LitePal.deleteAll(ViewedCacheEntityV150.class,
                    "authorId = ? and type = ? and cacheId = ?", uid, entity.type, entity.cacheId);
        }
        notifyChanged();
    }

    public synchronized void deleteAll() {
        histories.clear();
        LitePal.deleteAll(ViewedCacheEntityV150.class, "authorId = ?", uid);
        notifyChanged();
    }

    /**
     * The listener hears onMounted with the current histories at once.
     */
    public synchronized void addOnCacheChangedListener(@NonNull OnCacheChangedListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        listener.onMounted(new ArrayList<>(histories));
    }

    public synchronized void removeOnCacheChangedListener(@NonNull OnCacheChangedListener listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        for (OnCacheChangedListener listener : new ArrayList<>(listeners)) {
            listener.onChanged(new ArrayList<>(histories));
        }
    }
}
