/*
 * Requests one page of a user's post records by type at DEFAULT_PAGE_SIZE, composed with
 * RxSchedulers.applyFlowableIo(), and adds the subscription through addDisposable. The inner
 * subscriber hands each loaded page to the view's displayRecords along with the page it was made
 * for. It also chooses where the retry listener goes: the full error view for a first page, the
 * load-more footer otherwise.
 */
package com.ralrarix.motorfans.modules.mine.record;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber2;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.record.bean.PostRecordItemBean;

import java.util.List;

class RecordsPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {


    public RecordsPresenter(Contract.View viewInterface) {
        super(viewInterface);
    }

    @Override
    public void fetchRecords(int uid, int page, String recordType, OnRetryClickListener onRetryClickListener) {
        addDisposable(PostRecordsWebApi.Factory.getInstance().fetchPostRecord(uid, page, DEFAULT_PAGE_SIZE, recordType)
                .compose(RxSchedulers.applyFlowableIo()).subscribeWith(new RecordsSubscriber(viewInterface(), onRetryClickListener, page)));
    }

    private class RecordsSubscriber extends PaginationRetrofitSubscriber2 {


        public RecordsSubscriber(ICommonView iCommonView, OnRetryClickListener onRetryClickListener, int page) {
            super(iCommonView, page, onRetryClickListener);
        }

        public void onRecordsLoaded(List<PostRecordItemBean> list) {
            super.onSuccess(list);
            if(null != view) {
                view.displayRecords(page, list);
            }
        }

        @Override
        public void onSuccess(Object o) {
            onRecordsLoaded((List<PostRecordItemBean>) o);
        }

    @Override
        protected boolean isFirstPage() {
        // Page 1 counts as first only while the view holds no data, so a failed refresh over a
        // filled list keeps the list and shows the footer error.
        return super.isFirstPage() &&
                !viewInterface().hasHoldData();
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if (isFirstPage()) {
                viewInterface().showErrorView(retryListener);
            } else {
                viewInterface().onLoadMoreError(retryListener);
            }
        }
    }
}
