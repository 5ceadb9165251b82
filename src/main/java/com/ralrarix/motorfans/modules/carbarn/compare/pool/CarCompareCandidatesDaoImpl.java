/*
 * Combines an in-memory cache with a database store for the compare pool, reached through a lazily
 * created shared instance. Reads load every candidate from the database into memory on first use
 * and are served from memory after that. Writes are ignored until that first load, then update
 * memory at once, queue the matching database change on a background executor, and notify
 * listeners on the calling thread, so readers and listeners see the change before it reaches the
 * database.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.impl.CccDbDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.impl.CccMemoryDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CarCompareCandidatesDaoImpl implements CarCompareCandidatesDao {
    /**
     * A plain list, so a listener added twice is notified twice and one remove drops only one
     * occurrence.
     */
    private final List<StateChangedListener> stateChangedListeners = new ArrayList<>();
    private static CarCompareCandidatesDaoImpl instance;
    private final CccMemoryDaoImpl memoryDao = new CccMemoryDaoImpl();
    private final CccDbDaoImpl dbDao = new CccDbDaoImpl();
    private Executor executor = ThreadExecutor.getInstance();

    private CarCompareCandidatesDaoImpl(){}

    public static CarCompareCandidatesDaoImpl getInstance(){
        if(instance==null)
            instance = new CarCompareCandidatesDaoImpl();
        return instance;
    }

    @Override
    public boolean hasInitialized() {
        return memoryDao.hasInitialized();
    }

    @Override
    public List<MotorStyleCompareHistory> fetchAllCandidates() {
        if (hasInitialized())
            return memoryDao.fetchAllCandidates();

        // The first read both returns the database list and seeds memory with it, so later reads
        // skip the database.
        List<MotorStyleCompareHistory> l = dbDao.fetchAllCandidates();
        memoryDao.init(l);
        return l;
    }

    @Override
    public int countAllCandidates() {
        if(hasInitialized())
            return memoryDao.countAllCandidates();

        List<MotorStyleCompareHistory> l = dbDao.fetchAllCandidates();
        memoryDao.init(l);
        return l.size();
    }

    /**
     * 检查是否在对比列表中
     * @param carId car id
     * @return true if it is in the list.
     */
    public boolean isInCompareList(int carId) {
        // Ids below 1 return false without loading anything.
        if(carId<1) return false;

        if(!hasInitialized()){
            List<MotorStyleCompareHistory> l = dbDao.fetchAllCandidates();
            memoryDao.init(l);
        }

        List<MotorStyleCompareHistory> list = memoryDao.fetchAllCandidates();

        for(MotorStyleCompareHistory item:list){
            if(item.carId == carId)
                return true;
        }

        return false;
    }

    @Override
    public void saveOrUpdate(@NonNull MotorStyleCompareHistory candidate) {
        // Before any read has loaded the pool, the call returns without touching memory or
        // database and without notifying.
        if(!hasInitialized())
            return;
        memoryDao.saveOrUpdate(candidate);
        executor.execute(new AbstractInteractor.NormalInteractor() {
            @Override
            public void run() {
                dbDao.saveOrUpdate(candidate);
            }
        });

        notifyStateChanged();
    }

    @Override
    public void delete(List<MotorStyleCompareHistory> candidates) {
        if(!hasInitialized())
            return;
        memoryDao.delete(candidates);
        executor.execute(new AbstractInteractor.NormalInteractor() {
            @Override
            public void run() {
                dbDao.delete(candidates);
            }
        });

        notifyStateChanged();
    }

    @Override
    public List<MotorStyleCompareHistory> delete(Integer... carId) {
        if(!hasInitialized())
            return null;

        // The entries actually removed from memory, not the requested ids, are what the database
        // deletes, so ids not in the pool cause no database work; the same list is returned, or
        // null when the pool is not yet loaded.
        List<MotorStyleCompareHistory> removed = memoryDao.delete(carId);

        executor.execute(new AbstractInteractor.NormalInteractor() {
            @Override
            public void run() {
                dbDao.delete(removed);
            }
        });

        notifyStateChanged();

        return removed;
    }

    @Override
    public void deleteAll() {
        if(!hasInitialized())
            return;
        
        memoryDao.deleteAll();

        executor.execute(new AbstractInteractor.NormalInteractor() {
            @Override
            public void run() {
                dbDao.deleteAll();
            }
        });

        notifyStateChanged();
    }

    @Override
    public void addStateChangedListener(StateChangedListener listener) {
        if(listener!=null)
            stateChangedListeners.add(listener);
    }

    @Override
    public void removeStateChangedListener(StateChangedListener listener) {
        stateChangedListeners.remove(listener);
    }

    private void notifyStateChanged(){
        // Listeners run in registration order on the caller's thread, while the database work may
        // still be pending in the executor.
        for(StateChangedListener listener:stateChangedListeners)
            listener.onStateChanged(this);
    }
}
