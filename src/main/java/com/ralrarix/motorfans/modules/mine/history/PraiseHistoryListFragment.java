/*
 * Shows the praise history as a paged server list with a load-more footer. The page field holds
 * the last requested page; each fetch passes retryListener, so a retry repeats the request for
 * that page. Responses whose page number differs from page are dropped, so a late reply cannot add
 * rows out of order. An empty raw response marks the end of the list.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.IntRange;

import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public final class PraiseHistoryListFragment extends HistoryListFragment<PostRecordItemBean, PraiseOrCommentHistoryWrapper> {
    /**
     * Starts at 1 and grows by one for each load-more.
     */
    @IntRange(from = 1)
    int page = 1;
    /**
     * A retry re-fetches whichever page was last set, whether by setPage or by load-more.
     */
    OnRetryClickListener retryListener = new OnRetryClickListener() {
        @Override
        public void setPage(int page) {
            PraiseHistoryListFragment.this.page = page;
        }

        @Override
        public void onRetryClick() {
            if (null != presenter) {
                presenter.fetchHistory(IUserInfoHolder.userInfo.getUid(), page, this);
            }
        }
    };

    @Override
    public void initPresenter() {
        presenter = new PostHistoryPresenterAlt(this);
        // The first page is requested as soon as the presenter exists.
        presenter.fetchHistory(IUserInfoHolder.userInfo.getUid(), page, retryListener);
    }

    @Override
    protected AbsHistoryDataSet<PraiseOrCommentHistoryWrapper> createDataSet(PandoraWrapperRvDataSet<DataSet.Data> dataDataSet) {
        return new AbsHistoryDataSet.PraiseHistoryDataSet(dataDataSet);
    }


    LoadMoreSupport loadMoreSupport;
    @Override
    protected void initView() {
        super.initView();
        // Wraps rvAdapter2 in a header/footer adapter so a load-more footer can be shown. The
        // recycler view gets the wrapped adapter, and the data set is bound to it, so data changes
        // notify the adapter that is actually displayed.
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView).withAdapter(new HeaderFooterAdapter(rvAdapter2));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet().getDataSet(), loadMoreSupport.getAdapter());

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, page goes from 1 to 2 and page 2 is fetched; a late reply for page
                // 1 is then ignored in appendHistory.
                page += 1;
                presenter.fetchHistory(IUserInfoHolder.userInfo.getUid(), page, retryListener);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // This page hides the manage button.
        parent.setManagerEnable(false);
    }

    /**
     * 比较当前页码和响应页码，来确定是否应该更新数据
     *
     * @param pageNum   响应页码
     * @param originArr 响应数据列表
     * @param appendArr 新增数据列表
     */
    @Override
    public void appendHistory(int pageNum, List<PostRecordItemBean> originArr, List<PostRecordItemBean> appendArr) {
        // Drops stale replies. For example, with page = 3, a reply for page 2 is discarded.
        if (pageNum != page) return;
        // New rows share the host's select-mode flag, so they follow the current mode.
        List<PraiseOrCommentHistoryWrapper> split2Display = PraiseOrCommentHistoryWrapper.wrapper(parent.onSelectModeBooleanProvider(), appendArr);
        dataSet.addData(split2Display);
        // Before initView runs there is no footer to update.
        if(null == loadMoreSupport) return;
        // The end of the list is decided from the raw response, not the appended list. An empty or
        // null originArr stops loading more; otherwise the footer returns to idle so the next
        // scroll can trigger another page.
        if(null ==originArr||originArr.isEmpty()){
            loadMoreSupport.setNoMore(true);
        }else {
            loadMoreSupport.endLoadMore();
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener listener) {
        super.onLoadMoreError(listener);
        loadMoreSupport.showError(listener);
    }

    /**
     * This page only receives rows through appendHistory.
     */
    @Override
    public void updateHistory(List<PostRecordItemBean> list) {
        // do nothing
    }
}
