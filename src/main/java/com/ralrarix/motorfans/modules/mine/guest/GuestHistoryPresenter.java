/*
 * Presenter that loads visitor records for GuestHistoryActivity. Each fetch builds a
 * HistorySubscriber for the requested page, runs the request on the IO scheduler and registers its
 * disposable with disposableHelper. The subscriber then hands first pages to setGuestData and
 * later ones to appendGuestData.
 */
package com.ralrarix.motorfans.modules.mine.guest;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.guest.bean.GuestBeanComplex;

import io.reactivex.disposables.Disposable;

import java.util.List;

class GuestHistoryPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    GuestHistoryPresenter(Contact.View view) {
        super(view);
    }
    private int currentUid(){
        return IUserInfoHolder.userInfo.getUid();
    }

    @Override
    public void fetchGuestHistory(final int page, int userId, String street,
                                  boolean retry, final OnRetryClickListener listener) {
        HistorySubscriber subscriber=new HistorySubscriber(page,listener);
        // street carries the last item's dateline from the activity, or null for a first load, and
        // is sent after the user id, page and a count of 50.
        Disposable subscription = GuestHistoryApi.Factory.getInstance()
                .getGuestHistory(userId,page,50,street)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(subscriber);

        disposableHelper.addDisposable(subscription);

    }

    /**
     * Routes each outcome by page: the base class's isFirstPage chooses between full-screen states
     * and list or footer updates.
     */
    private final class HistorySubscriber extends PaginationRetrofitSubscriber3 {
        public HistorySubscriber(int targetPage, OnRetryClickListener retryListener) {
            super(targetPage, retryListener);
        }
        @Override
        protected void onAlwaysEmpty() {
            if (view == null) {
                return;
            }
            view.showEmptyView();
        }
        @Override
        protected void onStart() {
            super.onStart();
            // Only a first-page load shows the full loading view.
            if (isFirstPage()) {
                viewInterface().showLoadingView();
            }
        }

        @Override
        public void onSuccess(Object object) {
            // The result is cast without a check to a list of GuestBeanComplex.
            List<GuestBeanComplex> list=(List<GuestBeanComplex>)object;
            deliverGuests(list);
        }
        public void deliverGuests(List<GuestBeanComplex> dData) {
            // The base class sees the data before the view is updated.
            super.onSuccess(dData);
            if (view == null) {
                return;
            }
            if (isFirstPage()){
                view.setGuestData(dData);
            }else {
                view.appendGuestData(dData);
            }
            // Clears the loading or error state once the data is in place.
            view.dismissStateView();
        }
        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            if (view == null) {
                return;
            }
            // A failed first page shows the full error view, while later pages show the error in
            // the load-more footer.
            if (isFirstPage()) {
                view.showErrorView(retryListener);
            } else {
                view.onLoadMoreError(retryListener);
            }
        }


    }

}
