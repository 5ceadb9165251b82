/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataStore;
import org.litepal.crud.LitePalSupport;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Entry of the store: queries, deletes and bulk saves of model classes. Conditions are a where
 * clause with ? marks followed by its values.
 */
public final class LitePal {

    private LitePal() {
    }

    /**
     * Gives the store the application's context (without it, the current application is used).
     */
    public static void initialize(Context context) {
        DataStore.initialize(context);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> FindMultiExecutor<T> findAllAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(new Callable<List<T>>() {
            @Override
            public List<T> call() {
                return findAll(modelClass);
            }
        });
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        List<T> list = DataStore.query(modelClass, null, null, "id DESC", 1, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static int count(Class<?> modelClass) {
        return DataStore.count(modelClass, null);
    }

    /**
     * @return rows deleted (0 or 1)
     */
    public static int delete(Class<?> modelClass, long id) {
        return DataStore.delete(modelClass, new String[]{"id = ?", String.valueOf(id)});
    }

    /**
     * Deletes the rows matching the conditions, all rows when none are given.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataStore.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(modelClass, conditions);
            }
        });
    }

    /**
     * Saves every model (see {@link LitePalSupport#save()}).
     *
     * @return whether all were stored
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        boolean all = true;
        for (T model : collection) {
            all &= model.save();
        }
        return all;
    }

    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(final Collection<T> collection) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveAll(collection);
            }
        });
    }

    /**
     * Makes the models count as not saved, so a later save stores them as new rows.
     */
    public static <T extends LitePalSupport> void markAsDeleted(Collection<T> collection) {
        for (T model : collection) {
            DataStore.forget(model);
        }
    }
}
