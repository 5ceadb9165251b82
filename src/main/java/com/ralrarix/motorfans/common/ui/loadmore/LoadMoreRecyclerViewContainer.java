/*
 * Wraps a RecyclerView and turns a scroll that stops at the end of the list into a load-more
 * request. The scroll listener asks the ILoadMoreAdapter whether the last item is visible, and
 * tryToPerformLoadMore checks the loading flags before it notifies the UI handler and then the
 * LoadMoreHandler. The caller must end each request with loadMoreFinish or loadMoreError. Either
 * one clears isLoading and tells the UI handler, and until then no further request is made.
 */
package com.ralrarix.motorfans.common.ui.loadmore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.avatarqing.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.common.utils.Debug;

/**
 * 包着一个 RecyclerView 的加载更多容器。滑动停在底部（由 ILoadMoreAdapter.hasReachEnd 判断）且适配器
 * 处于空闲时，通知 UI 进入加载中并回调 LoadMoreHandler。尾部的显示由适配器（ILoadMoreAdapter）负责。
 */
public class LoadMoreRecyclerViewContainer extends FrameLayout implements LoadMoreContainer {

    /**
     * Found in or added to the layout by getRealContentView; later calls return this same
     * instance.
     */
    private RecyclerView recyclerView;
    /**
     * Supplies the hasReachEnd and canLoading checks; stays null until setLoadMoreAdapter is
     * called, and while it is null no scroll ever reaches onReachBottom.
     */
    private ILoadMoreAdapter loadMoreAdapter;
    private LoadMoreUIHandler loadMoreUIHandler;
    private LoadMoreHandler loadMoreHandler;
    /**
     * True means the bottom triggers a load; false means the UI handler is only told to wait for a
     * manual trigger.
     */
    private boolean autoLoadMore = true;
    /**
     * Set before the handlers are called and cleared only by loadMoreFinish or loadMoreError, so
     * repeated bottom scrolls during one request are ignored.
     */
    private boolean isLoading;
    private boolean hasMoreData = true;
    /**
     * With showLoadingForFirstPage, an empty list may still load even when hasMoreData is false.
     */
    private boolean isListEmpty = true;
    private boolean showLoadingForFirstPage = false;

    public LoadMoreRecyclerViewContainer(Context context) {
        super(context);
    }

    public LoadMoreRecyclerViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are attached, so an inflated RecyclerView child is found
        // instead of a new one being created.
        getRealContentView();
    }

    /**
     * 布局里的第一个 RecyclerView；没有就建一个。
     */
    public RecyclerView getRealContentView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
                break;
            }
        }
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // This is reached only on the first call, because later calls return early, so the
        // listener is attached once.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Only the idle state counts, so a fling that passes the end without stopping
                // there starts no load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreAdapter != null
                        && loadMoreAdapter.hasReachEnd()) {
                    onReachBottom();
                }
            }
        });
        return recyclerView;
    }

    public void setLoadMoreAdapter(ILoadMoreAdapter adapter) {
        this.loadMoreAdapter = adapter;
        // The adapter also becomes the UI handler; a later setLoadMoreUIHandler replaces only that
        // role, and the reach-end and can-load checks still come from the adapter.
        this.loadMoreUIHandler = adapter;
    }

    private void onReachBottom() {
        Debug.i("LoadMoreRecyclerViewContainer", "onReachBottom");
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMoreData && loadMoreUIHandler != null) {
            loadMoreUIHandler.onWaitToLoadMore(this);
        }
    }

    public void tryToPerformLoadMore() {
        // An adapter that is not idle (loading, no more, or error) blocks the request; with no
        // adapter set, only isLoading guards.
        if (isLoading || (loadMoreAdapter != null && !loadMoreAdapter.canLoading())) {
            return;
        }
        // Example: after loadMoreFinish(true, false) hasMoreData is false, yet with
        // showLoadingForFirstPage the empty list still loads again.
        if (hasMoreData || (isListEmpty && showLoadingForFirstPage)) {
            // Set before the callbacks so that a call made from inside onLoading or onLoadMore
            // returns at once.
            isLoading = true;
            if (loadMoreUIHandler != null) {
                loadMoreUIHandler.onLoading(this);
            }
            if (loadMoreHandler != null) {
                loadMoreHandler.onLoadMore(this);
            }
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        this.showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setLoadMoreView(View view) {
        // 尾部由适配器的 footer 项显示，不另加视图
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        this.loadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Both results are stored before the UI handler runs, so the handler sees the new state if
        // it calls back into the container.
        isLoading = false;
        isListEmpty = emptyResult;
        hasMoreData = hasMore;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // hasMoreData is left as it was, so once the adapter allows loading again the next bottom
        // scroll retries the same page.
        isLoading = false;
        if (loadMoreUIHandler != null) {
            loadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }
}
