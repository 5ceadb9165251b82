/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.callback;

/**
 * Hears, on the main thread, whether an asynchronous save succeeded.
 */
public interface SaveCallback {

    void onFinish(boolean success);
}
