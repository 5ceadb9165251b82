/*
 * Stand-in for the load-more library (com.avatarqing.lib.loadmore), written for this project from
 * its callers; not the library's own code.
 */
package com.avatarqing.lib.loadmore;

/**
 * Shows the load-more state of a container (usually its footer).
 */
public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
