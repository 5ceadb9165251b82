/*
 * Reads cached home tasks through two layers, checking the in-memory source first and falling back
 * to the database source, and writes them only to the database. Callers reach it through a lazily
 * created shared instance.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrarix.motorfans.dbcache.CacheManager;

/**
 * Description  : 目前已经有的是首页的Task。
 * <p>
 */

public class TaskRepository implements TaskDataSource {

    @Nullable private static TaskRepository instance = null;

    @NonNull
    public static TaskRepository getInstance(){
        if (instance == null){
            synchronized (CacheManager.class){
                if (instance == null){
                    instance = new TaskRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public Task getTask(String taskName) {
        // A null result from memory triggers the database lookup; a database hit is not copied
        // back into memory by this method.
        Task task = TaskMemoryDataSource.getInstance().getTask(taskName);
        if (task == null){
            task = TaskDbDataSource.getInstance().getTask(taskName);
        }
        return task;
    }

    /**
     * 只存储到数据库中。
     */
    @Override
    public boolean saveTask(Task task) {
        if (task!=null){
            // The memory layer is not updated here, so a later getTask finds this task only if the
            // memory source already holds it or through the database fallback.
            TaskDbDataSource.getInstance().saveTask(task);
        }

        return true;
    }

    @Override
    public boolean clearAllTask() {
        return false;
    }

    @Override
    public Task getTask(String taskName, int page) {
        return null;
    }
}
