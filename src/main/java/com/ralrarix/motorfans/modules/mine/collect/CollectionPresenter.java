/*
 * Loads the current user's collected items page by page and removes single favorites, sending each
 * outcome to the attached view. fetchCollections sends the user's uid, the page number,
 * DEFAULT_PAGE_SIZE and coId to the collections API on the IO schedulers. CollectionSubscriber
 * routes the success, empty, token and retry cases to view methods. actionDelete calls the
 * favorite endpoint and, on success, tells the view which target was removed. Both requests are
 * registered with addDisposable, and every view call is guarded by a null check on view.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import java.util.List;

class CollectionPresenter extends BasePresenter<Contract.View> implements Contract.Presenter{

    /**
     * Static factory that returns the presenter as Contract.Presenter, because the constructor is
     * private.
     */
    static Contract.Presenter create(String coId,Contract.View view){
        return new CollectionPresenter(view);
    }

    private CollectionPresenter(Contract.View view) {
        super(view);
    }


    @Override
    public void fetchCollections(int page,String coId,OnRetryClickListener listener) {
        addDisposable(CollectionsWebApi.Factory.getInstance()
                .fetchCollectedEssay(IUserInfoHolder.userInfo.getUid(),
                        page, DEFAULT_PAGE_SIZE,coId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CollectionSubscriber(page,listener)));
    }

    @Override
    public void actionDelete(String targetId,String targetType) { //收藏(1)/取消收藏(0)
        // targetId is parsed with Integer.valueOf, so a non-numeric id throws
        // NumberFormatException before any request is built.
        addDisposable(ApiManager.getApi().addFavorite(0,IUserInfoHolder.userInfo.getUid(),targetType,Integer.valueOf(targetId))
        .compose(RxSchedulers.applyFlowableIo())
        .subscribeWith(new CommonRetrofitSubscriber<Void>(){
            @Override
            public void onSuccess(Void t) {
                onDeleteSuccess(t);
            }

            // The loading dialog is dismissed on completion or on error.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(view != null){
                    view.dismissLoadingDialog();
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if(view != null){
                    view.dismissLoadingDialog();
                }
            }

            // Runs the base success handling first. It then reports the targetId and targetType
            // captured from actionDelete, so the view can drop that row.
            public void onDeleteSuccess(Void t){
                super.onSuccess(t);
                if(view != null){
                    view.onNotifyDeleteResult(targetId,targetType);
                }
            }
        }));
    }

    /**
     * Subscriber for one page request. The page is kept so that displayRecords and isFirstPage
     * know which page arrived.
     */
    private class CollectionSubscriber extends PaginationRetrofitSubscriber3<List<CollectionDto>> {

        public CollectionSubscriber(int page, OnRetryClickListener listener) {
            super(page, listener);
        }

        @Override
        public void onSuccess(List<CollectionDto> t) {
            onPageLoaded(t);
        }

        /**
         * The view receives the list and hides its state view before the base subscriber's own
         * success handling runs.
         */
        public void onPageLoaded(List<CollectionDto> t) {
            if (view != null) {
                view.displayRecords(page,t);
                view.dismissStateView();
            }
            super.onSuccess(t);
        }

        @Override
        protected void onAlwaysEmpty() {
            if (view != null) {
                view.showEmptyView();
            }
        }

        @Override
        public void onTokenInvalid() {
            super.onTokenInvalid();
            if (view != null) {
                view.onTokenError();
            }
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener listener) {

            // A failure on the first page replaces the screen with an error view. A failure on a
            // later page only reports a load-more error, so rows already loaded stay visible.
            if (this.isFirstPage()) {
                if (view != null) {
                    view.showErrorView(listener);
                }
            } else {
                if (view != null) {
                    view.onLoadMoreError(listener);
                }
            }
        }
    }

}
