/*
 * A process-wide singleton that keeps car view history in a bounded memory DAO built from a
 * LitePal-backed store and pushes that list to registered listeners. The constructor runs
 * CacheLoader synchronously: it reads every persisted row, builds the memory DAO, and falls back
 * to an empty one on failure. saveOrUpdate writes to memory and persistence, then sends every
 * listener the current newest-first list. A listener added after loading gets onMounted right
 * away. The lock object guards memoryDao and the listener iteration.
 */
package com.ralrarix.motorfans.modules.carbarn.history.cache;

import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public class CarViewHistoryCache{
    public interface OnCacheChangedListener {
        /**
         * init.
         */
        void onMounting();
        /**
         * init callback.
         * @param cacheData never null, maybe empty but not null.
         */

        void onMounted(List<MotorHistoryPO> cacheData);
        /**
         * sub data changed callback;
         * @param cacheData never null, maybe empty but not null.
         */
        void onChanged(List<MotorHistoryPO> cacheData);
    }

    /**
     * Loads persisted history into memory. The finally block guarantees memoryDao is non-null
     * after run, even when the read throws.
     */
    class CacheLoader extends AbstractInteractor.NormalInteractor{
        @Override
        public void run() {
            mIsRunning = true;
            L.d("view-cache", "init runnable;" + CarViewHistoryCache.this.hashCode());
            try {
                // The database read happens outside the lock, so the monitor is held only while
                // the field is assigned.
                List<MotorHistoryPO> datas = persistDao.queryAll();
                synchronized (lock) {
                    memoryDao = new MemoryViewHistoryDao(IViewHistoryDao.MAX_COUNT, datas);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                L.e("view-cache", e.getMessage());
            } finally {
                synchronized (lock) {
                    if (null == memoryDao){
                        memoryDao = new MemoryViewHistoryDao(IViewHistoryDao.MAX_COUNT, new ArrayList<MotorHistoryPO>());
                    }
                    // notifyMounted takes the same lock again, which is allowed because Java
                    // monitors are reentrant.
                    notifyMounted();
                }
                mIsRunning = false;
            }
        }
    }

    private final IViewHistoryDao persistDao;

    private IViewHistoryDao memoryDao;

    /**
     * Null entries are skipped during each notification loop.
     */
    private final List<OnCacheChangedListener> listeners = new ArrayList<>();

    /**
     * init cache runnable.
     */
    private final AbstractInteractor initInteractor;

    private final Object lock = new Object();

    private CarViewHistoryCache() {
        persistDao = new LitePalViewHistoryDao();
        initInteractor = new CacheLoader();
        // run is called directly, so loading completes on the calling thread inside getInstance's
        // class lock before the instance is published.
        initInteractor.run();
    }

    /**
     * notify listeners that the cache is mounted.
     */
    private void notifyMounted(){
        L.d("view-cache", "onMounted;" + listeners);
        synchronized (lock){
            // One list is built and shared by every listener in this pass.
            List<MotorHistoryPO> cacheData = memoryDao.queryAll();
            for (OnCacheChangedListener listener : listeners) {
                if (null == listener){
                    continue;
                }
                listener.onMounted(cacheData);
            }
        }
    }

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * synchronized block in getInstance.
     */
    private static volatile CarViewHistoryCache instance;

    public static CarViewHistoryCache getInstance(){
        if (null == instance) {
            synchronized (CarViewHistoryCache.class) {
                if (null == instance) {
                    instance = new CarViewHistoryCache();
                }
            }
        }

        return instance;
    }

    /**
     * po must be non-null, since the memory DAO dereferences it. Memory is updated before
     * persistence, so the list sent to listeners already contains po. Callbacks run on the
     * caller's thread while both monitors are held.
     */
    public void saveOrUpdate(MotorHistoryPO po){
        synchronized (this){
            synchronized (lock){
                if (null != memoryDao){
                    memoryDao.saveOrUpdate(po);
                }

                persistDao.saveOrUpdate(po);

                if (null != listeners && null != memoryDao) {
                    List<MotorHistoryPO> cacheData = memoryDao.queryAll();
                    for (OnCacheChangedListener listener : listeners) {
                        if (null == listener){
                            continue;
                        }
                        listener.onChanged(cacheData);
                    }
                }
            }
        }
    }

    public void addOnCacheChangedListener(@NonNull OnCacheChangedListener listener){
        synchronized (lock){
            L.d("view-cache", "addListener;" + hashCode());
            listeners.add(listener);
            if (null == memoryDao){
                L.d("view-cache", "not inited;");
                listener.onMounting();
                if (!initInteractor.isRunning()){
                    initInteractor.execute();
                }
            }else {
                L.d("view-cache", "addListener;  inited callback");
                // A listener registered after loading receives the current newest-first list
                // immediately.
                listener.onMounted(memoryDao.queryAll());
            }
        }
    }

    public void removeOnCacheChangedListener(@NonNull OnCacheChangedListener listener){
        synchronized (this){
            listeners.remove(listener);
        }
    }
}
