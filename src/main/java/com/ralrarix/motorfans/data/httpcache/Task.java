/*
 * Stores one cached home-page task list as a LitePal row holding a cache key, a page number and
 * the raw content string.
 */
package com.ralrarix.motorfans.data.httpcache;

import android.support.annotation.Keep;

import io.reactivex.annotations.NonNull;

import org.litepal.crud.LitePalSupport;

/**
 * Description : Task  目前首页的任务列表
 * <p>
 */
@Keep
public class Task extends LitePalSupport {
    @NonNull public String content;
    @NonNull public String taskName;
    @NonNull public int page;

    /**
     * LitePal uses this no-argument constructor when it rebuilds rows it reads.
     */
    public Task() {
    }

    public Task(String taskName, int page, String content) {
        this.taskName = taskName;
        this.page = page;
        this.content = content;
    }
}
