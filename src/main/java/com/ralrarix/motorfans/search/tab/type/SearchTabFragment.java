/*
 * Runs one search tab. It asks a CommonPresenter for pages of results and appends them to a
 * Pandora data set shown in a RecyclerView with a load-more footer. Results, errors and follow
 * outcomes come back through the CommonContact.View callbacks. Paging state lives in page and
 * lastScore: doSearch sends both, displaySearchResults advances them, and doRefreshSearch resets
 * them. initView must run before initListener, because the listeners attach to the loadMoreSupport
 * and relation created there. A floating ask panel is shown or hidden from the scroll position and
 * the end-of-results state, but only for two search types.
 */
package com.ralrarix.motorfans.search.tab.type;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.entity.base.ItemEntity2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.entity.SearchEntityDTO;
import com.ralrarix.motorfans.search.tab.CommonContact;
import com.ralrarix.motorfans.search.tab.CommonPresenter;
import com.ralrarix.motorfans.search.tab.CommonSearchFragment;
import com.ralrarix.motorfans.search.tab.SearchDVRelation;
import com.ralrarix.motorfans.search.tab.listener.UserFollowListener;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.FollowStatusView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class SearchTabFragment extends CommonSearchFragment implements CommonContact.View {

    /**
     * Drives the footer's load-more, no-more and error states; the RecyclerView is given this
     * wrapper's adapter, not the raw one.
     */
    LoadMoreSupport loadMoreSupport;
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    CommonPresenter presenter;
    RvAdapter2 adapter;
    /**
     * Number of the next page to request: it stays 1 until a first non-empty page arrives and
     * rises by one after each, so after two successful loads it is 3.
     */
    int page =1;
    /**
     * Cursor sent with every request, taken from the last item of the latest page; an empty value
     * starts from the beginning.
     */
    String lastScore = "";

    SearchDVRelation relation;
    /**
     * These three views are assigned by SearchTabFragment_ViewBinding, which is why they are
     * package-visible rather than private.
     */
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.app_search_essay_ll_ask)
    LinearLayout vAskLL;
    @BindView(R.id.app_search_essay_ll_ask_btn)
    View searchBtn;

    public SearchTabFragment() {
    }

    /**
     * Passes type, key and tab name through the fragment arguments under fixed keys, so they
     * survive the fragment being re-created by the system.
     */
    public static SearchTabFragment newInstance(String searchType, String searchKey, String tabName) {
        Bundle args = new Bundle();
        args.putString("intent_search_key", searchKey);
        args.putString("intent_search_type", searchType);
        args.putString("intent_search_tab", tabName);
        SearchTabFragment fragment = new SearchTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_search_tab;
    }

    @Override
    protected void initData() {

    }


    @Override
    public void doRefreshSearch(String keyWords) {
        // The keyword, page, footer state, ask panel and cursor are all reset before fetching, so
        // a new keyword starts at page 1 with an empty cursor and no leftover no-more state.
        searchKey = keyWords;
        page = 1;
        loadMoreSupport.reset();
        setAskVisible(false);
        setLastScore("");
        doSearch();
    }

    @Override
    protected void doSearch() {
        // The fetch is skipped while presenter is null, but the tracking event is recorded on
        // every call, including load-more and retry calls.
        if(null != presenter){
            presenter.fetchSearchResults(searchKey,page,lastScore);
        }
        MotorLogManager.track("S_00000000000037", new Pair<>("tag", searchKey)
                ,new Pair<>("tab",tabName));
    }

    @Override
    protected void initView() {
        initPresenter();
        if (null != stateView) {
            stateView.setEmptyViewStyle(R.string.search_empty_hint, R.drawable.qsy_no_search);
        }
        // The relation registered here maps items to view holders and is the object initListener
        // later gives the follow listener to.
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        relation = new SearchDVRelation(getContext(),"A_SS0038000771", tabName);
        dataSet.registerDVRelation(relation);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setItemAnimator(null);
        // The ignore delegate returns false for every position, so every item gets a divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int i) {
                        return false;
                    }
                }));
        adapter = new RvAdapter2<>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);

        // HeaderFooterAdapter wraps the data adapter, and the load-more wrapper's adapter is what
        // the list shows, so footer states appear below the results.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        this.loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A failure while starting the next page is reported to Bugly instead of escaping
                // the load-more callback.
                try {
                    doSearch();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MotorLogManager.track("A_SS0038000769",
                        new Pair<>("tag",searchKey));
                QuickPublishActivity.newAskPublish(getContext(), null);
            }
        });

        relation.setOnUserFollowListener(new UserFollowListener() {
            @Override
            public void onFollowClicked(String userId, FollowStatusView view) {
                // Follow and unfollow both need a logged-in user; without one the login screen
                // opens and the presenter is not called.
                if (!Utility.checkHasLogin()){
                    Utility.startLogin(getContext());
                    return;
                }
                presenter.follow(userId,view);
            }

            @Override
            public void onUnFollowClicked(String userId, FollowStatusView view) {
                if (!Utility.checkHasLogin()){
                    Utility.startLogin(getContext());
                    return;
                }
                presenter.unFollow(userId,view);
            }
        });

        vRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition= -1;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checked on every scroll state change: with the last item visible and the footer
                // reporting nothing more to load, the ask panel shows; any other position hides
                // it. At the end with more still to load, the panel is left as it was.
                lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if(lastVisiblePosition==recyclerView.getLayoutManager().getItemCount()-1){
                    if(loadMoreSupport.isNoMore2Load()){
                        setAskVisible(true);
                    }
                }else{
                    setAskVisible(false);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Created once; later calls keep the existing presenter.
        if (null == presenter) {
            presenter = new CommonPresenter(this,searchType);
        }
    }

    @Override
    public void displaySearchResults(List<SearchEntityDTO> list) {
        dismissStateView();
        hideSearchDialog();

        // Reads list.get(0), so the list must hold at least one element, and only its first
        // element decides emptiness. An empty first page shows the empty view, an empty later page
        // marks the footer as no-more, and both show the ask panel.
        if(Check.isListNullOrEmpty(list.get(0).getList())){
            if(page==1)
                showEmptyView();
            else {
                loadMoreSupport.setNoMore();
            }
            setAskVisible(true);
            return;
        }

        // Only a first page schedules the delayed end check, since a short first page can fit on
        // screen without any scroll to trigger the scroll listener.
        if(page==1)
            checkAskAtEnd();

        // The next cursor comes from the last item of the first element's list, even though items
        // of every element are appended below. If the first element has three items, the third
        // item's lastScore becomes the cursor.
        setLastScore(list.get(0).getList().get(list.get(0).getList().size()-1).lastScore);
        // Clearing and adding happen between startTransaction and endTransaction; page 1 clears
        // earlier results so a refresh replaces them instead of appending.
        dataSet.startTransaction();
        if(page==1){
            dataSet.clearAllData();
        }
        for (SearchEntityDTO entityDTO:list
             ) {
            for (ItemEntity2 item:entityDTO.getList()
                 ) {
                // Each item is stamped with the current keyword before it is added.
                item.searchKey = searchKey;
                dataSet.add(item);
            }
        }

        dataSet.endTransaction();
        loadMoreSupport.endLoadMore();

        // Incremented only here, after a non-empty page, so an empty or failed request retries the
        // same page number.
        page++;
    }

    @Override
    public void displayErrorView() {
        dismissStateView();
        hideSearchDialog();
        setAskVisible(false);
        // On page 1 the full-screen error view is used, and its retry clears the cursor. Later
        // pages show the error in the footer, and that retry keeps page and cursor and shows the
        // loading footer first.
        if(page==1)
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    setLastScore("");
                    doSearch();
                }
            });
        else
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    doSearch();
                }
            });
    }

    @Override
    public void showFollow(FollowStatusView view) {
        // Only status 2, the value showUnFollow sets, is changed to 0; any other status is left as
        // it is.
        if (2 == view.getStatus()) {
            view.setStatus(0);
        }
    }

    @Override
    public void showUnFollow(FollowStatusView view) {
        OrangeToast.showToast("取消关注成功！");
        // A toast confirms, then the view is set to status 2, which showFollow turns back to 0.
        view.setStatus(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources after the fragment's teardown.
        if(null != presenter)
            presenter.onDestroy();
    }

    // 仅文章和问答搜索显示提问入口
    private void setAskVisible(boolean visible) {
        // Other search types ignore the call entirely, and a null panel means the views are not
        // bound. bringToFront draws the panel above the list.
        if("essay_detail".equals(searchType) || "topic_detail".equals(searchType)){
            if (null == vAskLL)
                return;
            if (visible) {
                vAskLL.setVisibility(View.VISIBLE);
                vAskLL.bringToFront();

            } else {
                vAskLL.setVisibility(View.GONE);
            }
        }
    }

    // 首页结果已滚动到底且列表静止时，直接展示提问入口
    private void checkAskAtEnd() {
        // The 200 ms delay lets the new items be laid out before the last visible position is
        // read. childCount above 0 rules out an empty layout, and the idle check leaves a moving
        // list to the scroll listener.
        vRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list may have been unbound by the time the delayed task runs.
                if (null != vRecyclerView) {
                    int lastVisiblePosition;
                    LinearLayoutManager layoutManager = (LinearLayoutManager) vRecyclerView.getLayoutManager();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int childCount = layoutManager.getChildCount();
                    int itemCount = layoutManager.getItemCount();
                    int scrollState = vRecyclerView.getScrollState();
                    if (childCount > 0 && lastVisiblePosition == (itemCount - 1)) {
                        if(RecyclerView.SCROLL_STATE_IDLE == scrollState) {
                            setAskVisible(true);
                        }
                    }
                }
            }
        }, 200);
    }

    private void setLastScore(String score){
        lastScore = score;
    }
}
