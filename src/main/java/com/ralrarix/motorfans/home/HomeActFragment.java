/*
 * Tab fragment that lists activity cards with paged loading. initView builds a DataSet mapping
 * activity entities and two ad types to view holders and wraps its adapter for load-more. The
 * first time the tab becomes visible it calls executeRefresh, which fetches page 1 from
 * HomeActPresenter; the presenter answers through showActData or showNetError, and the page field,
 * raised only on non-empty results, tells the load-more listener and the retry buttons which page
 * to request next. Visibility changes and onPause also reset or flush CtrMemoryCache.
 */
package com.ralrarix.motorfans.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import butterknife.BindView;

import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV1;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV1;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.data.ctr.CtrMemoryCache;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.feedflow.act.MainActCardVH;
import com.ralrarix.motorfans.modules.home.HomeBaseFragment;
import com.ralrarix.motorfans.modules.home.act.Contact;
import com.ralrarix.motorfans.modules.home.act.HomeActPresenter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

/**
 * @desc 活动
 */
public class HomeActFragment extends HomeBaseFragment implements Contact.View {

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    /**
     * Holds the rows the adapter shows; showActData replaces it on page 1 and appends to it on
     * later pages.
     */
    DataSet.ListDataSet dataSet;

    private RvAdapter adapter;

    private LoadMoreSupport loadMoreSupport;
    private HomeActPresenter presenter;
    private String eventId = "";
    public static final String CONTENT_EVENT_ID = "content_event_id";

    public static HomeActFragment newInstance(String eventId) {
        HomeActFragment fragment = new HomeActFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_EVENT_ID, eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        // getArguments must be non-null, which newInstance guarantees by always setting a bundle
        // with the event id.
        this.eventId = getArguments().getString(CONTENT_EVENT_ID);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Data loads on first visibility, not at view creation, so tabs that are never opened make
        // no request.
        executeRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible resets the CTR cache; becoming hidden, like onPause below, calls
        // updateCtr.
        if (isVisibleToUser) {
            CtrMemoryCache.getInstance().reset();
        } else {
            CtrMemoryCache.getInstance().updateCtr();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CtrMemoryCache.getInstance().updateCtr();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        this.baseRecyclerView = vRecyclerView;
        initPresenter();

        dataSet = new DataSet.ListDataSet();
        // Activity entities are drawn with MainActCardVH; a tap records a tracking event carrying
        // the content id, then opens the content through IntentUtil.
        dataSet.registerDVRelation(MotorActEntity.class, new MainActCardVH.Creator(new MainActCardVH.ItemInteract() {
            @Override
            public void navigate2Detail(ContentBean contentBean) {
                MotorLogManager.track("A_100310443", new Pair<String, String>("id", contentBean.id));
                IntentUtil.toIntent(getContext(),contentBean);
            }
        }));
        dataSet.registerDVRelation(new MtgAdDvRelationV1());
        dataSet.registerDVRelation(new MobAdDvRelationV1());

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(manager);
        adapter = new RvAdapter(dataSet);



        // The data adapter is wrapped in a HeaderFooterAdapter owned by LoadMoreSupport, and the
        // RecyclerView is given that wrapper so the load-more footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Failures while starting a page request are reported to the crash service
                        // instead of crashing the scroll.
                        try {
                            if (presenter != null) {
                                MotorLogManager.track("S_000000000001", new Pair<>("tag", "活动"), new Pair<>("page", page+""));
                                // Requests the current page value, which is the next page not yet
                                // loaded.
                                presenter.fetchNetData(page);
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }
                    }
                });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new HomeActPresenter(this);
        }
    }

    @Override
    public void executeRefresh() {
        // Resets paging before the request so the reply is handled as a first page and load-more
        // starts again.
        this.page = 1;
        this.loadMoreSupport.reset();
        if (presenter != null) {
            MotorLogManager.track("S_00000000000065", new Pair<String, String>("tag", "活动"));
            presenter.fetchNetData(page);
        }
    }

    /**
     * Next page to request, starting at 1; raised by one after each non-empty result and never on
     * an empty one or an error.
     */
    int page = 1;

    @Override
    public void showActData(List<DataSet.Data> data) {
        // Runs on every reply so any refresh indicator in the parent stops even when the result is
        // empty.
        notifyParentRefreshComplete();
        dismissStateView();
        if (page == 1) {
            vRecyclerView.scrollToPosition(0);
            // An empty first page shows the empty view and leaves page at 1, so the next refresh
            // asks for page 1 again.
            if (Check.isListNullOrEmpty(data)) {
                showEmptyView();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.setData(data);
                // For example, a refresh that returns 10 items sets page to 2, so the next scroll
                // to the end requests page 2.
                page++;
            }

        } else {
            if (Check.isListNullOrEmpty(data)) {
                // An empty later page marks the list as having no more and leaves page unchanged.
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.appendData(data);
                page++;
            }
        }
        // Called on every path, including the empty ones, so the adapter always reflects the data
        // set after a reply.
        dataSet.notifyChanged();
    }

    @Override
    public void showNetError() {
        if (page == 1) {
            notifyParentRefreshComplete();
            // A failed first page shows the full error view only when nothing is listed; existing
            // rows otherwise stay on screen.
            if (Check.isListNullOrEmpty(dataSet.getData())) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        // Retry empties the list and requests page 1 again, since page is still 1
                        // on this path.
                        dataSet.clear();
                        presenter.fetchNetData(page);
                    }
                });
            }
        } else {
            // A failed later page shows the error in the footer; its retry switches the footer
            // back to loading and requests the same page.
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    presenter.fetchNetData(page);
                }
            });
        }
    }

    @Override
    public String getTabName() {
        return "活动";
    }
}
