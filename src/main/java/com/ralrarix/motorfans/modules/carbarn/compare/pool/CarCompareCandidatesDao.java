/*
 * Declares the store for cars queued for comparison: query, count, save, delete by entry or by car
 * id, and change listeners that are told only that something changed. WeakStateChangedListener
 * lets a listener be registered without the store keeping it alive.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;

import java.lang.ref.WeakReference;
import java.util.List;

/**
  * 备选对比池 dao
 */
public interface CarCompareCandidatesDao {
    
    boolean hasInitialized();
    
    List<MotorStyleCompareHistory> fetchAllCandidates();

    int countAllCandidates();

    void saveOrUpdate(@NonNull MotorStyleCompareHistory candidate);

    void delete(List<MotorStyleCompareHistory> candidates);

    List<MotorStyleCompareHistory> delete(Integer... carId);

    void deleteAll();

    void addStateChangedListener(StateChangedListener listener);

    void removeStateChangedListener(StateChangedListener listener);

    interface StateChangedListener{
        /**
         * 不包含具体操作类型
         */
        void onStateChanged(CarCompareCandidatesDao dao);
    }

    /**
     * Holds its target weakly; once the target is collected, notifications are dropped, though the
     * wrapper itself stays registered until removed.
     */
    final class WeakStateChangedListener extends WeakReference<StateChangedListener> implements StateChangedListener{

        public WeakStateChangedListener(StateChangedListener referent) {
            super(referent);
        }

        @Override
        public void onStateChanged(CarCompareCandidatesDao dao) {
            StateChangedListener target = get();
            if(target!=null){
                target.onStateChanged(dao);
            }
        }
    }
}
