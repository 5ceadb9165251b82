/*
 * Stand-in for the load-more library (com.avatarqing.lib.loadmore), written for this project from
 * its callers; not the library's own code.
 */
package com.avatarqing.lib.loadmore;

import android.view.View;

/**
 * A list container that asks its {@link LoadMoreHandler} for more data when the list reaches its
 * end, and tells its {@link LoadMoreUIHandler} the load state.
 */
public interface LoadMoreContainer {

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
