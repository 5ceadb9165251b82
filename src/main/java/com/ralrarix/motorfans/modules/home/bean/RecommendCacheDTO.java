package com.ralrarix.motorfans.modules.home.bean;

import com.ralrarix.motorfans.data.httpcache.Task;

/**
 * The three cached sections of the home recommend tab read together on start: topics, recommends
 * and the feed. A section is null when nothing was cached for it.
 */
public class RecommendCacheDTO {

    private Task cacheTopic;
    private Task cacheRecommend;
    private Task cacheTask;

    public Task getCacheTopic() {
        return cacheTopic;
    }

    public void setCacheTopic(Task cacheTopic) {
        this.cacheTopic = cacheTopic;
    }

    public Task getCacheRecommend() {
        return cacheRecommend;
    }

    public void setCacheRecommend(Task cacheRecommend) {
        this.cacheRecommend = cacheRecommend;
    }

    public Task getCacheTask() {
        return cacheTask;
    }

    public void setCacheTask(Task cacheTask) {
        this.cacheTask = cacheTask;
    }

    /**
     * True when none of the three sections was cached.
     */
    public boolean isEmpty() {
        return null == cacheTopic && null == cacheRecommend && null == cacheTask;
    }
}
