/*
 * Process-wide singleton cache of Tasks in memory, keyed by taskName; every method is synchronized
 * on the instance.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的 Task：进程内读过或存过的缓存，按 taskName 保存最新一份
 */
public class TaskMemoryDataSource implements TaskDataSource {

    private static final TaskMemoryDataSource instance = new TaskMemoryDataSource();

    /**
     * Holds one Task per taskName; a later save for the same name replaces the earlier one.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    @NonNull
    public static TaskMemoryDataSource getInstance() {
        return instance;
    }

    private TaskMemoryDataSource() {
    }

    @Override
    public synchronized Task getTask(String taskName) {
        return tasks.get(taskName);
    }

    @Override
    public synchronized Task getTask(String taskName, int page) {
        Task task = tasks.get(taskName);
        // Only one page is kept per name, so asking for any other page is a miss, and so is asking
        // for a name that was never stored.
        return task != null && task.page == page ? task : null;
    }

    @Override
    public synchronized boolean saveTask(Task task) {
        // A null task or name is refused, so the map never gets a null key.
        if (task == null || task.taskName == null) {
            return false;
        }
        tasks.put(task.taskName, task);
        return true;
    }

    @Override
    public synchronized boolean clearAllTask() {
        tasks.clear();
        return true;
    }
}
