/*
 * Shows a two-column staggered feed of moments that WaterFallPresenter fills page by page; the
 * nearby variant also shows a location in its toolbar. newInstance arguments are read into fields
 * before the views are built. The first visible pass, pull-to-refresh and load-more all call
 * httpGetNewList, and the presenter answers through showNewList, showHttpError, doLikeRefresh and
 * setLocation. page and the adapter's last item form the paging cursor that these paths share.
 * Praise changes made elsewhere arrive through the EventBus subscription registered in onCreate
 * and removed in onDestroy.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.GridSpaceItemHeaderDecoration;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.event.PraisePostEvent;
import com.ralrarix.motorfans.map.GpsUtil;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.center.HomeCenterAdapter;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 附近动态Fragment
 * <p>
 * 瀑布流布局
 */
public class MomentWaterFallFragment extends CommonFragment implements WaterFallContact.View {
    public static final String ARGS_MOMENT_TYPE = "args_moment_type";
    public static final String ARGS_LAT_LON = "args_lat_lon";
    public static final String ARGS_SHOW_TOOLBAR = "args_show_toolbar";
    /**
     * Chooses the request type: true sends "4", which makes the presenter add coordinates, and
     * false sends "0".
     */
    private boolean momentType;
    /**
     * Read from the arguments; setCustomToolbar dereferences it, so a shown toolbar needs a
     * non-null value.
     */
    private LatAndLonEntity latLon;
    private boolean showToolbar;
    private WaterFallPresenter presenter;
    private HomeCenterAdapter adapter;   //列表适配器
    private LoadMoreSupport loadMoreSupport;
    /**
     * Next page number to request; reset to 1 on refresh and raised only when a full page of 20
     * arrives.
     */
    private int page = 1;            // 翻页加载标志位
    private TextView titleView;
    private TextView locationView;
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Packs the three values into the arguments Bundle under the ARGS_ keys, which getIntentInfo
     * reads back.
     */
    public static MomentWaterFallFragment newInstance(boolean momenType, boolean showToolbar, LatAndLonEntity latLon) {
        MomentWaterFallFragment fragment = new MomentWaterFallFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARGS_MOMENT_TYPE, momenType);
        bundle.putParcelable(ARGS_LAT_LON, latLon);
        bundle.putBoolean(ARGS_SHOW_TOOLBAR, showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mirrors a praise change for the same moment made elsewhere, delivered on the main thread. It
     * does nothing when there is no adapter, no data or no logged-in user. It changes only rows
     * whose state differs, so a repeated event leaves the count alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMotionLikeEvent(PraisePostEvent event) {
        if (adapter == null)
            return;
        if (adapter.getData() == null || adapter.getData().size() == 0)
            return;
        if (IUserInfoHolder.userInfo.getUid() == 0)  // 已经处于未登录状态
            return;
        for (MomentEntity data : adapter.getData()) {
            if (data.id == event.detailId) {
                if (event.praiseState == PraiseState.PRAISED) {  // 点赞
                    if (data.praise == PraiseState.NOT_PRAISED) {
                        data.praise = PraiseState.PRAISED;
                        data.praisecnt++;
                        adapter.notifyDataSetChanged();
                    }
                } else if (data.praise != PraiseState.NOT_PRAISED) {
                    data.praise = PraiseState.NOT_PRAISED;
                    if (data.praisecnt > 0) {
                        data.praisecnt--;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {
        if(null == presenter){
            presenter = new WaterFallPresenter(this);
        }
    }

    @Override
    protected void getIntentInfo(){
        Bundle arg = getArguments();
        // Without arguments both flags stay false and latLon stays null.
        if(null != arg){
            momentType = arg.getBoolean(ARGS_MOMENT_TYPE);
            latLon= arg.getParcelable(ARGS_LAT_LON);
            showToolbar = arg.getBoolean(ARGS_SHOW_TOOLBAR);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    protected boolean needShowToolbar() {
        return showToolbar;
    }

    @Override
    protected View setCustomToolbar() {
        View toolbar = View.inflate(getContext(), R.layout.app_moment_nearby_title, null);
        titleView = toolbar.findViewById(R.id.txt_title);
        locationView = toolbar.findViewById(R.id.tv_location);
        View lineView = toolbar.findViewById(R.id.view_line);

        // For a location such as "A·B" the title becomes "A" and locationView shows the formatted
        // coordinates; with no location the divider is hidden and the default nearby title is
        // used.
        if (TextUtils.isEmpty(latLon.location)) {
            lineView.setVisibility(View.GONE);
            titleView.setText("附近动态");
        } else {
            String[] location = latLon.location.split("·");
            titleView.setText(location == null ? "附近动态" : location[0]);
            locationView.setText(GpsUtil.formatLocation(latLon.lat, latLon.lon));
        }
        toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        return toolbar;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initView() {
        initPresenter();
        adapter = new HomeCenterAdapter();
        // The RecyclerView gets the LoadMoreSupport wrapper rather than HomeCenterAdapter itself,
        // so row refreshes go through vRecyclerView.getAdapter().
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(adapter);

        // Two vertical columns, spaced 13 dp apart by the decoration.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        GridSpaceItemHeaderDecoration decoration = new GridSpaceItemHeaderDecoration(DisplayUtils.convertDpToPx(context, 13), false);
        vRecyclerView.addItemDecoration(decoration);
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

        vPtrFrame.setBackgroundColor(getResources().getColor(R.color.colorWaterBg));
    }

    /**
     * Loads page 1 with lastPartId -1 and an empty lastTime, which the presenter leaves out. The
     * loading view stays until showNewList dismisses it or showHttpError shows the error view.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if (this.presenter != null) {
            this.showLoadingView();
            this.presenter.httpGetNewList(this.page, momentType ? "4" : "0", "3",
                    -1, "", latLon);
        }
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    MomentWaterFallFragment.this.presenter.httpGetNewList(MomentWaterFallFragment.this.page, momentType ? "4" : "0", "3",
                            MomentWaterFallFragment.this.adapter.getData().get(MomentWaterFallFragment.this.adapter.getData().size() - 1).id, "" + MomentWaterFallFragment.this.adapter.getData().get(MomentWaterFallFragment.this.adapter.getData().size() - 1).dateline, latLon);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts again from page 1 with no cursor; the old rows are cleared only
                // when the answer reaches showNewList.
                loadMoreSupport.reset();
                page = 1;
                MomentWaterFallFragment.this.presenter.httpGetNewList(page, momentType ? "4" : "0", "3",
                        -1, "", latLon);
            }
        });

        adapter.setOnRecyclerItemLikeClickListener(new HomeCenterAdapter.OnRecyclerItemLikeClickListener() {
            @Override
            public void onItemLike(int position) {
                // Logged-out users are sent to login and no request is made.
                if (!Utility.checkHasLogin()) {
                    navigate2LoginAct();
                    return;
                }
                MomentEntity entity = adapter.getItem(position);
                // The code toggles the current state: not praised sends "collect", anything else
                // sends "cancel". The row itself changes only after the server answers, in
                // doLikeRefresh.
                String code;
                if (entity.praise == PraiseState.NOT_PRAISED) {
                    code = "collect";
                } else {
                    code = "cancel";
                }
                presenter.httpPublishLike(position, code, entity.id, "essay_detail", -1);
            }
        });
    }

    @Override
    public void showNewList(List<MomentEntity> list) {
        // An answer to a refresh replaces the existing rows instead of being appended to them.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
            adapter.clearAll();
        }
        dismissStateView();
        // Only an empty first page shows the empty view; an empty later page just ends load-more.
        if (page == 1 && Check.isListNullOrEmpty(list)) {
            showEmptyView();
        } else {
            if (this.adapter == null) {
                this.adapter = new HomeCenterAdapter();
            }
            this.adapter.addAll(list);
            // 20 matches the limit the presenter sends. With 20 items the next page is requested;
            // with 7 items there are no more pages.
            boolean hasMore = !Check.isListNullOrEmpty(list) && list.size() >= 20;
            if (hasMore) {
                loadMoreSupport.endLoadMore();
                page++;
            } else {
                loadMoreSupport.setNoMore();
            }
        }
    }

    @Override
    public void navigate2LoginAct() {
        Utility.startLogin(getActivity());
    }

    /**
     * Runs after the server accepts the like request and flips the row's state and count to match
     * the code that onItemLike sent.
     */
    @Override
    public void doLikeRefresh(int position) {
        if (this.adapter.getItem(position).praise == PraiseState.NOT_PRAISED) {
            this.adapter.getItem(position).praise = PraiseState.PRAISED;
            this.adapter.getItem(position).praisecnt++;
            OrangeToast.showToast("点赞成功！");
        } else {
            this.adapter.getItem(position).praise = PraiseState.NOT_PRAISED;
            this.adapter.getItem(position).praisecnt--;
            OrangeToast.showToast("取消点赞成功！");
        }
        this.vRecyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void showHttpError() {
        showErrorView();
    }

    @Override
    public void setLocation(String location) {
        titleView.setText(latLon.location);
        locationView.setText(GpsUtil.formatLocation(latLon.lat, latLon.lon));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroy() {
        // Releasing the presenter and unregistering from EventBus here pairs with the registration
        // in onCreate.
        if (presenter != null)
            presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
