/*
 * Loads a user's post history page by page from the remote history API and hands each page to the
 * view, dropping posts whose id was already shown. fetchHistory subscribes a paging subscriber on
 * the IO schedulers and adds it to the presenter's disposables. The subscriber moves the view
 * between loading, empty, error and load-more-error states and filters each page through seenIds.
 * The selection and delete methods of the contract do no work here. onDestroy clears the typed
 * view reference and the seen ids, so a response that lands afterwards skips the append step.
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

class PostHistoryPresenter extends BasePresenter<Contract.View>
        implements Contract.Presenter<Object> {
    /**
     * Same view object given to the super constructor, held with its item type so appendHistory
     * can take PostRecordItemBean lists; nulled in onDestroy.
     */
    private Contract.View<PostRecordItemBean> historyView;

    @Override
    public void addSelected(Object selected) {
        // A value that is not a PostRecordItemBean fails this cast with ClassCastException.
        select((PostRecordItemBean) selected);
    }

    @Override
    public void removeSelected(Object cancel) {
        deselect((PostRecordItemBean) cancel);
    }

    private int currentUid() {
        return IUserInfoHolder.userInfo.getUid();
    }

    public PostHistoryPresenter(Contract.View<PostRecordItemBean> view) {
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
        // The page number travels with the subscriber so it can tell the first page from later
        // ones when choosing state views.
        PaginationRetrofitSubscriber3 subscriber = new PostHistoryPageSubscriber(listener, page);

        // Asks for 20 posts per page for the given id.
        UserHistoryApi.Factory.getInstance()
                .getPostHistory(id, page, 20)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(subscriber);

        // Adds the subscriber to the presenter's disposables so it is tied to the presenter's
        // lifetime.
        addDisposable(subscriber);
    }

    @Override
    public void onDestroy() {
        historyView = null;
        seenIds.clear();
        super.onDestroy();
    }

    private class PostHistoryPageSubscriber extends PaginationRetrofitSubscriber3 {

        public PostHistoryPageSubscriber(OnRetryClickListener retryListener, int page) {
            super(page, retryListener);
        }

        @Override
        public void onSuccess(Object result) {
            handleItems((List) result);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Only the first page puts up the full loading view; later pages leave the current
            // screen state as it is.
            if (isFirstPage() && null != view) {
                view.showLoadingView();
            }
        }

        /**
         * Filters a page against every id shown since the presenter was created. With seenIds
         * {1,2} and a page with ids 2, 3, 3, filtered holds only the first 3 and seenIds becomes
         * {1,2,3}. The view receives both the raw page and the filtered list. super.onSuccess gets
         * the raw list even when the view is already gone.
         */
        public void handleItems(List<PostRecordItemBean> items) {

            if (null != historyView) {
                List<PostRecordItemBean> nonNullItems = CommonUtil.nonnullList(items);
                List<PostRecordItemBean> filtered = new ArrayList<>();

                for (PostRecordItemBean item : nonNullItems) {
                    // Null entries are skipped here one by one, and an id is recorded only when
                    // its item is kept.
                    if (null != item && !seenIds.contains(item.id)) {
                        filtered.add(item);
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
            // Shows the empty-state view when the base subscriber reports the list as empty, as
            // long as a view is attached.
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

        /**
         * A failure on the first page replaces the screen with a retryable error view. A failure
         * on a later page is reported as a load-more error. Both keep the retry listener.
         */
        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if (null == view) {
                return;
            }
            if (isFirstPage()) {
                view.showErrorView(retryListener);
            } else {
                view.onLoadMoreError(retryListener);
            }
        }
    }
}
