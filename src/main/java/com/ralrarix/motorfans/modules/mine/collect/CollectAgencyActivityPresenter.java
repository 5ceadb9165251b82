/*
 * Presenter for the user's collected activities: it loads pages of collected entries for the given
 * user and hands them to the base agency presenter, and it removes one collected entry on request.
 * Loaded entries are wrapped as AgencyActivityVO2Impl rows before being passed to
 * onRequestSuccess. Failures go to onRequestFailed and token problems to onTokenError. Deletion
 * shows a loading dialog, sends the request, reports the id through onDeleteSuccess, and hides the
 * dialog when the stream ends either way.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.activity.AgencyActivityContract;
import com.ralrarix.motorfans.modules.carbarn.activity.BaseAgencyActivityPresenter;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class CollectAgencyActivityPresenter extends BaseAgencyActivityPresenter {

    /**
     * User whose collection is listed; sent unchanged as the request's first argument.
     */
    private String userId;

    public CollectAgencyActivityPresenter(@NonNull AgencyActivityContract.IView view, String userId) {
        super(view);
        this.userId = userId;
    }

    @Override
    protected void initBuryPoint() {
        mBuryPoint = new BuryPoint();
    }

    @Override
    public void requestList() {
        // Base behaviour runs first, before the request is built with the inherited mPage.
        super.requestList();
        // Asks for collected entries of type "activity", at page mPage, 20 per page, with work
        // moved to the IO scheduler by RxSchedulers.
        addDisposable(SearchApiManager.getApi()
                .getCollectActivityList(
                        userId,
                        "activity",
                        mPage,
                        "20"
                )
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // Unchecked cast: the response body is taken to be a list of
                        // CollectionDto.
                        onListLoaded((List<CollectionDto>) data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);

                        CollectAgencyActivityPresenter.this.onRequestFailed(e);
                    }

                    public void onListLoaded(List<CollectionDto> data) {

                        // A null or empty response still reaches onRequestSuccess, as an empty
                        // list, so the view always receives a result for the page.
                        List dataList = new ArrayList<>();
                        if (!Check.isListNullOrEmpty(data)) {
                            for (CollectionDto dto : data) {
                                dataList.add(new AgencyActivityVO2Impl(dto));
                            }
                        }
                        CollectAgencyActivityPresenter.this.onRequestSuccess(dataList);

                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        CollectAgencyActivityPresenter.this.onTokenError();
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        // Returns true for every code, whatever the code is.
                        return true;
                    }
                }));
    }

    @Override
    public void deleteItem(String itemId) {
        // The view may be null, so every call on it is guarded.
        if (null != view) {
            view.showLoadingDialog();
        }

        // Uses the id of the signed-in user from IUserInfoHolder, not the userId field, and a
        // first argument of 0; Integer.valueOf throws NumberFormatException if itemId is not
        // numeric.
        addDisposable(
                ApiManager.getApi()
                        .addFavorite(0, IUserInfoHolder.userInfo.getUid(), "activity", Integer.valueOf(itemId))
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object data) {
                                onDeleted((Void) data);
                            }


                            public void onDeleted(Void data) {
                                // The base onSuccess runs first, then the presenter is told which
                                // id to drop.
                                super.onSuccess(data);
                                CollectAgencyActivityPresenter.this.onDeleteSuccess(itemId);

                            }


                            @Override
                            public void onError(Throwable e) {
                                // Errors and completion both hide the loading dialog, so it closes
                                // whichever way the request ends.
                                super.onError(e);
                                if (null != view) {
                                    view.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                if (null != view) {
                                    view.dismissLoadingDialog();
                                }
                            }

                        })
        );
    }
}
