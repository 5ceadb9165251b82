/*
 * Adds load-more-on-scroll to a RecyclerView by showing a LoadMoreLayout as a footer of a
 * HeaderFooterAdapter. A scroll listener calls onReachBottom, which starts a load only when the
 * feature is enabled and the loading and noMore flags are both false: it sets loading, adds or
 * updates the footer and calls the OnLoadMoreListener. The caller then reports the outcome through
 * endLoadMore, setNoMore, showError or the static loadFinish, which update the flags and the
 * footer state. withAdapter must run before the bottom is reached or any state method runs,
 * because those calls use adapter directly. attachedTo keeps one instance per RecyclerView in a
 * view tag, and destroy removes the listener and the tag.
 */
package com.zenderen.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import com.zenderen.android.R;

import java.util.List;

/**
 * 滚动到底部 加载更多支持类
 */
public class LoadMoreSupport {
    private static final String TAG = "LoadMoreSupport";
    private RecyclerView recyclerView;
    private LoadMoreLayout loadMoreLayout;
    private HeaderFooterAdapter adapter;
    /**
     * enabled only gates onReachBottom; loading blocks repeat triggers until a result is reported;
     * noMore blocks all further loads until reset.
     */
    private boolean enabled = true;
    private boolean noMore;
    private boolean loading;

    public boolean isNoMore2Load() {
        return noMore;
    }

    public boolean isLoadingData() {
        return loading;
    }

    /**
     * The listener is registered and the footer is built right away, but adapter stays null until
     * withAdapter is called.
     */
    public LoadMoreSupport(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.addOnScrollListener(reachBottomListener);
        createLoadMoreLayout();
    }

    private void createLoadMoreLayout() {
        loadMoreLayout = new LoadMoreLayout(recyclerView.getContext());
    }

    /**
     * 手动触发滚动到底部的处理
     */
    public void notifyReachBottomManual() {
        if (reachBottomListener != null) {
            reachBottomListener.onReachBottom(recyclerView);
        }
    }

    /**
     * 使用此方法来禁用或启用上拉加载更多功能
     *
     * @param enabled { true 启用; false 禁用 }
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
        if (this.enabled) {
            // Passes an idle scroll-state change to the listener, the same call RecyclerView makes
            // when scrolling stops.
            reachBottomListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    public static LoadMoreSupport attachedTo(RecyclerView recyclerView) {
        // The instance stored in the tag is reused, so repeated calls do not register a second
        // scroll listener; after destroy clears the tag, the next call builds a new one.
        LoadMoreSupport support = (LoadMoreSupport) recyclerView.getTag(R.id.recyclerview_load_more_support);
        if (support == null) {
            support = new LoadMoreSupport(recyclerView);
            recyclerView.setTag(R.id.recyclerview_load_more_support, support);
        }
        return support;
    }

    /**
     * 为在RecyclerView 中被设置的adapter 加装上头部和尾部
     *
     * @param hfAdapter 原始的adapter
     * @return 可以添加Footer的 LoadMoreSupport对象
     */
    public LoadMoreSupport withAdapter(@NonNull BaseRecyclerViewAdapter hfAdapter) {
        // This class never sets the wrapper on the RecyclerView; getAdapter returns it for that.
        this.adapter = new HeaderFooterAdapter(hfAdapter);
        return this;
    }

    /**
     * 为在RecyclerView 中被设置的adapter 加装上头部和尾部
     *
     * @param hfAdapter 原始的adapter
     * @return 可以添加Header和Footer的 LoadMoreSupport对象
     */
    public LoadMoreSupport withAdapter(@NonNull HeaderFooterAdapter hfAdapter) {
        this.adapter = hfAdapter;
        return this;
    }

    /**
     * 为在RecyclerView 中被设置的adapter 加装上头部和尾部
     *
     * @param adapter 原始的adapter
     * @return 可以添加Header和Footer的 LoadMoreSupport对象
     */
    public LoadMoreSupport withAdapter(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = new HeaderFooterAdapter(adapter);
        return this;
    }

    public void showLoading() {
        loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING);
        // Appends the footer without checking whether it is already there; onReachBottom calls
        // this only when the footer is absent.
        adapter.addFooterView(loadMoreLayout);
    }

    /**
     * 结束加载更多
     */
    public void endLoadMore() {
        this.loading = false;
        // Clears loading so the next bottom reach can fetch again, and leaves the footer in
        // loading state with its spinner visible.
        if (loadMoreLayout != null) loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING);
    }

    /**
     * 结束加载更多
     *
     * @param show { true 显示Loading; false 隐藏Loading }
     */
    public void endLoadMore(boolean show) {
        this.loading = false;
        if (loadMoreLayout != null)
            loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING, show);
    }

    /**
     * 重置未加载下一页状态
     */
    public void reset() {
        this.loading = false;
        this.noMore = false;
        if (loadMoreLayout != null) {
            loadMoreLayout.switchState(LoadMoreLayout.STATE_RESET);
            // Removing the footer means the next bottom reach finds it absent and adds it again
            // through showLoading.
            adapter.removeFooterView(loadMoreLayout);
        }
    }

    /**
     * 设置并显示无更多数据状态
     */
    public void setNoMore() {
        this.loading = false;
        this.noMore = true;
        if (loadMoreLayout != null) {
            loadMoreLayout.switchState(LoadMoreLayout.STATE_NO_MORE);
            // The footer is added only when the adapter has no footers at all.
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * 设置并显示无更多数据状态
     */
    public void setNoMore(boolean show) {
        this.loading = false;
        this.noMore = true;
        if (loadMoreLayout != null) {
            if (show) {
                loadMoreLayout.switchState(LoadMoreLayout.STATE_NO_MORE);
            } else {
                // Hide falls into the default branch, so the footer is added but shows no panel;
                // noMore is still true, so no further loads start.
                loadMoreLayout.switchState(LoadMoreLayout.STATE_HIDE, false);
            }
            if (adapter.getFooterViewsCount() == 0) {
                adapter.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * 显示加载数据失败状态
     */
    public void showError() {
        showError(null);
    }

    /**
     * 显示加载数据失败状态
     *
     * @param retryListener 重试点击事件
     */
    public void showError(final LoadMoreLayout.OnRetryClickListener retryListener) {
        if (loadMoreLayout != null) {
            // loading is left unchanged, so bottom reaches stay blocked while the error shows, and
            // only a retry click leaves this state.
            loadMoreLayout.switchState(LoadMoreLayout.STATE_ERROR);
            if (retryListener != null) {
                // The caller's retry runs first, then showLoading; when retryListener is null, the
                // layout keeps any retry listener set earlier.
                loadMoreLayout.setOnRetryClickListener(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        retryListener.onRetryClick();
                        showLoading();
                    }
                });
            }
            // The footer is added only if it is missing; if getFooterViews returns null, nothing
            // is added.
            if (adapter.getFooterViews() != null && !adapter.getFooterViews().contains(loadMoreLayout)) {
                adapter.addFooterView(loadMoreLayout);
            }
        }
    }

    /**
     * 在页面销毁前释放listeners
     */
    public void destroy() {
        if (recyclerView != null) {
            recyclerView.removeCallbacks(null);
            recyclerView.removeOnScrollListener(reachBottomListener);
            // Clearing the tag lets attachedTo create a fresh instance with its own listener for
            // this RecyclerView.
            recyclerView.setTag(R.id.recyclerview_load_more_support, null);
        }
    }

    private OnReachBottomListener reachBottomListener = new OnReachBottomListener() {
        @Override
        public void onReachBottom(RecyclerView recyclerView) {
            // When disabled, the bottom reach is ignored and neither flag changes.
            if (!enabled) return;
            if (!loading && !noMore) {
                // loading is set before the callback, so further bottom events during the fetch
                // are ignored until a result method clears it.
                loading = true;
                Log.d(TAG, "reach bottom: start to loading data");
                if (loadMoreLayout != null) {
                    // The first load after a reset adds the footer; while it is still attached,
                    // only its state changes.
                    if (adapter.getFooterViews() != null && !adapter.getFooterViews().contains(loadMoreLayout)) {
                        showLoading();
                    } else {
                        loadMoreLayout.switchState(LoadMoreLayout.STATE_LOADING);
                    }
                }
                if (loadMoreListener != null)
                    loadMoreListener.onLoadMore();
            }
        }
    };

    private OnLoadMoreListener loadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored, so this method cannot clear an existing one.
        if (loadMoreListener == null) {
            return;
        }
        this.loadMoreListener = loadMoreListener;
    }


    public interface OnLoadMoreListener {
        /**
         * 开始加载更多
         */
        void onLoadMore();
    }

    public HeaderFooterAdapter getAdapter() {
        return adapter;
    }

    /**
     * 处理加载数据结果，易于使用上拉加载更多
     *
     * @param support   {@link LoadMoreSupport}
     * @param dataList  本页加载到的数据
     * @param pageCount 一页的数据个数设置（最小为20）
     */
    public static void loadFinish(LoadMoreSupport support, List dataList, int pageCount) {
        // Defaults to showing the no-more panel when the last page arrives.
        loadFinish(support, dataList, pageCount, true);
    }

    /**
     * 处理加载数据结果，易于使用上拉加载更多
     *
     * @param support      {@link LoadMoreSupport}
     * @param dataList     本页加载到的数据
     * @param pageCount    一页的数据个数设置（最小为20）
     * @param showNoMore   无更多是否显示
     */
    public static void loadFinish(LoadMoreSupport support, List dataList, int pageCount, boolean showNoMore) {
        // pageCount is raised to at least 20 before comparing. Example: pageCount 10 with 15 items
        // counts as 15 < 20 and ends in no-more; with 25 items it ends in endLoadMore. Null or
        // empty data also ends in no-more.
        if (pageCount < 20) {
            pageCount = 20;
        }
        if (support == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            support.setNoMore(showNoMore);
        } else if (dataList.size() < pageCount) {
            support.setNoMore(showNoMore);
        } else {
            support.endLoadMore();
        }
    }
}
