/*
 * Shows a pull-to-refresh list of topics: a nearby-riders header, pages of followed topics and one
 * group of recommended topics, all held in a TopicDataSet that Pandora binds to the RecyclerView
 * adapter. A refresh resets paging and calls presenter.startLbs(). The presenter answers through
 * the display callbacks. Non-empty followed pages are appended. An empty page, a short page or a
 * first-page failure triggers a fetch of recommended topics. EventBus login and follow events
 * clear or patch the data set, and a first-run guide fragment and a one-time popup are shown on
 * top.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.checkable.CheckableJobs;
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.travel.FollowShortTopicEvent;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.map.MapSearchPeopleActivity;
import com.ralrarix.motorfans.modules.home.bean.CirclerRequestEntity;
import com.ralrarix.motorfans.modules.home.center.bean.NearByRidingEntity;
import com.ralrarix.motorfans.modules.home.moment.find.MomentFindActivity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGroupEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.FollowTopicVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.NearByVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.RecommendTopicVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.NearByUserView;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.ui.widget.GuidePopupView;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.view.follow.FollowStyle1View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * Acts as the presenter's view and as the listener for the guide fragment's close and complete
 * actions.
 */
public class HomeTopicFragment extends CommonFragment implements Contact.View, TopicGuideFragment.GuideActionListener {
    @BindView(R.id.ptr_layout) MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView) RecyclerView vRecyclerView;

    RvAdapter2 adapter;

    LoadMoreSupport loadMoreSupport;

    // 当前页码
    int followPageIndex = 1;
    /**
     * Both counters start at 1 and resetPaging puts them back to 1. A follow result arriving while
     * followPageIndex is 1 replaces the list instead of appending, and recommendPageIndex 1 keeps
     * an empty recommended result silent.
     */
    int recommendPageIndex = 1;

    TopicPresenter presenter;

    TopicDataSet dataSet;

    /**
     * Handed over by the nearby view holder through notifyFindView; onDestroyView stops its
     * animation.
     */
    NearByUserView nearByUserView;

    /**
     * 话题引导
     */
    View guideAnchorView;
    /**
     * A new instance is created on each displayGuideFragmentView call; dismissing only hides it,
     * so it stays added to the child fragment manager.
     */
    TopicGuideFragment guideFragment;

    public static HomeTopicFragment newInstance(){
        return new HomeTopicFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the login and follow subscribers stay
        // active while the view is destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // On logout the topic groups are dropped at once. In both cases the list then reloads from
        // page 1, but only while the layout is bound.
        if (event == null) return;
        if (!event.hasLogin) dataSet.clearData();
        if (vPtrFrame != null) {
            vPtrFrame.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowShortTopicEvent event){
        L.d("abc","followShortTopicEvent :"+event.toString());
        // Keeps follow buttons in the recommended group in step with follow changes made
        // elsewhere; items with other ids are left unchanged.
        dataSet.updateRecommendFollowStatue(event.getStatus(),event.getId());
    }

    @Override
    protected void getIntentInfo() {}

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load runs as an automatic refresh posted 300 ms after the fragment first
        // becomes visible.
        vPtrFrame.postDelayed(new Runnable() {
            @Override public void run() {
                vPtrFrame.autoRefresh();
            }
        },300);
    }

    @Override
    protected void initView() {
        // The presenter must exist before the anonymous callbacks below run, since they all call
        // it; initPresenter only creates one if none exists yet.
        initPresenter();

        dataSet = new TopicDataSet();


        // The nearby-riders header maps to NearByVH2. Its callbacks open other screens and pass
        // back the anchor and nearby views that displayGuidePopup and onDestroyView need later.
        dataSet.registerDVRelation(NearByRidingEntity.class, new NearByVH2.Creator(new NearByVH2.ItemInteract() {
            @Override
            public void navigate2FindActivity() {
                MotorLogManager.track("A_60167000740");
                WebActivityStarter.startGroupRank(getActivity());
            }

            @Override
            public void navigate2NewMomentActivity() {
                MotorLogManager.track("A_60193000922");
                MomentFindActivity.actionStart(getContext());
            }

            @Override
            public void navigate2NearByActivity() {
                MotorLogManager.track("A_60160000927");
                LatLng location = LocationManager.getInstance().getLatestLatLngFromCache();
                MapSearchPeopleActivity.newInstance(context, location);
            }

            @Override
            public void notifyFindView(View guideAnchorView, NearByUserView nearByView) {
                HomeTopicFragment.this.guideAnchorView = guideAnchorView;
                HomeTopicFragment.this.nearByUserView = nearByView;
            }
        }));


        // Topic groups share one data class and are split by their type token. "type_follow" gets
        // the followed-topic holder, and any other token, such as the "type_recommend" the data
        // set creates, gets the recommended holder.
        dataSet.registerDVRelation(new DateVhMappingPool.DVRelation() {
            @Override
            public String subTypeToken(@NonNull Object data) {
                return typeOf((TopicGroupEntity) data);
            }

            @Override
            public Class<TopicGroupEntity> getDataClz() {
                return TopicGroupEntity.class;
            }

            public String typeOf(@NonNull TopicGroupEntity data){
                return data.getType();
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String type) {

                if (TextUtils.equals(type,"type_follow")){
                    return new FollowTopicVH2.Creator(new FollowTopicVH2.ItemInteract() {
                        @Override public void navigate2Detail(int topicId, String shortType) {
                            MotorLogManager.track("A_60193000923");
                            IntentUtil.toIntent(getContext(), String.valueOf(topicId), "short_topic",shortType);
                        }
                    });
                }
                return new RecommendTopicVH2.Creator(new RecommendTopicVH2.ItemInteract() {
                    @Override
                    public void actionChange() {
                        MotorLogManager.track("A_60193000924");
                        // The change action asks for the page in recommendPageIndex, which
                        // displayRecommendTopicList advances after each non-empty result, so
                        // repeated presses step through pages.
                        presenter.fetchRecommendTopicList(recommendPageIndex);
                    }

                    @Override
                    public void navigate2Detail(int topicId,String shortType) {
                        IntentUtil.toIntent(getContext(), String.valueOf(topicId), "short_topic",shortType);
                    }

                    @Override
                    public void onFollowClicked(final FollowStyle1View followView, final int topicId, final String shortType) {
                        // The follow request is sent only after the login check chain reports
                        // every check legal.
                        CheckableJobs.getInstance()
                                .next(new HasLoginCheckJob(getContext(),true))
                                .onAllCheckLegal(new CheckableJobs.OnAllCheckLegalListener() {
                                    @Override
                                    public void onAllCheckLegal() {
                                        presenter.actionFollow(followView, String.valueOf(topicId), shortType);
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onUnFollowClicked(final FollowStyle1View followView, final int topicId, final String shortType) {

                        // Unfollow needs confirmation: the first button does nothing, and only the
                        // second calls the presenter.
                        CommonDialog cd = new CommonDialog(getContext(), "", "确定要取消关注吗？",
                                                           "放弃", "确定",
                                                           new View.OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   //do nothing man
                                                               }
                                                           }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                presenter.actionUnFollow(followView, String.valueOf(topicId), shortType);
                            }
                        });

                        cd.showDialog();
                    }
                });
            }

            @Override
            public int one2N() {
                // Matches the two holder kinds getVhCreator can return for this data class.
                return 2;
            }
        });

        // The adapter reads from the data set, and the Pandora binding forwards data set changes
        // to it. LoadMoreSupport wraps it in a HeaderFooterAdapter, and that wrapper is what the
        // RecyclerView shows, so the load-more footer sits under the topics.
        adapter = new RvAdapter2(this.dataSet);

        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        vRecyclerView.setItemAnimator(null);
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet(),adapter);

        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }


    @Override
    protected void initData() {
        // Asks the presenter whether the first-run guide should appear; a positive answer comes
        // back through displayGuideFragmentView.
        if(null != presenter) presenter.checkIsShowGuideSetting();
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override public void onLoadMore() {
                // Load more only pages followed topics. It passes the cursor stored from the last
                // full page and the current followPageIndex.
                presenter.fetchFollowTopicList(presenter.getLastPartId(), followPageIndex);
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may only start when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // Paging is reset before the location request, so the first follow result after
                // the refresh replaces the list.
                resetPaging();
                presenter.startLbs();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The presenter is torn down together with the fragment.
        if (null != presenter) presenter.onDestroy();
    }

    /**
     * 重置分页数据
     */
    private void resetPaging(){
        // Clears the footer state, both page counters and the follow cursor, which goes back to
        // "-1", the value every refresh starts from.
        loadMoreSupport.reset();
        followPageIndex = 1;
        recommendPageIndex = 1;
        presenter.setLastPartId("-1");
    }


    @Override
    public void initPresenter() {
        if(null == presenter) presenter = new TopicPresenter(this);
    }


    /**
     * 展示换一组
     */
    @Override
    public void displayRecommendTopicList(List<TopicItemEntity> data) {

        // Ends any refresh, stops the change animation and reopens load more. An empty result
        // keeps the current group and toasts only after page 1. Example: after pages 1 and 2 load,
        // the index is 3, so an empty reply to the next change press shows the toast, while an
        // empty first page stays silent.
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        dataSet.updateRecommendChangeStatue(false);
        loadMoreSupport.setNoMore(false);
        if(Check.isListNullOrEmpty(data)){
            if(recommendPageIndex != 1)
                OrangeToast.showToast("更多圈子，等你来发现 ");
            return;
        }
        // A non-empty result replaces the recommended group's items and advances the page for the
        // next change press.
        dataSet.setRecommendTopic(data);
        recommendPageIndex++;
    }

    @Override
    public void displayFollowTopicList(List<TopicItemEntity> data) {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // On the first page the old groups are cleared before anything is added, so a refresh
        // replaces the list while later pages append.
        if (followPageIndex == 1) dataSet.clearData();

        if (Check.isListNullOrEmpty(data)) {
           // With no followed topics, the list falls back to showing only the recommended group.
           presenter.fetchRecommendTopicList(recommendPageIndex);
        } else {
            if (data.size() < 20) {
                // 关注话题不足20条时，接着拼接推荐话题接口的数据，
                // 并展示loading。
                presenter.fetchRecommendTopicList(recommendPageIndex);
                loadMoreSupport.showLoading();
            } else {
                // A full page, 20 items or more, stores its last item's sort id as the cursor for
                // the next load more. For example, the first 20-item page sets the cursor to item
                // 19's sort id and moves followPageIndex from 1 to 2.
                presenter.setLastPartId(data.get(data.size() -1).getSortId());

                loadMoreSupport.endLoadMore();
            }
            // Each page becomes its own group tagged "type_follow", so the followed-topic holder
            // draws it. followPageIndex only grows on non-empty pages.
            TopicGroupEntity groupEntity = new TopicGroupEntity("type_follow",data);
            dataSet.appendTopic(groupEntity);
            followPageIndex++;
        }
    }

    @Override
    public void displayFollowErrorView() {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // A first-page failure clears the list and falls back to recommended topics. On later
        // pages the footer shows an error whose retry repeats the same follow request with the
        // stored cursor and page.
        if (followPageIndex == 1) dataSet.clearData();
        if (followPageIndex == 1) {
            presenter.fetchRecommendTopicList(recommendPageIndex);
            loadMoreSupport.setNoMore(false);
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override public void onRetryClick() {
                    presenter.fetchFollowTopicList(presenter.getLastPartId(), followPageIndex);
                }
            });
        }
    }

    @Override
    public void displayRecommendErrorView() {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }
        // Stops the change animation and shows a footer error whose retry asks for the same
        // recommended page again.
        dataSet.updateRecommendChangeStatue(false);
        loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
            @Override public void onRetryClick() {
                presenter.fetchRecommendTopicList(recommendPageIndex);
            }
        });
    }

    @Override public void displayGuideFragmentView(List<TopicGuideEntity> mList) {
        // The guide is marked as shown before it is displayed. The list is passed as a parcelable
        // ArrayList under "intent_list", so mList must really be an ArrayList or the cast throws.
        if (null != presenter) presenter.updateIsShowGuideSetting();

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_bottom, R.anim.out_bottom);

        guideFragment = new TopicGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("intent_list", (ArrayList) mList);
        guideFragment.setArguments(bundle);

        transaction.add(R.id.container, guideFragment);
        transaction.commit();
    }


    @Override public void dismissGuideFragmentView() {
        // Does nothing if the guide was never shown. Otherwise it is hidden with the same bottom
        // animations, not removed.
        if (guideFragment == null) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.in_bottom, R.anim.out_bottom);

        transaction.hide(guideFragment);
        transaction.commit();
    }

    @Override public void displayGuidePopup(){
        // The popup appears at most once. It needs the anchor from the nearby holder and the
        // "key_home_topic_guide" flag, which defaults to true and is stored as false after
        // showing. It drops below the anchor, 108 dp to the right.
        if (null == guideAnchorView || !SharePrefrenceUtil.getInstance().read("key_home_topic_guide", true)) return;
        GuidePopupView popupView = new GuidePopupView();
        popupView.setText("你感兴趣的话题都在这里");
        popupView.showAsDropDown(guideAnchorView, Utility.dip2px(108f), 0);
        SharePrefrenceUtil.getInstance().keep("key_home_topic_guide", false);
    }

    @Override public void displayNearByUserInfo(NearByRidingEntity info) {
        dataSet.setNearByUserList(info);
    }

    @Override public void updateFollowStatue(int follow, List<CirclerRequestEntity> data) {
        // Only single-entry requests are mirrored into the list: empty lists and lists of more
        // than one entry return unchanged. The string id is parsed to an int to match items.
        if(Check.isListNullOrEmpty(data) || data.size() > 1) return;
        dataSet.updateRecommendFollowStatue(follow,Integer.valueOf(data.get(0).getShortTopicId()));

    }

    @Override public void closeListener() {
        // Closing the guide without choosing still hides it and offers the popup.
        dismissGuideFragmentView();
        displayGuidePopup();
    }

    @Override
    public void onDestroyView() {
        // The nearby animation is stopped while the view still exists.
        if (nearByUserView != null) {
            nearByUserView.endAnim();
        }
        super.onDestroyView();
    }

    @Override public void completeListener(List<TopicGuideItemVO2> topicList) {
        dismissGuideFragmentView();

        // Each chosen guide item becomes one request entity with its id and short type, and all of
        // them are followed in a single presenter call with no follow view to update.
        List<CirclerRequestEntity> requestData = new ArrayList<>();
        for(int i = 0; i < topicList.size(); i++) {
            requestData.add(new CirclerRequestEntity.Builder()
                    .shortTopicId(topicList.get(i).getId())
                    .shortType(topicList.get(i).getShortType())
                    .build());
        }

        presenter.actionFollow(null, requestData);

        displayGuidePopup();
        // Any running refresh is ended first, so the automatic refresh that follows starts from an
        // idle state and reloads the list with the new follows.
        if(vPtrFrame != null && vPtrFrame.isRefreshing()){
            vPtrFrame.refreshComplete();
        }
        vPtrFrame.autoRefresh();
    }
}
