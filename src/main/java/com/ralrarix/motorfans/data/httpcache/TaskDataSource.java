/*
 * Contract for the list-result caches: look up by name, or by name and page, save one entry, or
 * clear all; a miss returns null.
 */
package com.ralrarix.motorfans.data.httpcache;

/**
 * 首页等列表请求结果的缓存(Task)的存取
 */
public interface TaskDataSource {

    Task getTask(String taskName);

    Task getTask(String taskName, int page);

    boolean saveTask(Task task);

    boolean clearAllTask();
}
