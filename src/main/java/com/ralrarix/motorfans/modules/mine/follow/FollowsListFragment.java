/*
 * Shows one paged list of what the user follows (users, topics, tags, brands or cars), chosen by
 * the type string passed in the arguments. getIntentInfo reads that type, initView picks the
 * matching presenter and registers a row creator per data class, and the presenter's results come
 * back through displayDatas or displayError. pageNum and cursor are shared state: the first load,
 * pull-to-refresh, load-more and every retry pass them to fetchFolloList, and only a successful
 * full page advances pageNum. Item taps log a tracking event and open a detail screen, while
 * follow and unfollow taps reach the presenter only after a login check.
 */
package com.ralrarix.motorfans.modules.mine.follow;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.home.KiddingLabelActivity;
import com.ralrarix.motorfans.modules.carbarn.vh.MotorInfoBarVH;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowBrandDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowCarVoImpl;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTagDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTopicDto;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowUserBean;
import com.ralrarix.motorfans.modules.mine.follow.presenter.FollowBrandPresenter;
import com.ralrarix.motorfans.modules.mine.follow.presenter.FollowCarPresenter;
import com.ralrarix.motorfans.modules.mine.follow.presenter.FollowTagPresenter;
import com.ralrarix.motorfans.modules.mine.follow.presenter.FollowTopicPresenter;
import com.ralrarix.motorfans.modules.mine.follow.presenter.FollowUserPresenter;
import com.ralrarix.motorfans.modules.mine.follow.vh.FollowTagItemVH2;
import com.ralrarix.motorfans.modules.mine.follow.vh.FollowUserItemVH2;
import com.ralrarix.motorfans.search.vh.CarBrandSearchItemVH2;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVH2;
import com.ralrarix.motorfans.search.vh.TopicSearchItemVO2;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.view.FollowStatusView;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class FollowsListFragment extends CommonFragment implements Contact.View {

    /**
     * Bundle key under which newInstance stores the follow type and getIntentInfo reads it back.
     */
    public static final String EXTRA_KEY_FOLLOWS_TYPE = "extra_key_follows_type";
    /**
     * Chosen once in initPresenter from followType; every fetch, follow and unfollow goes through
     * it, and onDestroy forwards to it.
     */
    Contact.Presenter presenter;

    @BindView(R.id.container)
    SwipeRefreshLayout vSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;


    /**
     * One of the MyFollowType keys, or null when no arguments were set; it picks the presenter and
     * decides whether updateCursor changes the cursor.
     */
    @MyFollowType
    String followType;

    PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2 adapter;
    LoadMoreSupport loadMoreSupport;
    /**
     * Next page to request, starting at 1; displayDatas advances it only after a full page, so a
     * retry after a failure asks for the same page again.
     */
    int pageNum = 1;

    /**
     * Paging cursor sent with pageNum; "-1" is the start value, restored on refresh, and only the
     * topic type ever changes it.
     */
    String cursor = "-1";


    /**
     * Puts the type into the arguments bundle so that getIntentInfo can read it, including after
     * the fragment is re-created.
     */
    public static FollowsListFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_KEY_FOLLOWS_TYPE, type);
        FollowsListFragment followListFragment = new FollowsListFragment();
        followListFragment.setArguments(bundle);
        return followListFragment;
    }

    @Override
    protected View decorRootView(View rootView) {
        return super.decorRootView(rootView);
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        L.d("wj", "onFirstUserVisible()");
        // The full-page loading state stays until displayDatas or displayError dismisses it.
        showLoadingView();
        if (presenter != null) {
            presenter.fetchFolloList(pageNum, cursor);
        }
    }

    @Override
    protected void getIntentInfo() {
        L.d("wj", "getIntentInfo()");
        Bundle bundle = getArguments();
        if (bundle != null) {
            followType = bundle.getString(EXTRA_KEY_FOLLOWS_TYPE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Must come before anything uses presenter, and relies on getIntentInfo having already set
        // followType.
        initPresenter();
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Maps each data class the presenters can return to a row creator; only FollowUserBean
        // rows offer follow and unfollow buttons.
        dataSet.registerDVRelation(FollowUserBean.class, new FollowUserItemVH2.Creator(new FollowUserItemVH2.ItemInteract() {
            @Override
            public void onFollowClicked(String userId, FollowStatusView vButton) {
                // Without a login the tap opens the login screen and returns without calling the
                // presenter, which is the part that receives the button view.
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                presenter.follow(userId, vButton);
            }

            @Override
            public void onUnFollowClicked(String userId, FollowStatusView vButton) {
                if (!Utility.checkHasLogin()) {
                    Utility.startLogin(getContext());
                    return;
                }
                presenter.unFollow(userId, vButton);
            }

            @Override
            public void navigate2Detail(String userId) {
                // Every detail tap logs the same event id with the item's id and a type label,
                // then opens the matching detail screen.
                MotorLogManager.track("A_50225001088", new Pair<String, String>("id", userId), new Pair<String, String>("type", "用户"));
                IntentUtil.toIntent(getContext(), userId, "user_detail");
            }
        }));
        dataSet.registerDVRelation(FollowTopicDto.class, new TopicSearchItemVH2.Creator(new TopicSearchItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int position, @NonNull TopicSearchItemVO2 vo) {
                MotorLogManager.track("A_50225001088", new Pair<String, String>("id", String.valueOf(vo.getId())), new Pair<String, String>("type", "圈子"));
                IntentUtil.toIntent(getContext(), String.valueOf(vo.getId()), "short_topic", vo.getRelatedType());
            }
        }));
        dataSet.registerDVRelation(FollowTagDto.class, new FollowTagItemVH2.Creator(new FollowTagItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(String labelId, String groupId) {
                MotorLogManager.track("A_50225001088", new Pair<String, String>("id", labelId), new Pair<String, String>("type", "标签"));
                // Label and group ids arrive as strings and are converted with CommonUtil.toInt
                // before opening the label screen.
                KiddingLabelActivity.newInstance(context, CommonUtil.toInt(labelId), CommonUtil.toInt(groupId));
            }
        }));

        dataSet.registerDVRelation(FollowBrandDto.class, new CarBrandSearchItemVH2.Creator(new CarBrandSearchItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int brandId, String brandName) {
                MotorLogManager.track("A_50225001088", new Pair<String, String>("id", String.valueOf(brandId)), new Pair<String, String>("type", "品牌"));
                IntentUtil.toIntent(getContext(), String.valueOf(brandId), "brand_detail");
            }
        }));
        dataSet.registerDVRelation(FollowCarVoImpl.class, new MotorInfoBarVH.Creator(new MotorInfoBarVH.ItemInteract() {
            @Override
            public void navigate2Detail(MotorInfoVo item) {
                MotorLogManager.track("A_50225001088", new Pair<String, String>("id", String.valueOf(item.getGoodId())), new Pair<String, String>("type", "车辆"));
                IntentUtil.toIntent(getContext(), String.valueOf(item.getGoodId()), "car_detail");
            }
        }));

        adapter = new RvAdapter2(dataSet);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // LoadMoreSupport wraps the RvAdapter2 in a HeaderFooterAdapter; that wrapper, returned by
        // getAdapter, is what the RecyclerView finally uses.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        // Links the real data set to adapter; displayDatas still calls notifyDataSetChanged itself
        // after each change.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // Skips the divider at position getCount(), the row right after the last data
                // item; with 10 items, position 10 gets no divider.
                return position == dataSet.getCount();
            }
        }));

        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with the start cursor and clears the no-more state,
                // so displayDatas replaces the list instead of appending.
                pageNum = 1;
                loadMoreSupport.reset();
                cursor = "-1";
                presenter.fetchFolloList(pageNum, cursor);
            }
        });

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses the pageNum and cursor that displayDatas already moved past the last page
                // received.
                presenter.fetchFolloList(pageNum, cursor);
            }
        });

    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview4;
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            // Runs only while presenter is null, so a repeated call keeps the first presenter; a
            // type outside the five cases leaves presenter null.
            switch (followType) {
                case MyFollowType.TYPE_USER:
                    presenter = new FollowUserPresenter(this);
                    break;
                case MyFollowType.TYPE_TOPIC:
                    presenter = new FollowTopicPresenter(this);
                    break;
                case MyFollowType.TYPE_TAG:
                    presenter = new FollowTagPresenter(this);
                    break;
                case MyFollowType.TYPE_BRAND:
                    presenter = new FollowBrandPresenter(this);
                    break;
                case MyFollowType.TYPE_CAR:
                    presenter = new FollowCarPresenter(this);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        // Forwards destruction to the presenter only when one was created.
        if (presenter != null) {
            this.presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void displayDatas(List<DataSet.Data> datas) {
        // Every response ends the refresh spinner, the state view and the pending load-more,
        // whether or not the page has data.
        vSwipeRefreshLayout.setRefreshing(false);
        dismissStateView();
        loadMoreSupport.endLoadMore();
        // Page 1 replaces the whole list, and an empty first page shows the empty view and returns
        // early, skipping the paging and cursor updates; later pages are appended.
        if (pageNum == 1) {
            if (Check.isListNullOrEmpty(datas)) {
                showEmptyView();
                return;
            } else {
                dataSet.setData(datas);
            }
        } else {
            dataSet.addAll(datas);
        }

        adapter.notifyDataSetChanged();
        //根据返回的参数判断是否还有下一页
        if (Check.isListNullOrEmpty(datas) || datas.size() < 20) {
            // A page that is empty or shorter than 20 items counts as the last one: 20 items move
            // pageNum from 1 to 2 for the next load-more, while 7 items set no-more and leave
            // pageNum unchanged.
            loadMoreSupport.setNoMore();
        } else {
            pageNum++;
        }

        // Takes the cursor from the page just received, after the list and pageNum are updated.
        updateCursor(datas);
    }

    @Override
    public void displayError() {
        vSwipeRefreshLayout.setRefreshing(false);
        dismissStateView();
        // A first-page failure replaces the screen with a retry view, while a later failure shows
        // retry in the load-more footer and keeps the rows already shown; both retries resend the
        // unchanged pageNum and cursor.
        if (pageNum == 1) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.fetchFolloList(pageNum, cursor);
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.fetchFolloList(pageNum, cursor);
                }
            });
        }
    }

    /**
     * Acts only for the topic type: if the last item of the page is a TopicItemEntity, its short
     * topic id becomes the next cursor; other types and other item classes keep the cursor as it
     * is.
     */
    private void updateCursor(List<DataSet.Data> datas) {
        if (Check.isListNullOrEmpty(datas)) {
            return;
        }
        if (this.followType.equals(MyFollowType.TYPE_TOPIC)) {
            DataSet.Data data = datas.get(datas.size() - 1);
            if (data != null) {
                if (data instanceof TopicItemEntity) {
                    TopicItemEntity topicItemEntity = (TopicItemEntity) data;
                    this.cursor = String.valueOf(topicItemEntity.getShortTopicId());
                }
            }
        }
    }
}
