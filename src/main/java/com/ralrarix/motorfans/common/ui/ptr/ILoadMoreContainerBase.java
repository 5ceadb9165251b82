/*
 * Adds scroll-triggered paging to an AbsListView held inside a LinearLayout. onFinishInflate asks
 * the subclass for the list, attaches any footer already set, and installs a scroll listener that
 * forwards every event to an optional outer listener. When scrolling settles at the bottom and the
 * footer is in its loading state, tryToPerformLoadMore marks a load in progress and notifies the
 * UI handler and then the load handler. Each request must be closed with loadMoreFinish or
 * loadMoreError, which clear the in-progress flag and pass the outcome to the UI handler.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.avatarqing.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.common.utils.Debug;

public abstract class ILoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    /**
     * Null until onFinishInflate; setLoadMoreView uses this to tell whether the footer can be
     * attached yet.
     */
    private AbsListView listView;

    private LoadMoreHandler loadMoreHandler;
    private PtrLoaderListFooterView footerView;
    private LoadMoreUIHandler loadMoreUIHandler;
    /**
     * Set when a load starts and cleared only by loadMoreFinish or loadMoreError, so a request
     * that never reports back blocks all further loads.
     */
    private boolean isLoading;
    /**
     * Starts false, so no load happens until loadMoreFinish reports more data, unless the
     * empty-first-page case in tryToPerformLoadMore applies.
     */
    private boolean hasMoreData = false;
    private boolean autoLoadMore = true;
    /**
     * Set by loadMoreError and cleared by either loadMoreFinish, blocking scroll-triggered loads
     * in between.
     */
    private boolean isLoadError = false;
    private boolean isListEmpty = true;
    private boolean showLoadingForFirstPage = false;
    private AbsListView.OnScrollListener mOnScrollListener;

    protected abstract AbsListView retrieveAbsListView();

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    public ILoadMoreContainerBase(Context context) {
        super(context);
    }

    public ILoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        listView = retrieveAbsListView();
        setupListView();
    }

    private void setupListView() {

        if (footerView != null) {
            addFooterView(footerView);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Written on every onScroll and read only when scrolling goes idle.
            private boolean isAtBottom = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }

                // Acting only on SCROLL_STATE_IDLE keeps a fling past the end from firing several
                // loads.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isAtBottom && footerView != null) {
                    // 1: footer shows the normal load-more view
                    if (footerView.getFootViewShowWitch() == PtrLoaderListFooterView.SHOW_LOADING_VIEW) {
                        loadMoreWhenAtBottom();
                        Debug.i("iLoadMoreContainerBase", "onReachBottom" );
                    } else {
                        Debug.i("iLoadMoreContainerBase", "onReachBottom" + " none---");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Counts as bottom one item early: with 20 items, first visible 15 and 4 visible,
                // 19 >= 19 is true even though the last item is not yet in view.
                isAtBottom = (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }
        });
    }

    public void tryToPerformLoadMore() {
        if (isLoading) {
            return;
        }

        // Loads when more pages are known to exist, or when the list is empty and first-page
        // loading is enabled; with both false nothing happens.
        if (hasMoreData || (isListEmpty && showLoadingForFirstPage)) {
            isLoading = true;
            if (null != loadMoreUIHandler) {
                loadMoreUIHandler.onLoading(this);
            }
            if (null != loadMoreHandler) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    /**
     * Called only from the idle-at-bottom scroll path.
     */
    private void loadMoreWhenAtBottom() {
        if (isLoadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else {
            // With auto loading off, the footer is only told to wait, and the user must click it
            // to load.
            if (hasMoreData) {
                loadMoreUIHandler.onWaitToLoadMore(this);
            }
        }
    }


    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }


    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public void setLoadMoreView(View loadMoreView) {
        // Before onFinishInflate the list is unknown, so the footer is not attached here and
        // setupListView attaches it.
        if (listView != null && footerView != null && footerView != loadMoreView) {
            removeFooterView(footerView);
        }
        // The cast requires a PtrLoaderListFooterView; any other View throws ClassCastException.
        footerView = (PtrLoaderListFooterView) loadMoreView;
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {


                // Clicks load only when the footer shows its loading view; the empty/error and
                // no-more states just log. This path does not check isLoadError, so a click can
                // retry after an error.
                if (footerView.getFootViewShowWitch() == PtrLoaderListFooterView.SHOW_LOADING_VIEW) {
                    tryToPerformLoadMore();
                    Debug.i("iLoadMoreContainerBase", "tryToPerformLoadMore" );

                } else if (footerView.getFootViewShowWitch() == PtrLoaderListFooterView.SHOW_EMPTY_ERROR_VIEW) {
                    Debug.i("iLoadMoreContainerBase","---SHOW_EMPTY_ERROR_VIEW---" );

                } else {

                    Debug.i("iLoadMoreContainerBase", "---SHOW_NO_MORE_VIEW---" );
                }

            }
        });
        if (listView == null) {
            return;
        }
        addFooterView(loadMoreView);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean isEmpty, boolean hasMoreData) {
        // Clearing the error flag here re-enables loading on scroll after a failed page succeeds.
        isLoadError = false;
        isListEmpty = isEmpty;
        isLoading = false;
        this.hasMoreData = hasMoreData;
        if (null != loadMoreUIHandler) {
            loadMoreUIHandler.onLoadFinish(this, isEmpty, hasMoreData);
        }
    }


    /**
     * Leaves hasMoreData as it was from the previous call.
     */
    public void loadMoreFinish(boolean isEmpty) {
        isLoadError = false;
        isListEmpty = isEmpty;
        isLoading = false;
        if (null != loadMoreUIHandler) {
            loadMoreUIHandler.onLoadFinish(this, isEmpty, hasMoreData);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        isLoading = false;
        isLoadError = true;
        if (null != loadMoreUIHandler) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * Goes straight to the footer and changes none of the loading flags.
     */
    public void refreshError(int errorCode, String errorMessage) {
        if (footerView != null) {
            footerView.onRefreshError(errorCode, errorMessage);
        }
    }

    public void hideBottom() {
        if (footerView != null) {
            footerView.hideContainer();
        }
    }


    public View getFooterView() {
        return footerView;
    }
}
