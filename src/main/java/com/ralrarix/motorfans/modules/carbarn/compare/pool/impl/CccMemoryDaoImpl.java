/*
 * Keeps comparison candidates in an in-memory list ordered newest first and notifies registered
 * listeners after every change and after init. init loads the starting rows and sets the
 * initialized flag under the object lock, while the other mutations run without locking. Since
 * init appends, entries saved before it stay at the front with the loaded rows after them.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.impl;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

/**
 * 待选车型dao，存储于内存中，
 * 需要根据hasInitialized()判断是否初始化完成，在初始化完成前，对于数据变更(saveOrUpdate之类)可能导致数据不完整问题。
 */

public class CccMemoryDaoImpl implements CarCompareCandidatesDao {
    private final List<MotorStyleCompareHistory> candidates = new ArrayList<>();
    private transient boolean initialized = false;
    private final List<StateChangedListener> stateListeners = new ArrayList<>();

    public void init(List<MotorStyleCompareHistory> data) {
        synchronized (this) {
            // Appends rather than replaces, so a second init adds the rows again; a null list
            // makes addAll throw NullPointerException.
            candidates.addAll(data);
            initialized = true;
        }
        // Called after the lock is released, so listeners run without holding it.
        notifyStateChanged();
    }

    @Override
    public boolean hasInitialized() {
        synchronized (this) {
            return initialized;
        }
    }

    @Override
    public List<MotorStyleCompareHistory> fetchAllCandidates() {
        // Returns the live backing list, not a copy; changes made through it skip listener
        // notification.
        return candidates;
    }

    @Override
    public int countAllCandidates() {
        return candidates.size();
    }

    @Override
    public void saveOrUpdate(@NonNull MotorStyleCompareHistory brief) {
        for (int i = 0; i < candidates.size(); i++) {
            // Matches on carId, so the old entry is dropped and the new object goes to the front,
            // e.g. [A, B, C] saving a new B gives [B', A, C].
            if (candidates.get(i).carId==brief.carId) {
                candidates.remove(i);
                candidates.add(0, brief);
                notifyStateChanged();
                return;
            }
        }

        // Unknown carIds are also put at index 0, keeping newest-first order.
        candidates.add(0, brief);
        notifyStateChanged();
    }

    @Override
    public void delete(List<MotorStyleCompareHistory> briefEntities) {

        if (Check.isListNullOrEmpty(briefEntities)) return;

        // Drains the caller's list, which is empty afterwards, so pass a copy if it is still
        // needed.
        while (briefEntities.size() > 0) {
            MotorStyleCompareHistory entity = briefEntities.remove(0);
            if (entity == null) {
                continue;
            }

            // Removal by equals is tried first, and only if that finds nothing is the first entry
            // with the same carId removed.
            if (!candidates.remove(entity)) {
                for (int i = 0; i < candidates.size(); i++) {
                    if (candidates.get(i).carId==entity.carId) {
                        candidates.remove(i);
                        break;
                    }
                }
            }
        }
        // Notifies once per call, even when nothing matched.
        notifyStateChanged();
    }

    @Override
    public List<MotorStyleCompareHistory> delete(Integer... ids) {
        List<MotorStyleCompareHistory> delRet = new ArrayList<>();

        if (ids == null) return delRet;

        for (Integer id : ids) {
            // Null ids are skipped and each id removes at most its first match, so the returned
            // list holds removed entries in the order of ids.
            if (id == null) continue;
            for (int i = 0; i < candidates.size(); i++) {
                if (candidates.get(i).carId==id) {
                    MotorStyleCompareHistory del=candidates.remove(i);
                    delRet.add(del);
                    break;
                }
            }
        }
        // Notifies even when nothing was removed; only a null ids array returns early without
        // notifying.
        notifyStateChanged();
        return delRet;
    }

    @Override
    public void deleteAll() {
        candidates.clear();
        notifyStateChanged();
    }

    @Override
    public void addStateChangedListener(StateChangedListener listener) {
        if (listener != null) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeStateChangedListener(StateChangedListener listener) {
        stateListeners.remove(listener);
    }

    private void notifyStateChanged() {
        // Listeners must not add or remove listeners inside onStateChanged, because this loop
        // iterates the same list.
        for (StateChangedListener listener : stateListeners) {
            listener.onStateChanged(this);
        }
    }
}
