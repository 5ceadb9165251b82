/*
 * Fetches a user's post history from the alternative history endpoint one page at a time and
 * appends only posts not seen before. fetchHistory runs the request on the IO schedulers through a
 * paging subscriber and adds that subscriber to the presenter's disposables. The subscriber drives
 * loading, empty and error states and dedupes ids through seenIds, which lives as long as the
 * presenter. Selection and delete calls are accepted but have no effect. onDestroy clears the
 * typed view and the id set, so later responses skip appendHistory.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class PostHistoryPresenterAlt extends BasePresenter<Contract.View>
        implements Contract.Presenter<Object> {
    /**
     * Typed handle on the constructor's view, used for appendHistory and nulled in onDestroy.
     */
    private Contract.View<PostRecordItemBean> historyView;

    @Override
    public void addSelected(Object selected) {
        // The cast throws ClassCastException unless the argument is a PostRecordItemBean.
        select((PostRecordItemBean) selected);
    }

    @Override
    public void removeSelected(Object cancel) {
        deselect((PostRecordItemBean) cancel);
    }

    private int currentUid() {
        return IUserInfoHolder.userInfo.getUid();
    }

    public PostHistoryPresenterAlt(Contract.View<PostRecordItemBean> view) {
        super(view);
        this.historyView = view;
    }

    // 已展示过的帖子id，用于分页去重
    private final Set<Integer> seenIds = new HashSet<>();

    public void select(PostRecordItemBean item) {
    }

    public void deselect(PostRecordItemBean item) {
    }

    @Override
    public void clearTmpSelected() {
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public void deleteCurrentSelected() {
    }

    @Override
    public void fetchHistory(int id, int page, OnRetryClickListener listener) {
        // The subscriber keeps the page number so it can check isFirstPage for state handling.
        PaginationRetrofitSubscriber3 subscriber = new AltHistoryPageSubscriber(listener, page);

        // Requests 20 posts per page for the given id from the alternative endpoint.
        UserHistoryApi.Factory.getInstance()
                .getAltPostHistory(id, page, 20)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(subscriber);

        // Ties the subscriber's lifetime to this presenter through its disposables.
        addDisposable(subscriber);
    }

    @Override
    public void onDestroy() {
        historyView = null;
        seenIds.clear();
        super.onDestroy();
    }

    private class AltHistoryPageSubscriber extends PaginationRetrofitSubscriber3 {

        public AltHistoryPageSubscriber(OnRetryClickListener retryListener, int page) {
            super(page, retryListener);
        }

        @Override
        public void onSuccess(Object result) {
            handleItems((List) result);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // The loading view appears only for the first page. Later pages change no state view
            // when they start.
            if (isFirstPage() && null != view) {
                view.showLoadingView();
            }
        }

        /**
         * Keeps the first occurrence of each unseen id across all pages. If page one adds ids
         * {10,11} and page two returns 11, 12, 12, only the first 12 is passed on and seenIds
         * becomes {10,11,12}. Null items are skipped. appendHistory receives both the unfiltered
         * page and the filtered list. super.onSuccess always gets the unfiltered list.
         */
        public void handleItems(List<PostRecordItemBean> items) {

            if (null != historyView) {
                List<PostRecordItemBean> nonNullItems = CommonUtil.nonnullList(items);
                List<PostRecordItemBean> filtered = new ArrayList<>();

                for (PostRecordItemBean item : nonNullItems) {
                    if (null != item && !seenIds.contains(item.id)) {
                        filtered.add(item);
                        // An id is recorded only after its item is kept, so a later duplicate on
                        // the same page is caught too.
                        seenIds.add(item.id);
                    }
                }

                historyView.appendHistory(page, items, filtered);
                historyView.dismissStateView();
            }

            super.onSuccess(items);
        }

        @Override
        protected void onAlwaysEmpty() {
            // Shows the empty-state view if one is attached when the base subscriber reports no
            // data.
            if (null != view) {
                view.showEmptyView();
            }
        }

        @Override
        public void onTokenInvalid() {
            super.onTokenInvalid();
            if (null != view) {
                view.dismissStateView();
            }
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if (null == view) {
                return;
            }
            // First-page failures show the full retryable error view. Failures on later pages go
            // to onLoadMoreError with the same retry listener.
            if (isFirstPage()) {
                view.showErrorView(retryListener);
            } else {
                view.onLoadMoreError(retryListener);
            }
        }
    }
}
