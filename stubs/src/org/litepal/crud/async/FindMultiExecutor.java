/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * An asynchronous query for many rows.
 */
public class FindMultiExecutor<T> extends AsyncExecutor<List<T>, FindMultiCallback<T>> {

    public FindMultiExecutor(Callable<List<T>> task) {
        super(task);
    }

    public void listen(FindMultiCallback<T> callback) {
        setListener(callback);
    }

    @Override
    List<T> failure() {
        return new ArrayList<>();
    }

    @Override
    void deliver(FindMultiCallback<T> listener, List<T> result) {
        listener.onFinish(result);
    }
}
