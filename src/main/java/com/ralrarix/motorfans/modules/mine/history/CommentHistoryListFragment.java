/*
 * Runs the comment history tab. The presenter loads pages of post records, and each page is
 * wrapped and appended to the comment history data set. A load-more footer requests the next page.
 * The shared page counter is raised by load-more and set by the retry listener's setPage.
 * appendHistory checks it so that only the response for the current page is appended.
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

public final class CommentHistoryListFragment extends HistoryListFragment<PostRecordItemBean, PraiseOrCommentHistoryWrapper> {

    LoadMoreSupport loadMoreSupport;
    @IntRange(from = 1)
    int page = 1;


    /**
     * Retries by fetching again whatever page the counter holds now. It passes itself along, so
     * later failures reuse the same listener.
     */
    OnRetryClickListener retryListener = new OnRetryClickListener() {
        @Override
        public void setPage(int page) {
            CommentHistoryListFragment.this.page = page;
        }

        @Override
        public void onRetryClick() {
            // 重试加载
            if (null != CommentHistoryListFragment.this.presenter)
                CommentHistoryListFragment.this.presenter.fetchHistory(
                        IUserInfoHolder.userInfo.getUid()
                        , CommentHistoryListFragment.this.page, this
                );
        }
    };


    @Override
    public void initPresenter() {
        presenter = new PostHistoryPresenter(this);
        presenter.fetchHistory(IUserInfoHolder.userInfo.getUid(), page, retryListener);
    }

    @Override
    protected void initView() {
        super.initView();
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(new HeaderFooterAdapter(rvAdapter2));
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
        Pandora.bind2RecyclerViewAdapter(dataSet.getDataSet().getDataSet(), loadMoreSupport.getAdapter());

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                presenter.fetchHistory(IUserInfoHolder.userInfo.getUid(), page, retryListener);
            }
        });
    }

    @Override
    protected AbsHistoryDataSet<PraiseOrCommentHistoryWrapper> createDataSet(PandoraWrapperRvDataSet<DataSet.Data> dataSet) {
        return new AbsHistoryDataSet.CommentHistoryDataSet(dataSet);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Turns off the parent's manage control while this tab is visible.
        parent.setManagerEnable(false);
    }

    @Override
    public void updateHistory(List<PostRecordItemBean> total) {

    }

    @Override
    public void appendHistory(int page, List<PostRecordItemBean> total, List<PostRecordItemBean> pageResult) {
        // Drops any response for a page other than the current one, for example a late page 2
        // reply after the counter has moved to 3.
        if (page != this.page)
            return;

        dataSet.addData(
                PraiseOrCommentHistoryWrapper.wrapper(parent.onSelectModeBooleanProvider(), pageResult));
        if (null == loadMoreSupport)
            return;


        // A null or empty total ends paging. Otherwise the footer returns to idle, ready for the
        // next load.
        if (null == total || total.isEmpty()) {
            loadMoreSupport.setNoMore(true);
        } else {
            loadMoreSupport.endLoadMore();
        }
    }

    @Override
    public void onLoadMoreError(OnRetryClickListener onRetryClickListener) {
        super.onLoadMoreError(onRetryClickListener);
        loadMoreSupport.showError(onRetryClickListener);
    }
}
