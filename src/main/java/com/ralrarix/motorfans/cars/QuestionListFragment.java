/*
 * Shows the same paged topic question list as the activity variant, embedded as a fragment with no
 * toolbar and no ask button. Topic id, title, image URL and whether pull-to-refresh is allowed
 * arrive in the arguments Bundle built by newInstance. Loads go through the presenter, which calls
 * back showQuestionList or showQuestionListError; pageCursor here and presenter.page.page together
 * track the position, and a refresh or a published question resets both before asking again. The
 * page-view event is logged on first visibility rather than when arguments are read, and the empty
 * state is drawn inside the container view.
 */
package com.ralrarix.motorfans.cars;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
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

/**
 * 云问答列表 fragment
 */
public class QuestionListFragment extends CommonFragment implements QuestionListContract.View {
    /**
     * Argument keys shared by newInstance and getIntentInfo; both sides must use the same strings.
     */
    private static final String KEY_ID = "args_id";
    private static final String KEY_TITLE = "args_title";
    private static final String KEY_IMG_URL = "args_img_url";
    private static final String KEY_NEED_PTR = "ARGS_NEED_PTR";

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.container)
    FrameLayout container;

    QuestionListPresenter presenter;
    String topicId;
    String title;
    String imgUrl;
    boolean needPullToRefresh;
    /**
     * "-1" requests the first page; a non-empty reply replaces it with the cursor the presenter
     * returned.
     */
    String pageCursor = "-1";
    RvAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    private DataSet.ListDataSet dataSet;

    /**
     * ptr decides whether the pull-to-refresh layout is enabled once initListener runs.
     */
    public static QuestionListFragment newInstance(String id, String title, String strUrl, boolean ptr) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_IMG_URL, strUrl);
        bundle.putBoolean(KEY_NEED_PTR, ptr);
        QuestionListFragment fragment = new QuestionListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean needShowToolbar() {
        return false;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_activity_question_list;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Logged from onFirstUserVisible rather than from getIntentInfo, tagged with the topic id.
        MotorLogManager.track("P_40158",
                Pair.create("id", topicId));
    }

    @Override
    protected void getIntentInfo() {
        // Without arguments the fields stay null and needPullToRefresh stays false, which leaves
        // pull-to-refresh disabled.
        if (getArguments() != null) {
            topicId = getArguments().getString(KEY_ID);
            title = getArguments().getString(KEY_TITLE);
            imgUrl = getArguments().getString(KEY_IMG_URL);
            needPullToRefresh = getArguments().getBoolean(KEY_NEED_PTR);
        }
        // Guarded so a repeated call does not register twice, which EventBus would reject;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        initPresenter();
        LinearLayoutManager rcyLayout = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(rcyLayout);
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new MtgAdDvRelationV1());
        dataSet.registerDVRelation(new MobAdDvRelationV1());
        // The essay relation gets the topic id from the arguments, so getIntentInfo must have run
        // first.
        dataSet.registerDVRelation(new
                EssayItemEntityDVRelation(context, "A_40158000689", topicId));
        adapter = new RvAdapter(dataSet);
        // The RecyclerView gets the wrapping adapter so the load-more footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(getContext(), 1, R.drawable.divider_horizontal_margin_16dp,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // Skips the divider after the last data item, for example position 19 of
                        // 20.
                        if (position == dataSet.getCount() - 1) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }));
    }

    @Override
    protected void initData() {
        showLoadingView();
        loadQuestionList();
    }

    private void loadQuestionList() {
        if (null != presenter)
            presenter.queryQuestionList(topicId, pageCursor);
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadQuestionList();
            }
        });
        // With needPullToRefresh false the layout is disabled, so pulling never refreshes;
        // load-more and retries still work.
        pullToRefreshLayout.setEnabled(needPullToRefresh);
        pullToRefreshLayout.setTriggerMode(2);
        pullToRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    // Resetting the page before querying makes the reply find page 1, which clears
                    // old items instead of appending.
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
        if (null == this.presenter) {
            this.presenter = new QuestionListPresenter(this);
        }
    }

    /**
     * A first reply with 20 items on page 1 clears the list, sets the cursor to pc, appends the
     * items and moves page to 2. An empty reply leaves cursor and page alone, and on page 1 shows
     * the empty state.
     */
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
                // The empty state is bound to the container view, given its message and image, and
                // made non-clickable so tapping it does nothing.
                stateView = StateView.bind(container);
                stateView.setEmptyViewStyle("还没有任何摩友提问", R.drawable.qsy_no_drafts);
                stateView.showEmpty();
                stateView.getEmptyView().setClickable(false);
            }
        }
        // Called for every reply, empty or not, with the batch and 20.
        LoadMoreSupport.loadFinish(loadMoreSupport, data, 20);
    }


    @Override
    public void showQuestionListError() {
        // Failed page 1 with no items gives a full-screen retry; a failed refresh with items shown
        // keeps them and puts the error in the footer; a failed later page gets a footer retry
        // with the same cursor.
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
                        // Checked at click time: while the page is still 1 the list returns to the
                        // top before reloading.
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


    @Subscribe
    public void onPublishResultEvent(PublishResultEvent event) {
        // Only a successful "ask_self" publish reloads from the first page, with the same resets
        // as a refresh.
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
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery before the presenter is told the fragment is gone.
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.onDestroy();
        }
    }
}
