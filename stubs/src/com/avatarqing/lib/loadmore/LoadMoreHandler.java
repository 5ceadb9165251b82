/*
 * Stand-in for the load-more library (com.avatarqing.lib.loadmore), written for this project from
 * its callers; not the library's own code.
 */
package com.avatarqing.lib.loadmore;

/**
 * Loads the next page when the container asks for it.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
