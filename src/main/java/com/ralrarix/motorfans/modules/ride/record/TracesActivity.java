/*
 * Hosts the ride-history screen. It builds the list from TraceRecordDataSet, wires swipe-to-delete
 * menus, sticky date headers, pull-to-refresh and load-more, and forwards user actions to
 * TracesPresenter. A full reload resets paging and asks the presenter for the user summary, the
 * local rides and page one of the server rides. The presenter answers through the Contact.View
 * setters, which push the data into the data set. currentPage names the next server page to
 * request and advances only when a page is accepted, so late page responses can be recognised and
 * dropped.
 */
package com.ralrarix.motorfans.modules.ride.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.mine.BP_TracesPage;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewHolder;
import com.ralrarix.motorfans.common.ui.TaggedOnClickListener;
import com.ralrarix.motorfans.common.ui.dialog.ShowDialog;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.event.UpRidingEvent;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;
import com.ralrarix.motorfans.modules.ride.record.bean.SectionSubTitleBean;
import com.ralrarix.motorfans.view.bar.BarStyle1;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.rvdecoration.IgnoreDelegate;
import osp.leobert.android.rvdecoration.StickyDecoration;
import osp.leobert.android.rvswipeitem.swipe.Closeable;
import osp.leobert.android.rvswipeitem.swipe.OnSwipeMenuItemClickListener;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenu;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuAdapterHelper;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuCreator;
import osp.leobert.android.rvswipeitem.swipe.SwipeMenuItem;

/**
 * Description :个人骑行记录页面
 */
@KeepSuperState
@BP_TracesPage
public class TracesActivity extends CommonActivity implements Contact.View {
    /**
     * Intent extra holding the id of the user whose rides are shown.
     */
    private static final String extraUserKey = "extra_int_user";

    /**
     * Both entry points record the same page-view event; this one passes no id, so the signed-in
     * user's rides are shown.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TracesActivity.class));
        MotorLogManager.track("P_50119");
    }

    public static void startActivity(Context context, int uid) {
        Intent intent = new Intent(context, TracesActivity.class);
        intent.putExtra(extraUserKey, uid);
        context.startActivity(intent);
        MotorLogManager.track("P_50119");
    }


    private BarStyle1 toolbar;
    private MtPullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadMoreSupport loadMoreSupport;
    private RvAdapter adapter;
    /**
     * Next server page to request; reset to 1 on reload and incremented after each accepted page.
     */
    @IntRange(from = 1)
    private int currentPage = 1;
    private Contact.Presenter presenter;
    private TraceRecordDataSet dataSet;
    private int userId;

    private SwipeMenuAdapterHelper netSwipeHelper;
    private SwipeMenuAdapterHelper localSwipeHelper;
    private OnRetryClickListener retryListener;
    /**
     * Shared by both swipe helpers, so local and server rows get the same single delete button on
     * the right side, 66 by 80 dp.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftSide, SwipeMenu rightSide, int adapterPosition) {
            int w = DisplayUtils.convertDpToPx(getContext(), 66);
            int h = DisplayUtils.convertDpToPx(getContext(), 80);

            rightSide.setOrientation(LinearLayout.HORIZONTAL);
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.color.colorPrimary)
                    .setImage(R.drawable.icon_cehua_delete_anzhuo)
                    .setWidth(w)
                    .setHeight(h);
            rightSide.addMenuItem(swipeMenuItem);
        }
    };

    private OnSwipeMenuItemClickListener netMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Closes the menu first and defers the deletion until the user confirms in a dialog.
            closeable.smoothCloseMenu();
            TaggedOnClickListener tag = new TaggedOnClickListener<Integer>(adapterPosition) {
                @Override
                public void onClick(View v) {
                    // The position was captured when the menu was tapped. It is checked again on
                    // confirm because the list may have changed while the dialog was open, and the
                    // cast below is only valid for a server row.
                    int index = getTag();
                    if (dataSet != null && dataSet.isNetPosition(index)) {
                        NetTraceRecord record = (NetTraceRecord) dataSet.getItem(index);
                        presenter.deleteNetTrace(record.getTraceId(), getTraceUserId());
                    } else {
                        L.e(TAG, "dataSet is null or this position is not related to a net trace:" + index);
                    }

                }
            };
            showDeleteConfirm(tag);

        }
    };

    private OnSwipeMenuItemClickListener localMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();
            TaggedOnClickListener tag = new TaggedOnClickListener<Integer>(adapterPosition) {
                @Override
                public void onClick(View v) {
                    int index = getTag();
                    // isLocalPosition excludes the subtitle row, so the cast to RideData only runs
                    // on a ride row.
                    if (dataSet != null && dataSet.isLocalPosition(index)) {
                        RideData data = (RideData) dataSet.getItem(index);
                        presenter.deleteLocalTrace(data, getTraceUserId());
                    } else {
                        Debug.e(TAG, "dataSet is null or this position is not related to a local trace:" + index);

                    }
                }
            };

            showDeleteConfirm(tag);
        }
    };

    private Contact.NetItemInteract netItemInteract = new Contact.NetItemInteract() {
        @Override
        public void navigate2detail(NetTraceRecordVO record) {
            MotorLogManager.track("A_501190344");
            RidingDetailActivity.startByNet(getContext(), record.getTraceId());
        }
    };

    private Contact.LocalItemInteract localItemInteract = new Contact.LocalItemInteract() {
        @Override
        public void navigate2detail(RideData rideData) {
            // Logs the same event as the server-row navigation; local rides are opened by their
            // start time instead of a trace id.
            MotorLogManager.track("A_501190344");
            RidingDetailActivity.startByLocal(getContext(), rideData.startTime);
        }
    };

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Falls back to the signed-in user's uid when no id was passed.
        userId = getIntent().getIntExtra(extraUserKey, IUserInfoHolder.userInfo.getUid());
    }

    @Override
    protected View decorRootView(View rootView) {
        View v = super.decorRootView(rootView);
        // Binds the activity's state view to the stub in this layout.
        stateView = StateView.bind(rootView.findViewById(R.id.trace_record_sv_stub));
        return v;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_traces;
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.trace_record_toolbar);
        toolbar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitle("骑行轨迹");
        refreshLayout = findViewById(R.id.trace_record_ptr_layout);
        recyclerView = findViewById(R.id.trace_record_rv);

        refreshLayout.setPullToRefresh(false);

        // Separate helpers give server and local rows their own delete handlers while sharing the
        // menu creator.
        netSwipeHelper = new SwipeMenuAdapterHelper();
        netSwipeHelper.setSwipeMenuCreator(swipeMenuCreator);
        netSwipeHelper.setSwipeMenuItemClickListener(netMenuItemClickListener);

        localSwipeHelper = new SwipeMenuAdapterHelper();
        localSwipeHelper.setSwipeMenuCreator(swipeMenuCreator);
        localSwipeHelper.setSwipeMenuItemClickListener(localMenuItemClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        dataSet = new TraceRecordDataSet();
        // Every class getItem can return needs a registered creator: the header entity, the
        // subtitle, local rides, server rides and the state row.
        dataSet.registerDVRelation(RidingDetailEntity.class, new TraceRecordAdapter.UserTraceInfoViewHolder.Creator());
        dataSet.registerDVRelation(SectionSubTitleBean.class, new TraceRecordAdapter.SubTitleHolder.Creator());
        dataSet.registerDVRelation(RideData.class, new TraceRecordAdapter.LocalTraceViewHolder.Creator(localSwipeHelper, localItemInteract));
        dataSet.registerDVRelation(NetTraceRecord.class, new TraceRecordAdapter.NetTraceViewHolder.Creator(netSwipeHelper, netItemInteract));
        dataSet.registerDVRelation(DataSet.StateViewData.class, new StateViewHolder.Creator());
        adapter = TraceRecordAdapter.newAdapter(dataSet);
        // The adapter is wrapped in a header/footer adapter so the load-more support can add its
        // footer row.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Group names come from the data set's getGroupName; the ignore delegate below limits
        // sticky headers to server rows.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(dataSet)
                .setGroupHeaderViewHeight(DisplayUtils.convertDpToPx(this, 25))
                .setGroupBackground(getResources().getColor(R.color.bh1))
                .setIgnoreDelegate(new IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int adapterPosition) {
                        return !dataSet.isNetPosition(adapterPosition);
                    }
                })
                .setGroupTextSize(DisplayUtils.sp2px(this, 12))
                .setGroupTextColor(getResources().getColor(R.color.c777777))
                .setDividerHeight(0)
                .setTextSideMargin(DisplayUtils.convertDpToPx(this, 14))
                .build();
        recyclerView.addItemDecoration(decoration);
        initPresenter();
    }


    @Override
    protected void initListener() {
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        retryListener = new OnRetryClickListener() {
            @Override
            public void setPage(int page) {
                currentPage = page;
            }

            @Override
            public void onRetryClick() {
                // A retry requests the user summary again, which the presenter skips once loaded,
                // and the current server page.
                presenter.fetchUserTraceInfo(getTraceUserId(), this);
                presenter.fetchNetTrace(getTraceUserId(), currentPage, this);
            }
        };
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reload();
            }
        });

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.fetchNetTrace(getTraceUserId(), currentPage, retryListener);
            }
        });
        // Starts the first load through onRefreshBegin, which calls reload.
        refreshLayout.autoRefresh();
    }


    @Override
    public void initPresenter() {
        presenter = new TracesPresenter(this);
    }


    @Override
    public void setUserTraceInfo(RidingDetailEntity info) {
        dataSet.setUserTraceInfo(info);
    }

    @Override
    public void setLocalTraces(List<RideData> localRecords) {
        dataSet.setLocalTraces(localRecords);
    }

    @Override
    public void setNetTraces(List<NetTraceRecord> netRecords) {
        // The first page replaces the list: currentPage goes from 1 to 2, so the next load-more
        // asks for page 2.
        refreshLayout.refreshComplete();
        currentPage++;
        LoadMoreSupport.loadFinish(loadMoreSupport, netRecords, Contact.Presenter.NET_TRACE_PAGE_SIZE);
        dataSet.setNetTraces(netRecords);
        // A count of 2 or less means only the header and the state row remain, with no local or
        // server rides.
        if (dataSet.getCount() <= 2 && (netRecords == null || netRecords.isEmpty())) {
            loadMoreSupport.setNoMore(false);
        }
    }

    @Override
    public void appendNetTraces(int page, List<NetTraceRecord> netRecords) {
        // A page that does not match currentPage is left over from before a reload. For example,
        // after a reload resets to 1, a late page 3 response is dropped and the load-more spinner
        // is ended.
        if (page != currentPage) {
            loadMoreSupport.endLoadMore();
            return;
        }
        currentPage += 1;
        LoadMoreSupport.loadFinish(loadMoreSupport, netRecords, Contact.Presenter.NET_TRACE_PAGE_SIZE);
        dataSet.appendNetTraces(netRecords);
    }

    @Override
    public void removeNetTrace(int traceId) {
        // Reloads everything rather than removing the row in place; this path also runs when the
        // server reports the trace as already deleted.
        reload();
    }

    @Override
    public void removeLocalTrace(RideData rideData) {
        // Removes the row in place; if the data set did not hold it, the whole screen is reloaded.
        if (!dataSet.removeLocalTrace(rideData)) {
            reload();
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        loadMoreSupport.showError(listener);
    }

    private void resetPage() {
        currentPage = 1;
    }


    private int getTraceUserId() {
        return userId;
    }

    private void reload() {
        // The page must be reset before fetchNetTrace so that page 1 is requested, which the
        // presenter treats as the first page and which replaces the list rather than appending to
        // it.
        resetPage();
        loadMoreSupport.reset();
        presenter.fetchUserTraceInfo(getTraceUserId(), retryListener);
        presenter.fetchAllLocalTrace(getTraceUserId());
        presenter.fetchNetTrace(getTraceUserId(), currentPage, retryListener);
    }


    @Override
    public void showEmptyView() {
        // The empty state is the data set's own state row, so the activity's state view is only
        // hidden.
        dismissStateView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpRidingEvent(UpRidingEvent e) {
        reload();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a finished activity; presenter.onDestroy runs
        // before super.onDestroy.
        EventBus.getDefault().unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    private void showDeleteConfirm(View.OnClickListener confirm) {
        new ShowDialog(this, "删除骑行记录？", "不删除", "删除", confirm).show();
    }
}
