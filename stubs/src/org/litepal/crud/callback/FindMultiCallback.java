/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.callback;

import java.util.List;

/**
 * Hears, on the main thread, the rows an asynchronous query found.
 */
public interface FindMultiCallback<T> {

    void onFinish(List<T> t);
}
