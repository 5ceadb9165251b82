/*
 * Presenter that fetches the current user's joined activities page by page and routes each result
 * to the view. Every request is subscribed with a JoinedActSubscriber that knows its page number.
 * That subscriber decides whether data replaces the list or is appended, and whether an error
 * fills the screen or shows only at the load-more position.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;

import io.reactivex.disposables.Disposable;

import java.util.List;

class JoinedActPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    private final DataSet dataSet;

    public JoinedActPresenter(Contact.View viewInterface, DataSet dataSet) {
        super(viewInterface);
        this.dataSet=dataSet;
    }

    private int getUserId(){
        return IUserInfoHolder.userInfo.getUid();
    }

    private String getUserToken(){
        return IUserInfoHolder.userInfo.getToken();
    }

    @Override
    public void fetchJoinedActs(final int page, final boolean forceRefresh, OnRetryClickListener retryListener) {
        // Each request asks for 20 items using the current uid and token; the subscription is
        // added to the presenter's disposable helper, so it is tracked with the presenter.
        Disposable d = ActivitiesApi.Factory.getInstance()
                .getJoinedActs(getUserId(), getUserToken(), page, 20)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new JoinedActSubscriber(page,retryListener));
        disposableHelper.addDisposable(d);
    }


    private final class JoinedActSubscriber extends PaginationRetrofitSubscriber3<List<JoinedAct>> {

        public JoinedActSubscriber(int page, OnRetryClickListener retryClickListener) {
            super(page, retryClickListener);
        }

        @Override
        public void onSuccess(List<JoinedAct> data) {
            dispatchData(data);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // 已有数据时不显示加载动画
            if (dataSet.getCount() <= 0) {
                viewInterface().showLoadingView();
            }
        }

        @Override
        protected void onAlwaysEmpty() {
            viewInterface().showEmptyView();
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryListener) {
            // A failed first page gets the full error view; a later page sends the error to the
            // view's load-more error handler instead.
            if (isFirstPage()) {
                viewInterface().showErrorView(retryListener);
            } else {
                viewInterface().onLoadMoreError(retryListener);
            }
        }

        public void dispatchData(List<JoinedAct> data) {
            if (isFirstPage()) {
                viewInterface().setActData(data);
            } else {
                viewInterface().appendActData(data);
            }
            // The state view is dismissed only after the data reaches the view, and the base class
            // receives the data last.
            viewInterface().dismissStateView();
            super.onSuccess(data);
        }
    }


}
