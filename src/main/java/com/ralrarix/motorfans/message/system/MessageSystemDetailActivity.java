/*
 * Shows the paged list of system messages with pull-to-refresh and load-more. initView creates the
 * presenter and a Pandora data set whose MessageSystemResultEntity rows are drawn by
 * MessageSystemItemVH2, then wraps RvAdapter2 in a LoadMoreSupport footer adapter that
 * initListener later needs. initData, pull-to-refresh, load-more and error retry all call
 * fetchSystemList with pageIndex. The presenter answers through showSystemList or showSystemError,
 * and only showSystemList advances pageIndex, so it always names the page the next request asks
 * for.
 */
package com.ralrarix.motorfans.message.system;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.message.entity.MessageSystemResultEntity;
import com.ralrarix.motorfans.message.vh.MessageSystemItemVH2;
import com.ralrarix.motorfans.message.vh.MessageSystemItemVO2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.ralrarix.wanmt.R;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.magicbox.annotations.KeepSuperState;
import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@KeepSuperState
public class MessageSystemDetailActivity extends CommonActivity implements Contact.View {
    @BindView(com.ralrarix.motorfans.R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;

    @BindView(com.ralrarix.motorfans.R.id.recyclerView)
    RecyclerView vRecyclerView;

    @BindView(R.id.id_back)
    ImageView vBackIV;

    /**
     * Created once by initPresenter. initData checks it for null, but the listeners call it
     * directly.
     */
    private SystemPresenter presenter;

    /**
     * Holds the rows on screen. showSystemList clears it whenever page 1 arrives.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;

    RvAdapter2 adapter;

    LoadMoreSupport loadMoreSupport;

    /**
     * The page the next request asks for. It starts at 1, goes back to 1 on pull-to-refresh and
     * goes up only after a page of 20 or more items.
     */
    int pageIndex = 1;

    @Override
    protected void initView() {
        initPresenter();
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        // Each MessageSystemResultEntity row is drawn by MessageSystemItemVH2, whose Creator
        // receives the click handler below.
        dataSet.registerDVRelation(MessageSystemResultEntity.class,
                new MessageSystemItemVH2.Creator(new MessageSystemItemVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(MessageSystemItemVO2 item) {
                        MotorLogManager.track("A_XX0195000895");
                        // An item with a URL opens as a link. Otherwise a ContentBean is filled
                        // from the item's type, subject id (turned into text by joining it with
                        // ""), content and related type and handed to IntentUtil.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            IntentUtil.toIntent(getContext(), item.getUrl(), "link");
                        } else {
                            ContentBean contentBean = new ContentBean();
                            contentBean.relationType = item.getType();
                            contentBean.link = item.getUrl();
                            contentBean.id = item.getSubjectId() + "";
                            contentBean.content = item.getContent();
                            contentBean.relatedType = item.getRelatedType();
                            IntentUtil.toIntent(MessageSystemDetailActivity.this, contentBean);
                        }
                    }
                }));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.setItemAnimator(null);
        // isIgnore returns false for every position, so each row gets the divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));

        adapter = new RvAdapter2(dataSet);
        // Links the real data set to RvAdapter2 so changes made inside dataSet transactions reach
        // the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        // The RecyclerView gets the LoadMoreSupport adapter, which wraps RvAdapter2 in a
        // HeaderFooterAdapter, instead of RvAdapter2 itself.
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        stateView.setTopMargin(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (null != presenter) {
            presenter.fetchSystemList(pageIndex);
        }
        MotorLogManager.track("P_XX0195");
    }

    @Override
    protected void initListener() {
        vBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    // pageIndex already points past the last full page, so no increment is needed
                    // here. Any exception from the call is logged, sent through CrashReport, and
                    // stops further loading with setNoMore.
                    presenter.fetchSystemList(pageIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // pageIndex is reset before fetching, so showSystemList treats the answer as page
                // 1 and clears the old rows. loadMoreSupport.reset() lets a list that had ended
                // load more again.
                pageIndex = 1;
                loadMoreSupport.reset();
                presenter.fetchSystemList(pageIndex);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new SystemPresenter(this);
        }
    }

    @Override
    public void showSystemList(List<MessageSystemResultEntity> list) {
        // Ends the refresh spinner whether the answer came from a refresh or from load-more.
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) vPtrFrame.refreshComplete();

        dismissStateView();
        // Page 1 replaces everything: the clear runs in its own transaction. A null or empty first
        // page then shows the empty view and stops.
        if (pageIndex == 1) {
            dataSet.startTransaction();
            dataSet.clearAllData();
            dataSet.endTransaction();

            if (Check.isListNullOrEmpty(list)) {
                showEmptyView();
                return;
            }
        }


        // A null list on a later page ends paging without adding rows.
        if (list == null) {
            loadMoreSupport.setNoMore();
            return;
        }

        dataSet.startTransaction();
        // The entities pass through Utility.transform before they are appended.
        dataSet.addAll(Utility.transform(list));
        dataSet.endTransaction();

        // a page shorter than 20 items is the last one
        if (list.size() < 20) {
            loadMoreSupport.setNoMore();
        } else {
            // A full page keeps paging open and moves pageIndex on. For example, page 1 with 20
            // items sets pageIndex to 2. A second page with 7 items is appended, marks no more and
            // leaves pageIndex at 2.
            loadMoreSupport.endLoadMore();
            pageIndex++;
        }
    }

    @Override
    public void showSystemError() {
        if (vPtrFrame != null && vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // A failure with nothing on screen yet shows the full-screen error view, whose retry asks
        // for pageIndex again. Any other failure only closes the footer's loading state, and
        // pageIndex is unchanged, so the next load-more asks for the same page.
        if (pageIndex == 1 && dataSet.getRealDataSet().getDataCount() == 0) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.fetchSystemList(pageIndex);
                }
            });
        } else {
            loadMoreSupport.endLoadMore();
        }
    }

    @Override
    protected int setContentViewId() {
        return com.ralrarix.motorfans.R.layout.app_message_system_activity;
    }

}
