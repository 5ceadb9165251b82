/*
 * Base fragment for a paged list with pull-to-refresh and a load-more footer. A pull or auto
 * refresh and a footer load-more both end in loadListData, which resets the page on refresh, sets
 * the busy flag and calls the subclass's invokeListWebAPI. The callback from
 * getListResponseCallback parses the reply, clears the adapter on page 1, appends the rows,
 * advances mPage and reports empty/has-more to the container. Failures go through
 * onListDataRequestFailure, which picks an empty-list error footer, a fading top notice, or a
 * load-more error. The lifecycle hooks decide when the first load happens, based on autoLoadData,
 * isInViewPager and the user-visible hint.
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
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.http.MyCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public abstract class NewBasePtrLoadMoreListFragment<T> extends BaseFragment implements LoadMoreHandler, PtrHandler{

    //member variables
    protected PtrClassicFrameLayout mPtrFrameLayout;
    public ILoadMoreContainerBase mLoadMoreContainer;
    protected ListView mListView;
    protected View net_top_notice;
    protected View view_loading;
    /**
     *  使用继承方可以实现多态
     */
    protected AbsListView mAbsListView;

    /**
     * 1-based page to request next; loadListData resets it to 1 on refresh, and it is incremented
     * only after a page that had data.
     */
    protected int mPage = 1;
    /**
     * Busy flag checked by loadListData; only onListDataRequestSuccess and
     * onListDataRequestFailure clear it.
     */
    protected boolean mIsLoadingList = false;
    /**
     * Records whether the in-flight request was a refresh, which decides how
     * onListDataRequestFailure shows the error.
     */
    protected boolean mIsRefreshListOfLatestLoading = true;
    protected BaseAdapter mListAdapter;
    protected PtrLoadMoreListAdapterAction<T> mAdapterAction;

    /**
     * Set by the first loadListData call, so a fragment in a ViewPager loads its first page only
     * once.
     */
    protected boolean mHasLoadedData = false;

    protected boolean mNeedLoadData;

    /**
     * A page with at least this many rows is taken to mean more may follow; a value of zero or
     * less uses the server's has-data flag instead.
     */
    protected int DEFAULT_PAGE_LIMIT = 20;

    /**
     * Used only to delay fading out the network notice.
     */
    Handler handler = new Handler();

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
        // The refresh is posted to the frame layout with a 10 ms delay rather than started
        // directly from this callback.
        if(autoLoadData()) {
            //auto refresh on create
            // 延迟10毫秒后执行
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            }, 10);

        }else{
            loadDataOnActivityCreated();
        }
    }

    public void autoRefresh() {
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

    protected void loadDataOnActivityCreated(){
        // Outside a ViewPager this always loads; inside one it loads only if nothing has loaded
        // yet and the page is visible.
        if (!isInViewPager() || (isInViewPager() && !mHasLoadedData && getUserVisibleHint())) {
            L.i(getLogTag(), "loadDataOnActivityCreated");
            if(enableLoadDataAfterActivityCreated()) {
                loadListData(true);
            }
        }
    }

    protected void loadDataOnResume() {
        if (needRefreshDataWhenVisibleToUserEveryTime() && (!isInViewPager() || (isInViewPager() && getUserVisibleHint()))) {
            L.i(getLogTag(), "refresh list data when onResume");
            loadListData(true);
        }
    }

    protected void loadDataWhenVisibleToUser() {
        // setUserVisibleHint can arrive before the view exists, and loading then would run before
        // findViews has set up the views.
        boolean loaded = isResumed() || getView() != null;
        if (isInViewPager() && loaded) {
            if (needRefreshDataWhenVisibleToUserEveryTime()) {
                L.i(getLogTag(), "refresh data when visible to user every time");
                loadListData(true);
            } else if (!mHasLoadedData) {
                L.i(getLogTag(), "loadDataWhenVisibleToUser");
                loadListData(true);
            }
        }
    }

    /**
     * Uses getView(), so it can only run once onCreateView has returned, which is why it is called
     * from onViewCreated.
     */
    protected void findViews() {
        View root = getView();

        net_top_notice = root.findViewById(R.id.top_notice);
        view_loading   = root.findViewById(R.id.view_loading);
        if(net_top_notice!=null) {
            net_top_notice.setVisibility(View.GONE);
        }

        mPtrFrameLayout = (PtrClassicFrameLayout) root.findViewById(R.id.ptr_frame);
        mLoadMoreContainer = (ILoadMoreContainerBase) root.findViewById(R.id.load_more_container);
        // Both fields point at the same ListView; mAbsListView is the one used for the adapter and
        // pull-down checks.
        mAbsListView = mListView = (ListView) root.findViewById(R.id.list_view);
    }

    protected void initViews(){
        initPullToRefresh();
        initLoadMore();
        initListAdapter();
    }

    protected void initPullToRefresh() {

        // A refresh keeps its header showing for at least 1000 ms, even when the reply arrives
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setPtrHandler(this);

        PtrHeaderView ptrHeader = new PtrHeaderView(getActivity());

        mPtrFrameLayout.setHeaderView(ptrHeader);
        mPtrFrameLayout.addPtrUIHandler(ptrHeader);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
    }

    /**
     * The footer is both the load-more view and its UI handler. First-page loading is disabled
     * because the first page comes from a refresh, not from the container.
     */
    protected void initLoadMore() {
        //added load more
        PtrLoaderListFooterView loaderListFooterView = new PtrLoaderListFooterView(
                getActivity(), getEmptyText(), getEmptyImageResourceId(), getListNoMoreDataMsg(),
                enableLoadMoreFeature(),
                getEmptyButtonText(), getEmptyButtonListener()
        );
        mLoadMoreContainer.setLoadMoreView(loaderListFooterView);
        mLoadMoreContainer.setLoadMoreUIHandler(loaderListFooterView);
        mLoadMoreContainer.setLoadMoreHandler(this);
        mLoadMoreContainer.setShowLoadingForFirstPage(false);
    }

    protected void initListAdapter() {
        mListAdapter = getListAdapter();
        mAbsListView.setAdapter(mListAdapter);
        // The adapter must implement PtrLoadMoreListAdapterAction, or this cast throws
        // ClassCastException.
        mAdapterAction = (PtrLoadMoreListAdapterAction<T>) mListAdapter;
    }

    //for inherit
    public boolean autoLoadData(){return true;}
    protected abstract BaseAdapter getListAdapter();
    protected abstract void invokeListWebAPI();
    protected boolean enableLoadMoreFeature() {return true;}
    protected abstract boolean parseHasListData(SimpleResult jsonParser);
    protected abstract List<T> parseListData(SimpleResult jsonParser);
    protected abstract SimpleResult getListJsonParserResult(String result);
    protected boolean enableLoadDataAfterActivityCreated() {return true;}
    public String getListNoMoreDataMsg() {
        return "没有更多数据了!";
    }

    //for extends
    protected void loadListData(boolean isRefreshListOfLatest) {
        // Drops a request while another is in flight, so a pull-to-refresh during a load-more is
        // ignored rather than queued.
        if (mIsLoadingList) {
            L.i(getLogTag(), "is loading data now");
            return;
        }
        if (isRefreshListOfLatest) {
            mPage = 1;
        }
        mIsLoadingList = true;
        mHasLoadedData = true;
        mIsRefreshListOfLatestLoading = isRefreshListOfLatest;

        invokeListWebAPI();
    }

    protected MyCallBack getListResponseCallback() {
        return new MyCallBack() {

            boolean hasData;

            @Override
            public void onSuccess(String result) {
                // Stops a late reply from touching views or getActivity() after the fragment has
                // left its activity.
                if (isDetached() || !isAdded()) {
                    L.i(getLogTag(), NewBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                // processResult comes from BaseFragment; a false result takes the failure branch
                // below.
                if (processResult(result, getActivity(), false)) {
                    SimpleResult jsonParser = getListJsonParserResult(result);
                    hasData = parseHasListData(jsonParser);
                    List<T> listData=null;
                    if (mPage == 1) {
                        mAdapterAction.clearData();
                    }

                    // Runs before the rows are appended; it clears the busy flag and ends any
                    // running pull-to-refresh.
                    onListDataRequestSuccess(hasData);
                    if (hasData) {
                        listData = parseListData(jsonParser);
                        mPage++;
                        mAdapterAction.appendData(listData);
                    }

                    boolean hasMoreData=false;
                    // With a limit of 20, a page of 20 rows sets hasMoreData; a page of 13, or no
                    // rows (listData null), leaves it false and calls the noMoreData hook.
                    if(DEFAULT_PAGE_LIMIT>0) {
                        if (listData != null && listData.size() >= DEFAULT_PAGE_LIMIT) {
                            hasMoreData = true;
                        }
                        // The emptiness check runs after the append, so it reflects the whole
                        // list, not just this page.
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasMoreData);
                        if(!hasMoreData) {
                            noMoreData();
                        }
                    }else{
                        mLoadMoreContainer.loadMoreFinish(mListAdapter.isEmpty(), hasData);
                    }
                } else {
                    try {
                        // Parses the rejected reply again only to get a message; any parse failure
                        // or null result falls back to the generic network error string, always
                        // with code 2.
                        SimpleResult jsonParser = Utility.getGson().fromJson(result, SimpleResult.class);
                        if (jsonParser != null) {
                            onListDataRequestFailure(2, fetchMsg(jsonParser));
                        } else {
                            onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                        }
                    } catch (Exception e) {
                        onListDataRequestFailure(2, getActivity().getString(R.string.network_error_try_again));
                    }
                }
            }

            @Override
            public void onError(int statusCode, String errMsg) {
                // Unlike onSuccess, this checks only isDetached, not isAdded.
                if (isDetached()) {
                    L.i(getLogTag(), NewBasePtrLoadMoreListFragment.this.getClass().getSimpleName() + " has detached to activity, do nothing");
                    return;
                }
                onListDataRequestFailure(statusCode, errMsg);
            }

            @Override
            public void onAfter(int tag) {
                // Lets subclasses run requestFinished after the response has been handled.
                super.onAfter(tag);
                requestFinished();
            }
        };
    }

    protected void requestFinished() {
    }

    protected boolean refreshComplete() {
        return true;
    }

    protected boolean showEmptyView(){
        return true;
    }

    protected void onListDataRequestSuccess(boolean hasData) {
        mIsLoadingList = false;
        if (mPage == 1) {
            mAdapterAction.clearData();
        }
        if (mPtrFrameLayout.isRefreshing()) {
            // A subclass can return false from refreshComplete to keep the refresh header showing
            // after data arrives.
            if(refreshComplete()) {
                mPtrFrameLayout.refreshComplete();
            }
        }

        mNeedLoadData = true;
    }
    protected void onListDataRequestFailure(int statusCode, String errMsg) {
        mIsLoadingList = false;
        if (mPtrFrameLayout.isRefreshing()) {
            mPtrFrameLayout.refreshComplete();
        }


        // A failed refresh with no rows shows the error in the footer. With old rows it keeps
        // them, flashes the top notice and hides the footer. A failed load-more goes to the
        // container's error state.
        if (mIsRefreshListOfLatestLoading) {
            // network error
            if (Utility.isEmpty(mAdapterAction.getData())) {
                mLoadMoreContainer.refreshError(statusCode, errMsg);
            } else {
                // network error but old content, as it is
                if (net_top_notice != null &&
                        net_top_notice.getVisibility() == View.GONE) {

                    net_top_notice.setAlpha(1f);
                    net_top_notice.setVisibility(View.VISIBLE);
                    TextView tv = (TextView) net_top_notice.findViewById(R.id.id_text);
                    tv.setText(errMsg);

                    // The notice stays fully visible for 1000 ms, then hideNoNET fades it out over
                    // 2000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideNoNET();
                        }
                    }, 1000);
                }

                mLoadMoreContainer.hideBottom();
            }
        } else {
            // network error
            mLoadMoreContainer.loadMoreError(0, errMsg);
        }
    }

    public void hideNoNET() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(net_top_notice, "alpha",
                new float[]{1.0f, 0.0f});
        objectAnimator.setDuration(2000);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Going back to GONE after the fade is what lets the next refresh failure show the
                // notice again.
                net_top_notice.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        objectAnimator.start();
    }

    protected String getEmptyText() {
        return MyApplication.getInstance().getString(R.string.no_data);
    }
    protected String getEmptyButtonText(){
        return "";
    }
    protected View.OnClickListener getEmptyButtonListener(){
        return null;
    }
    public int getEmptyImageResourceId() {
        return R.drawable.qsy_no_data;
    }

    public void noMoreData(){}

    protected boolean isInViewPager() {
        return false;
    }

    protected boolean needRefreshDataWhenVisibleToUserEveryTime() {
        return false;
    }


    //for ptr handler
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks whether mAbsListView can be pulled down, not the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mAbsListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        loadListData(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadListData(false);
    }

    @Override
    protected void hideLoadingDialog(){
        // mLoadingDialog comes from BaseFragment; the isAdded check skips dismissing it once the
        // fragment has left its activity.
        if (mLoadingDialog != null && isAdded()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }


    public void showLoadingView(){
        if(view_loading!=null){
            view_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView(){
        if(view_loading!=null && view_loading.getVisibility()== View.VISIBLE){
            view_loading.setVisibility(View.GONE);
        }
    }
}
