/*
 * Stand-in for LitePal (org.litepal), written for this project from its callers; not the
 * library's own code. A small working store on Android's SQLite.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

/**
 * An asynchronous save.
 */
public class SaveExecutor extends AsyncExecutor<Boolean, SaveCallback> {

    public SaveExecutor(Callable<Boolean> task) {
        super(task);
    }

    public void listen(SaveCallback callback) {
        setListener(callback);
    }

    @Override
    Boolean failure() {
        return false;
    }

    @Override
    void deliver(SaveCallback listener, Boolean result) {
        listener.onFinish(result != null && result);
    }
}
