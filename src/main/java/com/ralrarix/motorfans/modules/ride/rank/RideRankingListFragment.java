/*
 * Shows one ranking list, all riders or friends, with week, month and all-history tabs in check
 * boxes. `initData` builds a `RankDataSet` whose relation maps each item's sub view type to a
 * holder creator, wraps it in the adapter and creates the presenter; `initListener` wires the
 * boxes and clicks the week box to start the first load. `switchRankType` either shows cached data
 * for a type and restores its scroll position, or asks the presenter, whose reply comes back
 * through `displayAllRank` into the data set. Scroll positions per rank type are written by the
 * adapter's attach and detach callbacks and read on switching back.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreHandler;
import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.data.DataSetLM;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.LoadingMoreFooterViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.ui.loadmore.LoadMoreRecyclerViewContainer;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankDataSet;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RideRankingListFragment extends CommonFragment implements Contact.View{

    /**
     * Arguments key for the group tag, written by `newInstance` and read back by `getIntentInfo`.
     */
    private static final String EXTRA_GROUP_TAG = "group_tag";

    /**
     * Drives the data set, every fetch, and the tab label sent with tracking events.
     */
    private @Contact.Presenter.GroupTag String groupTag;
    private Contact.Presenter presenter;

    private MtPullToRefreshLayout ptrLayout;
    private LoadMoreRecyclerViewContainer loadMoreContainer;
    private RecyclerView recyclerView;
    private RankingListAdapter adapter;
    private RankDataSet dataSet;
    private CheckBox weekCheck;
    private CheckBox monthCheck;
    private CheckBox allCheck;
    private LinearLayoutManager layoutManager;

    /**
     * The type on screen; it starts at week, matching the box clicked in `initListener`, and keys
     * both the scroll map and the check in `displayAllRank`.
     */
    private @Contact.Presenter.RankTypeTag String rankType = Contact.Presenter.RANK_TYPE_WEEK;

    private Contact.RankItemInteract itemInteract;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    // 滚动位置恢复
    private ScrollRestoreListener scrollListener = new ScrollRestoreListener();
    // 滚动位置记录 <rankType，scrollPosition>
    private Map<String, Integer> scrollPositions = new HashMap<>();

    /*
     * @param groupTag 好友还是全部
     * */
    public static RideRankingListFragment newInstance(@Contact.Presenter.GroupTag String  groupTag){
        // groupTag must be set before initData, which builds the data set and the click tracking
        // from it. It is kept in the arguments too, so that a fragment the system makes again
        // reads it back in getIntentInfo.
        RideRankingListFragment fragment = new RideRankingListFragment();
        fragment.setGroupTag(groupTag);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GROUP_TAG, groupTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    @Override
    public void initPresenter() {
        // Until this runs `presenter` is null, which is why the fetch paths check it first.
        presenter = new RankPresenter(this);
    }

    @Override
    protected void getIntentInfo() {
        // Needs arguments set by `newInstance`; a fragment built without them throws here on
        // `getArguments()` being null.
        setGroupTag(getArguments().getString(EXTRA_GROUP_TAG));
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_fg_ride_ranking_list;
    }

    @Override
    protected void initView() {
        ptrLayout = (MtPullToRefreshLayout) rootView.findViewById(R.id.fg_ride_ranking_ptr_layout);
        loadMoreContainer = (LoadMoreRecyclerViewContainer) rootView.findViewById(R.id.fg_ride_ranking_loadmore);

        // The RecyclerView lives inside the load-more container, so layout manager, divider and
        // adapter go on that inner view.
        recyclerView = loadMoreContainer.getRealContentView();
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, 0));

        weekCheck = (CheckBox) this.rootView.findViewById(R.id.rank_cb_week);
        monthCheck = (CheckBox) this.rootView.findViewById(R.id.rank_cb_month);
        allCheck = (CheckBox) this.rootView.findViewById(R.id.rank_cb_all);

        stateView = StateView.bind(this.rootView.findViewById(R.id.ranking_list_sv_stub));

        ptrLayout.setPullToRefresh(false);
    }

    @Override
    protected void initData() {
        // One data set keyed by group tag, holding a list per rank type so tabs can switch without
        // refetching.
        dataSet = new RankDataSet(groupTag);
        itemInteract = new Contact.RankItemInteract() {
            @Override
            public void navigate2Profile(RankData data) {
                // A row tap records a tracking event labelled with the group and opens that user's
                // profile by uid.
                MotorLogManager.track("A_300880243", Pair.create("tag", Contact.Presenter.GroupTag.Helper.name(groupTag)));
                UserBio2Activity.startActivity(getContext(), data.getUid());
            }
        };
        // Each `RankData` is routed by its sub view type as a string token; for example, sub view
        // type 1 gives token "1" and a `StrongViewHolderCreator`.
        dataSet.registerDVRelation(new DataSet.DVRelation() {
            @Override
            public String subTypeToken(@NonNull Object o) {
                return subViewTypeName((RankData) o);
            }

            @Override
            public Class<RankData> getDataClz() {
                return RankData.class;
            }

            public String subViewTypeName(@NonNull RankData o) {
                return String.valueOf(o.getSubViewType());
            }

            @Override
            public ViewHolderCreator getVhCreator(@NonNull String typeName) {
                if(String.valueOf(-1).equals(typeName)) return new RankingListAdapter.NegativeViewHolder.NegativeViewHolderCreator();
                if(String.valueOf(0).equals(typeName)) return new RankingListAdapter.NormalViewHolder.NormalViewHolderCreator(itemInteract);
                if(String.valueOf(1).equals(typeName)) return new RankingListAdapter.StrongViewHolder.StrongViewHolderCreator(itemInteract);
                if(String.valueOf(2).equals(typeName)) return new RankingListAdapter.NormalStickyViewHolder.NormalStickyViewHolderCreator(itemInteract);
                if(String.valueOf(3).equals(typeName)) return new RankingListAdapter.StrongStickyViewHolder.StrongStickyViewHolderCreator(itemInteract);
                // A token outside -1 to 3 gets no creator.
                return null;
            }

            @Override
            public int one2N() {
                // Returns 5, the same as the number of tokens `getVhCreator` maps.
                return 5;
            }
        });

        // The load-more footer item gets its own holder, apart from the rank rows.
        dataSet.registerDVRelation(DataSetLM.FooterData.class, new LoadingMoreFooterViewHolder.Creator());
        // Every attach or detach saves the first visible position under the current `rankType`, so
        // while the user scrolls the map keeps that type's latest position; scrolling the week
        // list until item 12 is first visible stores 12 under "1".
        adapter = new RankingListAdapter(dataSet) {
            @Override
            public void onViewDetachedFromWindow(AbsViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                int position = layoutManager.findFirstVisibleItemPosition();
                scrollPositions.put(rankType,position);
            }

            @Override
            public void onViewAttachedToWindow(AbsViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                int position = layoutManager.findFirstVisibleItemPosition();
                scrollPositions.put(rankType,position);
            }
        };
        recyclerView.setAdapter(adapter);
        loadMoreContainer.setLoadMoreAdapter(adapter);
        // Auto load-more is on, but `canLoading` returns false and the handler below is empty, so
        // no further page is ever requested.
        loadMoreContainer.setAutoLoadMore(true);

        initPresenter();
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
        // A page the system made again skips initData in BaseFragment, so its list is built here.
        initData();
    }

    @Override
    protected void initListener() {
        // The listener does nothing until `restoreScrollPosition` arms it for a target beyond the
        // visible rows.
        recyclerView.addOnScrollListener(scrollListener);

        checkedListener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking is ignored, so only the box being checked tracks and switches the
                // type.
                if (isChecked == false){
                    return;
                }
                String tabInfo = Contact.Presenter.GroupTag.Helper.name(groupTag);
                // Each box sends its own tab label with the group label, then switches to its
                // matching rank type.
                switch (compoundButton.getId()){
                    case R.id.rank_cb_all:{
                        MotorLogManager.track("A_300880241", Pair.create("tag", "总榜"),Pair.create("tab", tabInfo));
                        switchRankType(Contact.Presenter.RANK_TYPE_ALL_HISTORY);
                    }break;
                    case R.id.rank_cb_month:{
                        MotorLogManager.track("A_300880241", Pair.create("tag", "月榜"),Pair.create("tab", tabInfo));
                        switchRankType(Contact.Presenter.RANK_TYPE_MONTH);
                    }break;
                    case R.id.rank_cb_week:{
                        MotorLogManager.track("A_300880241", Pair.create("tag", "周榜"),Pair.create("tab", tabInfo));
                        switchRankType(Contact.Presenter.RANK_TYPE_WEEK);
                    }break;
                }
            }
        };

        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh may start only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                if (null != presenter){
                    // A refresh fetches the current type again; the indicator is ended in
                    // `displayAllRank`.
                    presenter.fetchRankList(groupTag, rankType);
                }
            }
        });

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

            }
        });


        ptrLayout.setPullToRefresh(false);
        // The boxes get a `SingleChecked` click listener instead of checked-change listeners, so
        // `checkedListener` is reached only through that object.
        bindCheckBoxes(Arrays.asList(weekCheck, monthCheck, allCheck));

        // Runs the click handling set up just above on the week box, the default `rankType`, which
        // is what triggers the first load.
        weekCheck.performClick();
    }

    private void bindCheckBoxes(List<CheckBox> boxes){
        // All boxes share one checked listener, which tells them apart by view id.
        Map<CompoundButton, CompoundButton.OnCheckedChangeListener> pairs = new HashMap<>();
        for (CompoundButton box : boxes){
            pairs.put(box, checkedListener);
        }
        SingleChecked singleChecked = new SingleChecked(pairs);
        for (CompoundButton box : boxes){
            box.setOnClickListener(singleChecked);
        }
    }

    /**
     * Sets `rankType` before anything else, so replies and scroll recording already use the new
     * type. For example, the first visit to month has no saved position, so month is set to 0 and
     * fetched; going back to week later, with a saved position and stored data, shows the stored
     * list and restores the scroll.
     */
    private void switchRankType(@Contact.Presenter.RankTypeTag String rankType){
        this.rankType = rankType;
        // reuse cached data and scroll position when available, otherwise fetch
        if (scrollPositions.containsKey(rankType) && dataSet.hasDataFor(rankType)){
            dataSet.switch2Type(rankType);
            restoreScrollPosition(scrollPositions.get(this.rankType));
        }else{
            scrollPositions.put(rankType,0);
            if (null != presenter){
                presenter.fetchRankList(groupTag, rankType);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != presenter){
            // Passes the stop on to the presenter after the fragment's own handling.
            presenter.onStop();
        }
    }

    @Override
    public void displayAllRank(String type, List<RankData> list) {
        // Ends the pull-to-refresh indicator whether the reply is for the visible type or not.
        ptrLayout.refreshComplete();
        // The last argument is true when the reply is for a type the user has since left; a week
        // fetch answering after a switch to month arrives as "1" while `rankType` is "2".
        dataSet.setData(type, list, !type.equals(rankType));
    }
    /**
     * Finishes a restore that needs a scroll first: after `scrollToPosition` brings the target on
     * screen, the next scroll event moves it to the top.
     */
    class ScrollRestoreListener extends RecyclerView.OnScrollListener{

        private int scrollPosition;
        private boolean restorePending;

        public void setScrollPosition(int scrollPosition){
            this.scrollPosition = scrollPosition;
        }

        public void setRestorePending(boolean restorePending){
            this.restorePending = restorePending;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The flag is cleared before the check, so each restore gets one attempt even if the
            // target is not found.
            if (restorePending){
                restorePending = false;
                // Turns the adapter position into a child index; with target 30 and first visible
                // 25 it looks at child 5.
                int position = scrollPosition-layoutManager.findFirstVisibleItemPosition();
                if (position >=0 && position < recyclerView.getChildCount()){
                    int top = recyclerView.getChildAt(position).getTop();
                    recyclerView.scrollBy(0,top);
                }
            }
        }
    }
    /**
     * Brings `position` to the top of the list in one of three ways, set by where it lies against
     * the visible range.
     */
    private void restoreScrollPosition(int position){
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // At or above the first visible row, a plain scroll to the position is enough.
        if (position <= firstPosition){
            recyclerView.scrollToPosition(position);
        }else if (position <= lastPosition){
            // Inside the visible range the child is already laid out, so its top gives the exact
            // distance; with first 4, last 10 and target 7 it scrolls by child 3's top.
            int top = recyclerView.getChildAt(position-firstPosition).getTop();
            recyclerView.scrollBy(0,top);
        }else {
            // Below the visible range the child does not exist yet, so the scroll listener is
            // armed to align it after this scroll lays it out.
            scrollListener.setScrollPosition(position);
            scrollListener.setRestorePending(true);
            recyclerView.scrollToPosition(position);
        }
    }
}
