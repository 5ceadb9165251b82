/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.callback;

/**
 * Hears, on the main thread, how many rows an asynchronous update or delete changed.
 */
public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
