/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the stored models: a model is a row of the table named after its class.
 */
public class LitePalSupport {

    /* id of the model's row, 0 while not saved */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    /** Forgets the model's row, so that its next save inserts a new one. */
    public void clearSavedState() {
        baseObjId = 0;
    }

    /**
     * Inserts the model as a new row, or rewrites its row when it was saved before.
     *
     * @return whether it was stored
     */
    public boolean save() {
        try {
            synchronized (DataStore.class) {
                if (baseObjId > 0 && DataStore.rewrite(this) > 0) return true;
                return DataStore.insert(this);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the rows matching the conditions (first the where clause with ?, then its values)
     * with this model's non-default values; inserts the model when no row matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        try {
            synchronized (DataStore.class) {
                if (conditions == null || conditions.length == 0) {
                    return save();
                }
                List<Long> ids = DataStore.ids(getClass(), conditions);
                if (ids.isEmpty()) {
                    return DataStore.insert(this);
                }
                DataStore.updateNonDefault(this, conditions);
                baseObjId = ids.get(0);
                return true;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    /**
     * Writes this model's non-default values into the row with the given id.
     *
     * @return rows changed
     */
    public int update(long id) {
        return DataStore.updateNonDefault(this, new String[]{"id = ?", String.valueOf(id)});
    }

    public UpdateOrDeleteExecutor updateAsync(final long id) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return update(id);
            }
        });
    }

    /**
     * Writes this model's non-default values into every row matching the conditions.
     *
     * @return rows changed
     */
    public int updateAll(String... conditions) {
        return DataStore.updateNonDefault(this, conditions);
    }

    /**
     * Deletes the model's row; the model counts as not saved afterwards.
     *
     * @return rows deleted
     */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = DataStore.delete(getClass(), new String[]{"id = ?", String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
