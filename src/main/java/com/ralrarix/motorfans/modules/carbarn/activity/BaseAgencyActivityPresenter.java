/*
 * Paging list logic shared by the agency activity screens. initRecyclerView builds a Pandora data
 * set that draws AgencyActivityVO2Impl items with AgencyActivityVH2, wraps its adapter in a
 * load-more footer, and wires the footer to requestList. Subclasses set the tracking name in
 * initBuryPoint, run the request in requestList, and report back through onRequestSuccess or
 * onRequestFailed. mPage holds the next page to fetch and decides whether results, errors and
 * empty states go to the full-screen state view or to the footer. Row deletes go through
 * deleteItem and onDeleteSuccess.
 */
package com.ralrarix.motorfans.modules.carbarn.activity;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.vh.AgencyActivityVH2;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public abstract class BaseAgencyActivityPresenter extends BasePresenter<AgencyActivityContract.IView> {



    /**
     * Next page to request, starting at 1. It rises only after a non-empty page arrives, so a
     * failed or empty page is retried with the same number.
     */
    protected int mPage = 1;

    private PandoraRealRvDataSet<DataSet.Data> dataSet;

    private RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;

    protected BuryPoint mBuryPoint;

    private LoadMoreSupport loadMoreSupport;

    public BaseAgencyActivityPresenter(@NonNull AgencyActivityContract.IView view) {
        super(view);
        // Runs inside the base constructor, so fields a subclass assigns in its own constructor
        // are not yet set at this point.
        this.initBuryPoint();
    }


    private void setUpAdapter() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(AgencyActivityVO2Impl.class,
                new AgencyActivityVH2.Creator(new AgencyActivityVH2.ItemInteract() {
                    @Override
                    public void onItemClick(AgencyActivityVO2Impl agencyActivityVO) {
                        // Logs the click under the event name from mBuryPoint, with the item id as
                        // parameter.
                        MotorLogManager.track(mBuryPoint.mItemClick,
                                Pair.create("id",agencyActivityVO.getId()));

                    }

                    @Override
                    public void actionDelete(String id) {
                        // Forwards the row's delete action to deleteItem, which does nothing
                        // unless a subclass overrides it.
                        BaseAgencyActivityPresenter.this.deleteItem(id);
                    }
                }));

        adapter = new RvAdapter2<>(dataSet);
        // Binds the real data set to the adapter, so addAll and removeAtPos reach the list without
        // notify calls in this class.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

    }

    public void initRecyclerView(RecyclerView recyclerView) {
        // Nothing is set up without a view or context. dataSet and loadMoreSupport then stay null.
        if (null == view || view.getAttachedContext() == null) return;
        this.setUpAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(view.getAttachedContext());
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        // Adds the divider drawable between rows. Positions at or past dataSet.getCount() belong
        // to the footer and get none: with 5 items, only positions 0 to 4 are decorated.
        recyclerView.addItemDecoration(Divider.generalRvDividerPlus(view.getAttachedContext(),
                OrientationHelper.VERTICAL,
                R.drawable.divider_trans_h_15dp,
                new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int position) {
                        // 数据之后的footer不加分割线
                        return position >= dataSet.getCount();
                    }
                }));

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the footer fetches mPage, which already points at the next unloaded
                // page.
                BaseAgencyActivityPresenter.this.requestList();
            }

        });
    }


    /*
    接口请求失败
    */
    protected void onRequestFailed(RetrofitException e) {
        if (null == view) return;
        view.dismissStateView();
        // A failure on page 1 replaces the whole screen with a retry view. On later pages the
        // loaded rows stay and the footer offers a retry. Both retries request the same mPage,
        // because it was not advanced.
        if (mPage == 1) {
            view.showErrorView(e.msg, new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    BaseAgencyActivityPresenter.this.requestList();
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    BaseAgencyActivityPresenter.this.requestList();
                }
            });
        }

    }

    /*
    token失效，登录异常
    */
    protected void onTokenError() {
        if (null == view) return;
        // A token error closes the hosting activity, if the view's context resolves to one.
        Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
        if (null != activity) activity.finish();
    }

    /**
     * 列表接口结果处理
     *
     * @param voList
     */
    protected void onRequestSuccess(List<DataSet.Data> voList) {
        if (null == view) return;
        view.dismissStateView();

        // An empty first page shows the empty view. An empty later page marks the end of the list
        // in the footer.
        if (Check.isListNullOrEmpty(voList)) {
            if (mPage == 1) {
                view.showEmptyView();
            } else {
                loadMoreSupport.setNoMore();
            }
        } else {
            // Rows are appended, so page 2 follows page 1. mPage advances only here, for example
            // from 1 to 2 after the first page loads.
            dataSet.addAll(voList);
            loadMoreSupport.endLoadMore();
            mPage++;
        }

    }


    protected void onDeleteSuccess(String id) {
        if (dataSet.getCount() <= 0) {
            return;
        }
        dataSet.startTransaction();
        // Removes every AgencyActivityVO2Impl whose id equals the given one. i steps back after
        // each removal because the next item shifts into the same index.
        for (int i = 0; i < dataSet.getCount(); i++) {
            DataSet.Data data = dataSet.getDataByIndex(i);
            if (null != data && data instanceof AgencyActivityVO2Impl) {
                if (((AgencyActivityVO2Impl) data).getId().equals(id)) {
                    dataSet.removeAtPos(i);
                    i--;
                }
            }
        }
        dataSet.endTransaction();
        // If the delete emptied the list, the empty view is shown.
        if (dataSet.getCount() <= 0) {
            if (null != view) {
                view.showEmptyView();
            }
        }
    }


    public void requestList() {
        // The base class only shows the loading view for page 1. Subclasses call super and then
        // start the request.
        if (mPage == 1) {
            view.showLoadingView();
        }
    }

    abstract protected void initBuryPoint();


    /**
     * No-op hook. A row's delete action ends here unless a subclass overrides it.
     */
    public void deleteItem(String id) {
    }


    /**
     * Holds the event name logged when a row is clicked.
     */
    public static class BuryPoint {
        public String mItemClick;
    }
}
