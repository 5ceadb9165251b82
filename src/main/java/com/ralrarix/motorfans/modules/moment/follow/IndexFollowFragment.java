/*
 * Shows the home follow tab as a paged feed backed by a Pandora data set whose first item is
 * always the topic-list header. FollowPresenter does the fetching and calls back into the
 * Contact.View methods here: cached data on first visibility, pages in displayMomentList, topics
 * in displayTopicList and collection modules in showModuleView. presenter.mPage holds the paging
 * state both sides share: a refresh resets it to 1, each displayed page advances it, and its value
 * decides whether results replace or append. A swipe and a login event both run the same refresh.
 */
package com.ralrarix.motorfans.modules.moment.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import butterknife.BindView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.RxDisposableHelper;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.BuryPoint;
import com.ralrarix.motorfans.burylog.BuryPointContext;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.HomeFragmentV2;
import com.ralrarix.motorfans.modules.home.IndexActionSyncPresenter;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.vo.IndexCollectionVoImpl;
import com.ralrarix.motorfans.modules.moment.follow.mvp.Contact;
import com.ralrarix.motorfans.modules.moment.follow.mvp.FollowPresenter;
import com.ralrarix.motorfans.modules.moment.vh.MomentFollowVH2;
import com.ralrarix.motorfans.modules.moment.voImpl.TopicListVoImpl;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * 首页关注tab
 */

public class IndexFollowFragment extends HomeBaseFragment implements Contact.View{

    @BindView(R.id.recyclerView) RecyclerView vRecyclerView;
    @BindView(R.id.container) SwipeRefreshLayout vSwipeRefreshLayout;

    /**
     * The real data set the adapter observes; index 0 holds topicList after every rebuild, so feed
     * items start at index 1.
     */
    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    LoadMoreSupport loadMoreSupport;

    FollowPresenter presenter;

    RxDisposableHelper disposableHelper;

    TopicListVoImpl topicList;

    IndexDVPresenter dvPresenter;

    IndexActionSyncPresenter actionSyncPresenter;
    /**
     * Extracts follow-up request parameters from collection items and matches the returned modules
     * back to those items.
     */
    CollectionHelper collectionHelper = new CollectionHelper();


    public static IndexFollowFragment newInstance() {
        return new IndexFollowFragment();
    }

    @Override
    public String getTabName() {
        return "关注";
    }

    @Override
    protected void initView() {
        // Created first because later callbacks such as onLoadMore dereference presenter without
        // checking it.
        initPresenter();

        dataSet = new PandoraRealRvDataSet<>(Pandora.real());

        // Registers the view holder for the topic header, with an item-interaction callback that
        // overrides nothing.
        dataSet.registerDVRelation(TopicListVoImpl.class, new MomentFollowVH2.Creator(new MomentFollowVH2.ItemInteract() {

        }));

        actionSyncPresenter = new IndexActionSyncPresenter<>(dataSet);
        // The bury-point context maps the feed item key and the collection key to one point each
        // and leaves any other key to the base class; createContextData supplies no extra pairs.
        dvPresenter = new IndexDVPresenter(getContext(), new BuryPointContext() {
            @Override
            protected Set<BuryPoint> transferByKey(String key) {
                if (TextUtils.equals(key, "index_feed_item_key")) {
                    return Collections.singleton(BuryPoint.normal("A_10209001165"));
                } else if (TextUtils.equals(key, "index_feed_collection_key")) {
                    return Collections.singleton(BuryPoint.normal("A_10209001003"));
                }
                return super.transferByKey(key);
            }

            @Override
            public List<Pair<String, String>> createContextData(String key) {
                return null;
            }
        });
        dvPresenter.bindDVRelation(dataSet);

        adapter = new RvAdapter2<>(dataSet);
        // Ties the real data set to the adapter so additions, removals and notifyChanged calls
        // reach the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // The adapter is wrapped for a load-more footer, and setAdapter below is given
        // loadMoreSupport's adapter rather than adapter itself.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(),
                1,
                R.drawable.listview_divider_w,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // Skips the divider at the position one past the last data item: with the
                        // header plus 20 posts the count is 21, positions 0 to 20 are data, and
                        // position 21 gets no divider.
                        return position == dataSet.getCount();
                    }
                }));

        vRecyclerView.setItemAnimator(null);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        topicList = new TopicListVoImpl();
        // Added once here so the header is present before any data arrives; every rebuild re-adds
        // this same instance.
        dataSet.add(topicList);
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the current page with the cursor values the presenter saved, in index
                // order 0, 2, 1; the footer retry in displayMomentError uses the same order, and
                // the two must stay matched.
                presenter.fetchMomentList(presenter.mPage,presenter.lastStr[0],presenter.lastStr[2],presenter.lastStr[1]);
            }
        });

        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                executeRefresh();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so login events arrive for the fragment's
        // whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        // The guard keeps a single presenter even if initPresenter is called more than once.
        if(this.presenter==null){
            presenter = new FollowPresenter(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any non-null login event shows the spinner and reloads the tab from page one.
        if (event != null) {
            vSwipeRefreshLayout.setRefreshing(true);
            executeRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the event subscription and each helper that exists; the null checks let this
        // run even if initView never did.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (this.presenter != null) {
            this.presenter.onDestroy();
        }

        if (disposableHelper != null) {
            disposableHelper.dispose();
        }

        if (this.dvPresenter != null) {
            dvPresenter.onDestory();
        }

        if (this.actionSyncPresenter != null) {
            this.actionSyncPresenter.onDestory();
        }
    }

    @Override
    public void displayMomentList(List<DataSet.Data> list) {
        // Stops the refresh spinner and hides any state view before showing results.
        if (vSwipeRefreshLayout.isRefreshing()) {
            vSwipeRefreshLayout.setRefreshing(false);
        }
        dismissStateView();
        // Page 1 rebuilds the whole set in one transaction: it clears the set, re-adds the topic
        // header, adds the filtered items and calls displayFollowTabNot(false) on a HomeFragmentV2
        // parent. Later pages are appended without collectionFilter.
        if (presenter.mPage == 1) {
            dataSet.startTransaction();
            dataSet.clearAllData();
            dataSet.add(topicList);
            dataSet.addAll(collectionFilter(list));
            dataSet.endTransaction();
            Fragment fragment = getParentFragment();
            if (fragment != null && fragment instanceof HomeFragmentV2) {
                ((HomeFragmentV2) fragment).displayFollowTabNot(false);
            }
        } else {
            dataSet.addAll(list);
        }
        // mPage advances after every displayed page, empty or not, so once page 1 is shown mPage
        // is 2 for the next load-more.
        presenter.mPage++;
        // 20 is the page size handed to loadFinish together with the received list.
        LoadMoreSupport.loadFinish(loadMoreSupport, list, 20);
    }

    @Override
    public void displayMomentError() {
        // mPage is not advanced on failure, so either retry requests the same page again.
        vSwipeRefreshLayout.setRefreshing(false);
        // On page 1 the whole view shows an error state whose retry starts without cursors; on
        // later pages only the footer shows an error, and its retry reuses the saved cursors.
        if (presenter.mPage == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.fetchMomentList(presenter.mPage,"","","");
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.fetchMomentList(presenter.mPage,presenter.lastStr[0],presenter.lastStr[2],presenter.lastStr[1]);
                }
            });
        }
    }

    @Override
    public void displayTopicList(List<TopicItemEntity> list) {
        // A null or empty topic list leaves the previous topics in place; otherwise the existing
        // header item is updated in place and notifyChanged redraws it.
        if (!Check.isListNullOrEmpty(list)) {
            topicList.setList(list);
            dataSet.notifyChanged();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // First visibility shows the spinner and then asks for topics and cached data; the cached
        // data arrives through displayCacheList.
        super.onFirstUserVisible();
        vSwipeRefreshLayout.setRefreshing(true);
        if (null != this.presenter) {
            this.presenter.getTopicList();
            this.presenter.fetchCacheData();
        }
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        L.d(TAG,"onUserInvisible()");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview3;
    }

    @Override
    public void executeRefresh() {
        // Resets the scroll, the load-more footer and the page before fetching, so the reply lands
        // in the page-1 branch of displayMomentList and replaces the list; the cursors are sent
        // empty.
        vRecyclerView.scrollToPosition(0);
        vSwipeRefreshLayout.setRefreshing(true);
        loadMoreSupport.reset();
        presenter.mPage = 1;
        if (null != this.presenter) {
            this.presenter.getTopicList();
            this.presenter.fetchMomentList(presenter.mPage,"","","");
        }
    }

    @Override
    public List<DataSet.Data> collectionFilter(List<DataSet.Data> list) {
        // Returns every item unchanged in a new list. Along the way it gathers request parameters
        // for collection items and, when there is at least one, issues a single fetch20042 for all
        // of them; that result comes back through showModuleView.
        List<DataSet.Data> newList = new ArrayList<>();
        List<ModuleRequestEntity> mList = new ArrayList<>();
        for (DataSet.Data data : list) {
            if (collectionHelper.getRequestParams(data) != null) {
                mList.add(collectionHelper.getRequestParams(data));
            }
            newList.add(data);
        }
        if (!Check.isListNullOrEmpty(mList))
            presenter.fetch20042(mList);
        return newList;
    }

    @Override
    public void showModuleView(List<ModuleListEntity> list) {
        // Walks the set backwards so removing an item does not shift the items still to be
        // visited: removing index 5 leaves indices 0 to 4 where they were.
        dataSet.startTransaction();
        for (int i = dataSet.getCount() - 1; i >= 0; i--) {
            DataSet.Data data = dataSet.getDataByIndex(i);
            if (data != null) {
                if (data instanceof IndexCollectionVoImpl) {
                    // A collection item matched by an entity with no modules is removed; if the
                    // entity has modules, the item takes its list. Items that no entity matches
                    // stay unchanged.
                    if (CollectionHelper.isCollectionType(((IndexCollectionVoImpl) data).getType())) {
                        for (ModuleListEntity entity : list) {
                            if (collectionHelper.isCorrectPosition(((IndexCollectionVoImpl) data), entity)) {
                                if (Check.isListNullOrEmpty(entity.getModuleEntityList()))
                                    dataSet.remove(data);
                                else
                                    ((IndexCollectionVoImpl) data).setModuleList(entity.getModuleEntityList());
                            }
                        }
                    }
                }
            }
        }
        // Closes the transaction opened above so the removals and updates are applied together.
        dataSet.endTransaction();
    }

    @Override
    public void displayCacheList(List<DataSet.Data> list) {
        dataSet.startTransaction();
        dataSet.clearAllData();
        dataSet.add(topicList);
        dataSet.addAll(list);
        dataSet.endTransaction();
    }
}
