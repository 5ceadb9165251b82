/*
 * Turns the two contract requests into network calls and reports progress and results back to the
 * attached view. Each method first validates its arguments and does nothing at all when they fail.
 * It then subscribes a CommonRetrofitSubscriber whose onStart shows a loader and whose success and
 * failure callbacks hide it. The subscription is handed to addDisposable, so the presenter base
 * class keeps hold of it. Every callback checks view for null before using it, so a reply that
 * arrives when no view is set is dropped.
 */
package com.ralrarix.motorfans.map.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.http.factory.ApiManager;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.api.SearchApiManager;

import io.reactivex.functions.Action;

public class StoreDetailPresenter extends BasePresenter<StoreDetailContract.View> implements StoreDetailContract.Presenter {
    public StoreDetailPresenter(StoreDetailContract.View view) {
        super(view);
    }

    @Override
    public void addFavorite(int storeId, int agencyId, int favoriteType) {
        // Negative ids or type skip the request silently, while zero passes, so 0 is accepted as a
        // valid value.
        if (storeId >= 0 && agencyId >= 0 && favoriteType >= 0) {
            // The literal "shop_detail" is sent as the third argument between the ids and the
            // favorite type.
            addDisposable(ApiManager.getApi().addFavorite(storeId, agencyId,"shop_detail",favoriteType)
                    .compose(RxSchedulers.applyFlowableIo())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }
                    }).subscribeWith(new CommonRetrofitSubscriber<Void>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            if (view != null) {
                                view.showLoadingDialog();
                            }
                        }

                        // Both failure paths also close the dialog, so it is dismissed whichever
                        // callback ends the request.
                        @Override
                        protected void onFailureCode(int errorCode, Result errorResponse) {
                            super.onFailureCode(errorCode, errorResponse);
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            if (view != null) {
                                view.dismissLoadingDialog();
                            }
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            if (view != null) {
                                view.onFavoriteSuccess();
                            }
                        }
            }));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getStoreDetailInfo(@NonNull String tenCode,@Nullable String checkinUrl,@NonNull String latitude,@NonNull String longitude) {
        // tenCode, latitude and longitude must be non-empty, but checkinUrl is not checked and is
        // passed through as given, null included.
        if (!TextUtils.isEmpty(tenCode) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            addDisposable(SearchApiManager.getApi().getStoreDetailInfo(tenCode,checkinUrl,latitude,longitude)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Agency>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                            if (view != null) {
                                // The detail request uses the loading state view rather than the
                                // dialog that addFavorite uses.
                                view.showLoadingView();
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            if (view != null) {
                                view.dismissStateView();
                            }
                        }

                        @Override
                        public void onSuccess(Agency agency) {
                            super.onSuccess(agency);
                            if (view != null) {
                                // The state view is cleared before the Agency is delivered, so the
                                // details are not shown under a loader.
                                view.dismissStateView();
                                view.onGetDetailInfo(agency);
                            }
                        }
                    }));
        }
    }
}
