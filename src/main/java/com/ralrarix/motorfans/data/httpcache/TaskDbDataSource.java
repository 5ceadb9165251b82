/*
 * Singleton Task store kept in LitePal, with every method synchronized on the instance. saveTask
 * deletes all rows with the same taskName and then inserts a fresh copy, so each save leaves one
 * row for that name. The saved copy is also placed in TaskMemoryDataSource. A lookup by name alone
 * refills the memory cache, but a lookup by name and page does not. clearAllTask empties both
 * stores.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.NonNull;

import com.zenderen.android.log.L;

import java.util.List;

import org.litepal.LitePal;

/**
 * 数据库(LitePal)中的 Task：同一 taskName 只留最新的一条，读到的同时放进内存缓存
 */
public class TaskDbDataSource implements TaskDataSource {
    private static final String TAG = "TaskDbDataSource";

    private static final TaskDbDataSource instance = new TaskDbDataSource();

    @NonNull
    public static TaskDbDataSource getInstance() {
        return instance;
    }

    private TaskDbDataSource() {
    }

    @Override
    public synchronized Task getTask(String taskName) {
        // If several rows match, the last element of the result is returned.
        List<Task> tasks = LitePal.where("taskName = ?", taskName).find(Task.class);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        Task task = tasks.get(tasks.size() - 1);
        TaskMemoryDataSource.getInstance().saveTask(task);
        return task;
    }

    @Override
    public synchronized Task getTask(String taskName, int page) {
        // LitePal's where arguments are strings, so the page number is converted to text.
        List<Task> tasks = LitePal.where("taskName = ? and page = ?", taskName, String.valueOf(page)).find(Task.class);
        if (tasks == null || tasks.isEmpty()) {
            return null;
        }
        return tasks.get(tasks.size() - 1);
    }

    /**
     * 替换同名的旧缓存，同时更新内存缓存
     */
    @Override
    public synchronized boolean saveTask(Task task) {
        // A null task or taskName is refused without touching the database.
        if (task == null || task.taskName == null) {
            return false;
        }
        LitePal.deleteAll(Task.class, "taskName = ?", task.taskName);
        // A new object is built from name, page and content and saved, so the caller's task object
        // is not persisted itself.
        Task copy = new Task(task.taskName, task.page, task.content);
        boolean saved = copy.save();
        L.d(TAG, "saveTask " + task.taskName + ": " + saved);
        // The memory cache receives the copy even when save returned false.
        TaskMemoryDataSource.getInstance().saveTask(copy);
        return saved;
    }

    @Override
    public synchronized boolean clearAllTask() {
        LitePal.deleteAll(Task.class);
        TaskMemoryDataSource.getInstance().clearAllTask();
        return true;
    }
}
