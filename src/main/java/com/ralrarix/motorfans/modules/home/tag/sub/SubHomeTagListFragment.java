/*
 * Shows one tag type's task list with pull-to-refresh and load-more, requesting pages from a
 * SubPresenter with the id and positionType of its SubHomeTagRequestEntity argument. The first
 * load waits until the fragment first becomes visible to the user. Every request sends the current
 * page. showTasks moves the page forward only when a non-empty list arrives. showNetErrorView
 * chooses between a full error view, restoring the pre-refresh page, or a footer retry, depending
 * on the page and on whether rows exist.
 */
package com.ralrarix.motorfans.modules.home.tag.sub;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class SubHomeTagListFragment extends CommonFragment implements Contact.View {
    private static final String ARGS_REQUEST_ENTITY = "args_request_entity";
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    private SubHomeTagRequestEntity requestEntity;
    private SubPresenter presenter;
    private DataSet.ListDataSet<ItemEntity> dataSet;
    private RvAdapter adapter;
    private LoadMoreSupport loadMoreSupport;
    /**
     * The next page to request. Only showTasks moves it forward, only pull-to-refresh resets
     * it to 1, and a failed refresh puts it back.
     */
    private int page = 1;
    /**
     * Holds the page from before the last pull-to-refresh, so it can be restored if that refresh
     * fails while rows are still shown.
     */
    private int pageBeforeRefresh = 1;

    /**
     * The request goes in the arguments bundle, so it is kept when the system re-creates the
     * fragment.
     */
    public static SubHomeTagListFragment newInstance(SubHomeTagRequestEntity requestEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_REQUEST_ENTITY, requestEntity);
        SubHomeTagListFragment fragment = new SubHomeTagListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            requestEntity = (SubHomeTagRequestEntity) bundle.getSerializable(ARGS_REQUEST_ENTITY);
        } else {
            L.d("SubHomeTagListFragment", "The bundle is null!");
        }

    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // The presenter is created only in initView, so the first load is skipped if that has not
        // run.
        if (presenter != null) {
            showLoadingView();
            presenter.fetchNetTask(requestEntity.id, page, requestEntity.positionType);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The presenter is made before the list is built, so the listeners set in initListener can
        // call it.
        initPresenter();
        dataSet = new DataSet.ListDataSet<>();
        dataSet.registerDVRelation(new FeedItemEntityDVRelation(getContext()));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int i) {
                return false;
            }
        }));
        adapter = new RvAdapter(dataSet);
        // The RvAdapter is wrapped in a header/footer adapter, and the RecyclerView gets the
        // adapter from LoadMoreSupport, whose footer is driven by endLoadMore, setNoMore and
        // showError.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());

    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A failure while starting the next page is reported to the crash service instead
                // of being thrown.
                try {
                    presenter.fetchNetTask(requestEntity.id, page, requestEntity.positionType);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The current page is saved first, so showNetErrorView can put it back if this
                // refresh fails.
                pageBeforeRefresh = page;
                page = 1;
                // Reset clears any no-more or error footer state before page 1 is loaded again.
                loadMoreSupport.reset();
                presenter.fetchNetTask(requestEntity.id, page, requestEntity.positionType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_padding;
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new SubPresenter(this);
        }
    }

    @Override
    public void showTasks(List<ItemEntity> tasks) {
        //结束下拉刷新
        if (vPtrFrame.isRefreshing())
            vPtrFrame.refreshComplete();

        dismissStateView();
        //首页刷新
        if (page == 1) {
            if (Check.isListNullOrEmpty(tasks)) {
                // An empty first page shows the empty view and leaves page at 1, so the next
                // request asks for page 1 again.
                showEmptyView();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.setData(tasks);
                page++;
            }
        } else {
            //加载更多
            //无更多数据
            if (Check.isListNullOrEmpty(tasks)) {
                // An empty later page ends paging, and page stays where it was.
                loadMoreSupport.setNoMore();
            } else {
                //正常加载
                loadMoreSupport.endLoadMore();
                dataSet.appendData(tasks);
                page++;
            }
        }
    }

    @Override
    public void showNetErrorView() {
        // page 1 means a first load, a refresh, or a retry of either. With no rows at all, a full
        // error view with retry is shown.
        if (page == 1) {
            //第一页错误
            if (dataSet.getCount() == 0) {
                //一个item都没有，显示ErrorView
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        // The retry clears rows and footer state, then asks again for page 1,
                        // since page is still 1.
                        loadMoreSupport.reset();
                        dataSet.clear();
                        presenter.fetchNetTask(requestEntity.id, page, requestEntity.positionType);
                    }
                });
            } else {
                //有数据存在
                page = pageBeforeRefresh;
                // Existing rows stay and only the pull indicator stops. page has just been
                // restored to its pre-refresh value, for example back to 3 after pages 1 and 2 had
                // loaded.
                vPtrFrame.refreshComplete();
            }
        } else {
            //底部错误
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    // The footer retry requests the same page, since page did not advance on
                    // failure.
                    presenter.fetchNetTask(requestEntity.id, page, requestEntity.positionType);
                }
            });
        }
    }
}
