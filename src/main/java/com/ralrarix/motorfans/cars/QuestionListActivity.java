/*
 * Shows one topic's question list as a paged RecyclerView of two ad item types and essay items,
 * with pull-to-refresh, a load-more footer and a button that opens the ask-publish screen. The
 * topic id, title and image URL arrive in the launching Intent. initView passes the id into the
 * essay relation, so the extras must be read before it runs. Each request goes through the
 * presenter, which answers with showQuestionList or showQuestionListError. Paging state is split
 * between pageCursor here and presenter.page.page, and every restart from the top (a
 * pull-to-refresh or a published question) resets both before querying.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.OnSingleClickListener;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.vh.MobAdDvRelationV1;
import com.ralrarix.motorfans.ad.mtg.vh.MtgAdDvRelationV1;
import com.ralrarix.motorfans.cars.mvp.QuestionListContract;
import com.ralrarix.motorfans.cars.mvp.QuestionListPresenter;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.po.MotorAskPublishData;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.search.essay.EssayItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

/**
 * 云问答列表 activity
 */
@KeepSuperState
public class QuestionListActivity extends CommonActivity implements QuestionListContract.View {
    /**
     * Extra keys shared by newInstance and getIntentInfo; both sides must use the same strings.
     */
    private static final String KEY_ID = "args_id";
    private static final String KEY_TITLE = "args_title";
    private static final String KEY_IMG_URL = "args_img_url";

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_ask)
    FrameLayout layoutAsk;

    QuestionListPresenter presenter;
    String topicId;
    String title;
    String imgUrl;
    /**
     * "-1" asks for the first page; after each non-empty reply it holds the cursor the presenter
     * returned, so the next load-more continues from there.
     */
    String pageCursor = "-1";
    RvAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    private DataSet.ListDataSet dataSet;

    public static void newInstance(Context context, String id, String title, String strUrl) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IMG_URL, strUrl);

        // If no activity matches the Intent, nothing is started, rather than letting startActivity
        // throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_question_list;
    }

    @Override
    protected void initToolbar() {
        CommonToolbar commonToolbar = (CommonToolbar) this.toolbar;
        commonToolbar.setTitle(Utility.isNull(this.title));
        commonToolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener() {

            @Override
            public void onBackViewClicked() {
                QuestionListActivity.this.finish();
            }

            @Override
            public void onRightViewClicked() {
            }
        });
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra(KEY_ID);
            title = getIntent().getStringExtra(KEY_TITLE);
            imgUrl = getIntent().getStringExtra(KEY_IMG_URL);

            // Records a page-view event tagged with the topic id each time the extras are read.
            MotorLogManager.getInstance().updateLog("P_40158",
                    Pair.create("id", topicId));
        }
        // The guard stops a repeated call from registering twice, which EventBus rejects with an
        // exception; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        initPresenter();
        LinearLayoutManager rcyLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(rcyLayout);
        dataSet = new DataSet.ListDataSet<>();
        // Each registered relation lets the data set map one kind of item to its view; the essay
        // relation also gets a log key and the topic id read above.
        dataSet.registerDVRelation(new MtgAdDvRelationV1());
        dataSet.registerDVRelation(new MobAdDvRelationV1());
        dataSet.registerDVRelation(
                new EssayItemEntityDVRelation(context, "A_40158000689", topicId)
        );
        adapter = new RvAdapter(dataSet);
        // The RecyclerView must get the wrapping adapter from loadMoreSupport, not adapter itself,
        // so the load-more footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_horizontal_margin_16dp,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // No divider is drawn under the last data item: with 20 items, position 19
                        // is skipped.
                        if (position == dataSet.getCount() - 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showLoadingView();
        loadQuestionList();
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuestionList();
            }
        });
        layoutAsk.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // Logs the tap, then opens the ask-publish screen with this topic's title, id and
                // image URL.
                MotorLogManager.getInstance().updateLog("A_40158000681");
                QuickPublishActivity.newMotorAskPublish(context, "", new MotorAskPublishData(title, topicId, imgUrl));
            }
        });
        pullToRefreshLayout.setTriggerMode(2);
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is at its top and cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    // The page counter is reset before the query so the reply finds page 1, which
                    // makes showQuestionList clear the old items instead of appending to them.
                    pageCursor = "-1";
                    loadMoreSupport.reset();
                    presenter.page.reset();
                    presenter.queryQuestionList(topicId, pageCursor);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Created only once; initView calls this, and the other methods read presenter afterwards.
        if (null == this.presenter) {
            this.presenter = new QuestionListPresenter(this);
        }
    }

    @Override
    public void showQuestionList(List<DataSet.Data> data, String pc) {
        dismissStateView();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        if (presenter.page.page == 1) {
            dataSet.getData().clear();
        }
        if (!Check.isListNullOrEmpty(data)) {
            pageCursor = pc;
            dataSet.appendData(data);
            presenter.page.page++;
        } else {
            if (presenter.page.page == 1) {
                showEmptyView();
            }
        }
        // Runs for empty and non-empty replies alike, handing the raw batch and 20 to the footer
        // logic.
        LoadMoreSupport.loadFinish(loadMoreSupport, data, 20);
    }


    @Override
    public void showQuestionListError() {
        // Three outcomes: no items on page 1 gives a full-screen error with retry; a failed
        // refresh with items still shown keeps them and puts the error in the footer; a failed
        // later page shows a footer error that retries with the unchanged cursor.
        dismissStateView();
        if (pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
        if (presenter.page.page == 1) {
            if (dataSet.getCount() == 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadQuestionList();
                    }
                });
            } else {
                loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        loadMoreSupport.showLoading();
                        // The page is read at click time; while it is still 1 the list jumps to
                        // the top before reloading.
                        if (presenter.page.page == 1) {
                            recyclerView.scrollToPosition(0);
                        }
                        loadQuestionList();
                    }
                });
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadQuestionList();
                }
            });
        }
    }

    /**
     * Uses whatever cursor is current, so it serves first loads, load-more and retries alike; does
     * nothing until the presenter exists.
     */
    private void loadQuestionList() {
        if (null != presenter)
            presenter.queryQuestionList(topicId, pageCursor);
    }

    @Subscribe
    public void onPublishResultEvent(PublishResultEvent event) {
        // Only a successful publish of type "ask_self" triggers a reload from the first page, with
        // the same resets as pull-to-refresh but without its indicator.
        if (event != null && event.isSuccess()
                && "ask_self".equals(event.getType())) {//有人发布问题
            if (presenter != null) {
                pageCursor = "-1";
                presenter.page.reset();
                loadMoreSupport.reset();
                presenter.queryQuestionList(topicId, pageCursor);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering events to this activity, then notifies the
        // presenter.
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }
}
