/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal;

import org.litepal.crud.DataStore;

import java.util.List;

/**
 * A query being put together: conditions, columns, order, limit and offset, then run by a find.
 */
public class FluentQuery {
    String[] columns;
    String[] conditions;
    String orderBy;
    Integer limit;
    Integer offset;

    FluentQuery() {
    }

    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    /**
     * @param conditions the where clause with ? marks, then the values for them
     */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /**
     * @param column an ORDER BY clause, e.g. "id desc"
     */
    public FluentQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataStore.query(modelClass, columns, conditions, orderBy, limit, offset);
    }

    /**
     * @return the first matching row, or null
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = DataStore.query(modelClass, columns, conditions, orderBy == null ? "id ASC" : orderBy, 1, offset);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * @return the last matching row, or null
     */
    public <T> T findLast(Class<T> modelClass) {
        List<T> list = DataStore.query(modelClass, columns, conditions, orderBy, limit, offset);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
