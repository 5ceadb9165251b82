/*
 * Shows a paged list inside a pull-to-refresh frame with a load-more footer, and leaves the web
 * request, JSON parsing and adapter to subclasses. Lifecycle callbacks decide when a load starts.
 * loadListData blocks overlapping requests and calls invokeListWebAPI. The callback from
 * getListResponseCallback then clears, reverses and appends adapter data, advances mPage and tells
 * the load-more container whether more pages remain. By default the first load is an automatic
 * pull-down posted 10 ms after the activity is created, and each later pull-down fetches the next
 * page rather than page 1.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Collections;
import java.util.List;

/**
 * 互动列表页面(可作为viewpager里面的可复用的
 * 带顶部下拉刷新刷新功能, 底部加载更多
 */
public abstract class UpDownPtrLoadMoreListFragment extends BaseFragment implements LoadMoreHandler, PtrHandler {

    /**
     * Next page to request. Refresh loads reset it to 1, and each successful response with data
     * increments it. A response that arrives while it is 1 clears the old data.
     */
    protected int mPage = 1;
    /**
     * A page with at least this many items means more may follow. Zero or negative makes
     * hasListData alone decide.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;
    /**
     * True while a request is in flight, so loadListData drops overlapping calls. The success and
     * failure handlers clear it.
     */
    protected boolean mIsLoadingList = false;
    /**
     * Holds the refresh flag of the latest load. The failure handler uses it to pick between
     * refresh-style and load-more-style error display.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;

    /**
     * Set as soon as a load starts, not when it succeeds. It stops pager visibility changes from
     * repeating the first load.
     */
    protected boolean mHasLoadedData = false;
    protected boolean mNeedLoadData;
    protected PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer; // Load More 的通讯桥梁
    protected ListView mListView;

    protected BaseAdapter mListAdapter;
    protected PtrLoadMoreListAdapterAction mAdapterAction; // 列表的适配器具有的方法
    protected AbsListView mAbsListView;
    /**
     * Posts the delayed fade of the top error notice.
     */
    Handler mHandler=new Handler();
    /**
     * Optional banner in the layout. It starts hidden and is shown only when a refresh fails while
     * the list already has items.
     */
    protected View net_top_notice;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_new_ptr_load_more_list2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoLoadData()) {
            // Posting defers the auto refresh to a later message on the frame's queue, after this
            // lifecycle call has returned.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            }, 10);
        } else {
            loadDataOnActivityCreated();
        }
    }

    public void autoRefresh() {
        // The frame calls onRefreshBegin through the PtrHandler set in initPullToRefresh, which
        // loads with refresh=false. Because mPage starts at 1, the first response still clears the
        // list.
        mPtrFrameLayout.autoRefresh(true);
    }
    @Override
    public void onResume() {
        super.onResume();
        loadDataOnResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadDataWhenVisibleToUser();
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 不同的加载数据的方式 抽象到方法层面处理
    /////////////////////////////////////////////////////////////////////////

    /**
     * Data loaded after activity created
     */
    protected void loadDataOnActivityCreated() {
        // Reduces to: not in a pager, or in a pager, not yet loaded and currently visible. It runs
        // only when autoLoadData returns false.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            Debug.i(getLogTag(), "loadDataOnActivityCreated");
            if (enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    /**
     * Refresh data after activity created & go from other activity
     */
    protected void loadDataOnResume() {
        // Runs only when the every-time hook is enabled, so by default returning to the screen
        // does not reload.
        if (needRefreshDataWhenVisibleToUserEveryTime()
                && (!isInViewPager() || (isInViewPager() && getUserVisibleHint()))) {
            Debug.i(getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    /**
     * Data loaded when visible to user
     */
    protected void loadDataWhenVisibleToUser() {
        // We need to check if the view is prepared or not
        // If it is not checked, when Fragment.setUserVisibleHint is called it may cause NPE on getView()
        boolean preparedFlag = (isResumed() || getView() != null);
        // isInViewPager returns false by default, so this method does nothing unless a subclass
        // overrides it.
        if (!isInViewPager() || !preparedFlag) {
            return;
        }
        if (needRefreshDataWhenVisibleToUserEveryTime()) {
            Debug.i(getLogTag(), "refresh data when visible to user every time");
            loadListData(true);
        } else if (!mHasLoadedData) {
            Debug.i(getLogTag(), "loadDataWhenVisibleToUser");
            loadListData(true);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // 初始化View
    /////////////////////////////////////////////////////////////////////////
    protected void findViews() {
        View baseV = getView();
        net_top_notice = baseV.findViewById(R.id.top_notice);
        if (net_top_notice != null) {
            net_top_notice.setVisibility(View.GONE);
        }
        // Base
        mPtrFrameLayout = (PtrClassicFrameLayout) baseV.findViewById(R.id.ptr_frame);
        // These casts throw ClassCastException if the layout's views have other types.
        mLoadMoreContainer = (ILoadMoreContainerBase) baseV.findViewById(R.id.load_more_container);
        mListView = (ListView) baseV.findViewById(R.id.list_view);
        // Same object as mListView, under the wider type used for the adapter and the pull check.
        mAbsListView = (AbsListView) mListView;
    }

    protected void initViews() {
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    /**
     * 初始化下拉刷新
     */
    protected void initPullToRefresh() {
        // The refresh header stays visible for at least 1000 ms, even when the response is faster.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);

        // Header
        PtrHeaderView ptrHeaderView = new PtrHeaderView(getActivity());
        mPtrFrameLayout.setHeaderView(ptrHeaderView);
        mPtrFrameLayout.addPtrUIHandler(ptrHeaderView);
        // Pulls are ignored during horizontal moves, so sideways swipes are not taken as
        // refreshes.
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * 初始化底部加载更多 行为
     */
    protected void initLoadMore() {
        // The hooks for empty text, image, no-more message and load-more switch are read only
        // once, here, when the footer is built.
        PtrLoaderListFooterView footerView = new PtrLoaderListFooterView(getActivity(),
                getEmptyText(),
                getEmptyImageResourceId(),
                getListNoMoreDataMsg(),
                enableLoadMoreFeature());
        mLoadMoreContainer.setLoadMoreView(footerView);
        mLoadMoreContainer.setLoadMoreUIHandler(footerView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    /**
     * 初始化列表适配器
     */
    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // The adapter returned by getListAdapter must also implement PtrLoadMoreListAdapterAction,
        // or this cast throws.
        mAdapterAction = (PtrLoadMoreListAdapterAction) mListAdapter;
    }

    /////////////////////////////////////////////////////////////////////////
    // 加载数据
    /////////////////////////////////////////////////////////////////////////

    /**
     * 加载首页或者 尾页数据
     *
     * @param refresh true 刷新得到首页的数据 false-得到尾页的数据(加载更多)
     */
    protected void loadListData(boolean refresh) {
        if (mIsLoadingList) {
            Debug.i(getLogTag(), "is loading data now");
            return;
        }
        if (refresh) {
            // refresh=false keeps the current mPage, so the request asks for the next page.
            mPage = 1;
        }
        mIsLoadingList = true;
        // Marked before the response arrives, so a failed first load also counts as loaded for the
        // pager checks.
        mHasLoadedData = true;
        mIsRefreshListOfLatestLoading = refresh;
        invokeListWebAPI();
    }

    protected abstract void invokeListWebAPI();

    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {
            boolean hasListData;

            @Override
            public void onSuccess(String jsonData) {
                // Drops the response once the fragment has left its activity, since the adapter
                // and views may be gone.
                if (isDetached() || !isAdded()) {
                    Debug.i(getLogTag(), UpDownPtrLoadMoreListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                if (processResult(jsonData, getActivity(), false)) {
                    SimpleResult result = getListJsonParserResult(jsonData);
                    // Both parse steps come from the subclass. hasListData decides whether
                    // parseListData is called at all.
                    hasListData = parseHasListData(result);
                    List<?> list = null;
                    //如果是首页 清掉旧数据
                    if (mPage == 1) {
                        // Only page 1 clears. Later pages add to the data already held.
                        mAdapterAction.clearData();
                    }
                    // Runs before mPage++, so an override still sees the page number of this
                    // response.
                    onListDataRequestSuccess(hasListData);
                    if (hasListData) {
                        list = parseListData(result);
                        mPage++;
                        //先颠倒已有数据再添加
                        Collections.reverse(mAdapterAction.getData());
                        mAdapterAction.appendData(list);
                    }
                    if (DEFAULT_PAGE_LIMIT > 0) { // 有的分页加载限制数量
                        // Example: with limit 20, a 20-item page reports more data and a 12-item
                        // page does not. No list data leaves list null, which also means no more.
                        boolean hasMoreData = list != null && list.size() >= DEFAULT_PAGE_LIMIT;
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasMoreData);
                        if (!hasMoreData) {
                            noMoreData();
                        }
                    } else { // 有的分页加载不限制数量
                        // Without a page limit, any non-empty page keeps load-more open.
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasListData);
                    }
                } else {
                    try {
                        // The server rejected the request. Its message is reported if the body
                        // parses. If parsing throws or yields nothing, the generic network error
                        // text is used instead.
                        SimpleResult result = Utility.getGson().fromJson(jsonData, SimpleResult.class);
                        if (result != null) {
                            onListDataRequestFailure(2, result.getMessage());
                        } else {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int errorStatus, String errorMessage) {
                // Only the detached check applies here. The error status and message go straight
                // to the failure handler.
                if (isDetached()) {
                    Debug.i(getLogTag(), UpDownPtrLoadMoreListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(errorStatus, errorMessage);
            }

            @Override
            public void onAfter(int id) {
                // Runs after success or error, giving subclasses the requestFinished hook.
                super.onAfter(id);
                requestFinished();
            }

        };
    }

    // 列表请求数据成功 不管数据多少 都可以回调此方法
    // 可以重载此方法处理刷新列表成功 比如：隐藏掉网络异常提示
    protected void onListDataRequestSuccess(boolean hasListData) {
        mIsLoadingList = false;
        // Clears page-1 data again, so an override that calls super keeps this behaviour.
        if (mPage == 1) {
            mAdapterAction.clearData();
        }
        // The refreshComplete hook can keep the header spinning after success.
        if (mPtrFrameLayout.isRefreshing() && refreshComplete()) {
            mPtrFrameLayout.refreshComplete();
        }
        // Set on every success and never read in this class.
        mNeedLoadData = true;
    }

    // 列表请求数据失败
    // 可以重载此方法 比如：显示网络异常
    protected void onListDataRequestFailure(int errorStatus, String errorMessage) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }
        // Pull-down loads use refresh=false, so their failures take the load-more branch below.
        if (mIsRefreshListOfLatestLoading) { // 刷新
            if (Utility.isEmpty(mAdapterAction.getData())) {
                // TODO 区分大型网络异常和小型的网络异常
                mLoadMoreContainer.refreshError(errorStatus, errorMessage);
            } else {
                //已有数据时在顶部短暂显示错误提示, 然后淡出
                if(net_top_notice!=null && net_top_notice.getVisibility()== View.GONE){
                    // Resets opacity, because an earlier fade leaves the banner at alpha 0.
                    net_top_notice.setAlpha(1f);
                    net_top_notice.setVisibility(View.VISIBLE);
                    ((TextView) net_top_notice.findViewById(R.id.id_text)).setText(errorMessage);
                    // Example: the banner shows for 1000 ms, then fades over 2000 ms and is hidden
                    // about 3000 ms after the error. The GONE check above stops a second error
                    // from restarting it in that time.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideNoNET();
                        }
                    }, 1000);
                }
                    // Hides the footer so the existing rows stay visible under the banner.
                    mLoadMoreContainer.hideBottom();
            }
        } else { // 加载更多
            // Load-more errors always report status 0, whatever the request returned.
            mLoadMoreContainer.loadMoreError(0, errorMessage);
        }
    }
    public  void hideNoNET(){
        // Fades the top notice from fully opaque to transparent.
        final ObjectAnimator animator=ObjectAnimator.ofFloat(net_top_notice, "alpha",1f,0f);
        animator.setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end lets the failure handler show the banner again next
                // time.
                net_top_notice.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /////////////////////////////////////////////////////////////////////////
    // UI 抽象
    /////////////////////////////////////////////////////////////////////////

    // 在activityCreated之后是否自动加载数据
    public boolean autoLoadData() {
        // true means the first load comes from autoRefresh, and loadDataOnActivityCreated is
        // skipped.
        return true;
    }

    // activityCreated之后(不自动刷新时)是否加载数据
    protected boolean enableLoadDataAfterActivityCreated() {
        // Checked only on the path used when autoLoadData returns false.
        return true;
    }

    protected boolean showEmptyView() {
        return true;
    }

    protected String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.no_data);
    }

    public int getEmptyImageResourceId(){
        return R.drawable.qsy_no_data;
    }

    protected boolean enableLoadMoreFeature() {
        return true;
    }

    public String getListNoMoreDataMsg() {
        return "没有更多数据了!";
    }

    protected abstract BaseAdapter getListAdapter();

    protected abstract SimpleResult getListJsonParserResult(String json);
    protected abstract boolean parseHasListData(SimpleResult result);
    protected abstract List<?> parseListData(SimpleResult result);

    /////////////////////////////////////////////////////////////////////////
    // 一些钩子
    /////////////////////////////////////////////////////////////////////////
    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        // When true, loads from onResume and from becoming visible always restart at page 1.
        return false;
    }

    // 请求成功时是否结束下拉刷新
    protected boolean refreshComplete() {
        // false leaves the refresh header showing after a successful response. Failures always
        // complete it.
        return true;
    }

    protected void requestFinished() {

    }

    protected boolean isInViewPager() {
        return false;
    }

    /////////////////////////////////////////////////////////////////////////
    // 实现接口
    /////////////////////////////////////////////////////////////////////////

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull only when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Loads the next page, not page 1, so each pull-down adds older data.
        loadListData(false);
        Debug.i(getLogTag(), "onRefreshBegin---");
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // onLoadMore fetches nothing. It only hides the footer, so new pages come only from
        // pull-downs.
        Debug.i(getLogTag(), "onLoadMore---");
        //移除底部加载view
        mLoadMoreContainer.hideBottom();
    }

    @Override
    protected void hideLoadingDialog() {
        // Dismisses only while attached and showing, so a detached fragment does not touch the
        // dialog.
        if (mLoadingDialog != null) {
            if (isAdded() && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }
    /**
     * Hook called when a limited page returns fewer than DEFAULT_PAGE_LIMIT items, or no items.
     */
    public void noMoreData(){

    }
}
