/*
 * Keeps comparison candidates as LitePal rows, with each read, count, upsert and delete going
 * straight to the database. Listeners are held in a list, and hasInitialized always reports true
 * because there is no load step.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.impl;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleCompareHistory;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class CccDbDaoImpl implements CarCompareCandidatesDao {

    private final List<StateChangedListener> stateListeners = new ArrayList<>();

    public CccDbDaoImpl() {

    }

    @Override
    public List<MotorStyleCompareHistory> fetchAllCandidates() {
        // Newest first by the tstamp column; every call queries the database again.
        return LitePal.order("tstamp desc").find(MotorStyleCompareHistory.class);
    }

    @Override
    public int countAllCandidates() {
        return LitePal.count(MotorStyleCompareHistory.class);
    }


    @Override
    public void saveOrUpdate(@NonNull MotorStyleCompareHistory carBrief) {
        // Upsert keyed on carId: rows with the same carId are updated, otherwise a new row is
        // inserted.
        carBrief.saveOrUpdate("carId = ?", String.valueOf(carBrief.carId));
    }

    @Override
    public void delete(List<MotorStyleCompareHistory> briefEntities) {

        // Null or empty input returns without touching the database.
        if (briefEntities == null || briefEntities.isEmpty()) return;

        for (MotorStyleCompareHistory entity : briefEntities) {
            // Each entity deletes the row it was saved or loaded as, so the deletes run one by one
            // in list order.
            entity.delete();
        }
    }

    @Override
    public List<MotorStyleCompareHistory> delete(Integer... ids) {
        return null;
    }

    @Override
    public void deleteAll() {
        LitePal.deleteAll(MotorStyleCompareHistory.class);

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

    @Override
    public boolean hasInitialized() {
        return true;
    }
}
