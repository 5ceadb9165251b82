/*
 * Loads ride ranking lists for a group tab and a rank type, then pushes them to the view.
 * fetchRankList picks the all-users or the friends endpoint by group, and both calls send the
 * signed-in uid. Each request is wrapped in a RankSubscriber that remembers its rank type, so the
 * view learns which list a response belongs to even when requests overlap. The subscriber drives
 * the view's loading state: it is shown on start and dismissed on completion or on either kind of
 * failure. Every subscription is registered with disposableHelper from the base presenter.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import io.reactivex.disposables.Disposable;

import java.util.List;

class RankPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    public RankPresenter(Contact.View viewInterface) {
        super(viewInterface);
    }

    @Override
    public void fetchRankList(@GroupTag String group, @RankTypeTag String type) {
        // Any group other than the two handled tags falls through and starts no request.
        switch (group){
            case "rank_pager_all":
                fetchAllRank(type);
                break;
            case "rank_pager_friend":
                fetchFriendRank(type);
                break;
        }
    }

    /**
     * The uid is read on each request, so the next call picks up a login change made between
     * requests.
     */
    private int currentUid(){
        return IUserInfoHolder.userInfo.getUid();
    }

    private void fetchFriendRank(String typeModule) {
        Disposable d = Api.ApiManager.getApi()
                .fetchFriendRankList(
                        currentUid(),
                        typeModule)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RankSubscriber(typeModule));
        // The disposable is handed to the base presenter's helper so the request has a holder for
        // its lifetime.
        disposableHelper.addDisposable(d);
    }

    private void fetchAllRank(String typeModule) {
        Disposable d = Api.ApiManager.getApi()
                .fetchAllRankList(
                        currentUid(),
                        typeModule)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new RankSubscriber(typeModule));
        disposableHelper.addDisposable(d);
    }

    /**
     * One instance is created per request; its rankType is fixed at construction and passed back
     * to the view with the result.
     */
    private final class RankSubscriber extends CommonRetrofitSubscriber<List<RankData>>{
        @RankTypeTag private String rankType;

        public RankSubscriber(String rankType) {
            this.rankType = rankType;
        }

        @Override
        protected void onStart() {
            super.onStart();
            viewInterface().showLoadingView();
        }

        @Override
        public void onFailure(RetrofitException e) {
            super.onFailure(e);
            e.printStackTrace();
            viewInterface().dismissStateView();
        }

        @Override
        protected void onFailureCode(int serverCode, Result result) {
            super.onFailureCode(serverCode, result);
            viewInterface().dismissStateView();
        }

        @Override
        public void onSuccess(List<RankData> response) {
            // The loading view is not dismissed here; onComplete dismisses it.
            displayRankList(response);
        }

        public void displayRankList(List<RankData> response) {
            viewInterface().displayAllRank(rankType,response);
        }

        @Override
        public void onTokenInvalid() {
            super.onTokenInvalid();
            // After the base handling, shows a toast saying the user's login has expired.
            viewInterface().showToastMessage("用户登录已失效");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            viewInterface().dismissStateView();
        }
    }
}
