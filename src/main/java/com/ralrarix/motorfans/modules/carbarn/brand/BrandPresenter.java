/*
 * Loads a brand's details, recommended motors, follow status and paged motor list for the view.
 * Each fetch, sync and follow method starts one BrandWebApi request, applies the shared
 * RxSchedulers transformer, registers the subscription through addDisposable and reports results
 * to the view, checking first that the view is not null. Brand info, recommended motors and follow
 * status each record failure in a flag that success clears. retryIfNecessary reads those flags to
 * repeat only the failed requests, and it always reloads the motor list. Follow and unfollow turn
 * server codes 2001 and 2002 into syncFollowView calls, and the paged motor list goes through an
 * inner subscriber.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.support.annotation.NonNull;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.BrandInfo;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RecommendMotorVOImpl;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

final class BrandPresenter extends BasePresenter<Contract.View> implements Contract.Presenter {

    /**
     * Set by a failed fetchBrandInfo and cleared by its success; retryIfNecessary repeats that
     * request only while it is true.
     */
    boolean brandInfoFailed;
    /**
     * Same role for fetchRecommendMotors; a success with a null or empty list still clears it.
     */
    boolean recommendFailed;
    /**
     * Same role for syncBrandFollowStatus; follow and unfollow keep no flag, so retryIfNecessary
     * never repeats them.
     */
    boolean followSyncFailed;

    BrandPresenter(Contract.View mView) {
        super(mView);
    }

    @Override
    public void fetchMotorList(int brandId,
                               @NonNull MotorsQueryDTO dto,
                               OnRetryClickListener retryClickListener) {
        // The subscriber keeps dto itself, not a copy, so its page is read again when results
        // arrive.
        addDisposable(BrandWebApi.Factory.getInstance()
                .getBrandMotors(brandId, dto.toRetrofitParam())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new MotorListSubscriber(dto, retryClickListener)));
    }

    /**
     * Brand information.
     */
    @Override
    public void fetchBrandInfo(int brandId) {
        addDisposable(BrandWebApi.Factory.getInstance()
                .getBrandDetail(brandId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<BrandInfo>() {

                    @Override
                    public void onSuccess(BrandInfo brandInfo) {
                        handleBrandInfo(brandInfo);
                    }

                    // Calls super.onSuccess, not onSuccess, because onSuccess is overridden to
                    // come here and would recurse.
                    public void handleBrandInfo(BrandInfo brandInfo) {
                        super.onSuccess(brandInfo);
                        brandInfoFailed = false;
                        if (null != view) view.displayBrandInfo(brandInfo);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        brandInfoFailed = true;
                        // Failure still reaches the view, with null, so displayBrandInfo must
                        // accept null.
                        if (null != view) view.displayBrandInfo(null);
                    }

                }));

    }

    @Override
    public void fetchRecommendMotors(int brandId) {
        addDisposable(BrandWebApi.Factory.getInstance()
                .getRecommendMotors(brandId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<RecommendMotorVOImpl>>() {

                    @Override
                    public void onSuccess(List<RecommendMotorVOImpl> recommendMotorVOS) {
                        handleRecommendMotors(recommendMotorVOS);
                    }

                    public void handleRecommendMotors(List<RecommendMotorVOImpl> recommendMotorVOS) {
                        super.onSuccess(recommendMotorVOS);
                        recommendFailed = false;
                        // Null or empty results return without calling the view or reporting
                        // anything.
                        if (recommendMotorVOS == null || recommendMotorVOS.isEmpty()) return;

                        // Only exactly 5 items are shown; 4 or 6, for example, skip the view and
                        // post a caught exception to CrashReport naming the brandId.
                        if (recommendMotorVOS.size() == 5) {
                            if (null == view) return;
                            view.displayRecommendMotors(recommendMotorVOS);
                        } else {
                            CrashReport.postCatchedException(new Exception("carport/goods/recommend/list/{brandId}"
                                    + brandId + "  返回的数据不是5个，不予显示"));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        recommendFailed = true;
                    }
                }));
    }

    @Override
    public void syncBrandFollowStatus(int brandId, int userId) {
        addDisposable(BrandWebApi.Factory.getInstance()
                .getFavoriteStatus(brandId, userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        handleSyncResult(aVoid);
                    }

                    public void handleSyncResult(Void aVoid) {
                        super.onSuccess(aVoid);
                        followSyncFailed = false;
                        if (null != view) view.syncFollowView(0, false);
                    }

                    @Override
                    protected void onFailureCode(int code, Result<Void> result) {
                        if (code == 2002 && null != view) {
                            view.syncFollowView(2, false);
                        } else {
                            super.onFailureCode(code, result);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        followSyncFailed = true;
                    }

                }));

    }

    @Override
    public void followBrand(int brandId, int userId) {
        addDisposable(BrandWebApi.Factory.getInstance()
                .addFavorite(brandId, userId, "brand_detail")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        handleFollowSuccess(aVoid);
                    }

                    public void handleFollowSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        if (null != view) view.syncFollowView(0, true);
                    }

                    @Override
                    protected void onFailureCode(int code, Result<Void> result) {
                        // Here, unlike syncBrandFollowStatus, base handling runs for every code,
                        // and 2001 then also sends syncFollowView(0, false).
                        super.onFailureCode(code, result);

                        if (2001 == code && null != view) {
                            view.syncFollowView(0, false);
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        // True only for 2001, the one code this subscriber also handles itself.
                        return 2001 == code;
                    }
                }));
    }

    @Override
    public void unFollowBrand(int brandId, int userId) {
        addDisposable(BrandWebApi.Factory.getInstance()
                .removeFavorite(brandId, userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Void>() {

                    @Override
                    public void onSuccess(Void aVoid) {
                        handleUnfollowSuccess(aVoid);
                    }

                    public void handleUnfollowSuccess(Void aVoid) {
                        super.onSuccess(aVoid);
                        if (null != view) view.syncFollowView(2, true);
                    }

                    @Override
                    protected void onFailureCode(int code, Result<Void> result) {
                        // Mirrors followBrand: base handling always runs, and 2002 additionally
                        // sends syncFollowView(2, false).
                        super.onFailureCode(code, result);

                        if (2002 == code && null != view) {
                            view.syncFollowView(2, false);
                        }
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return 2002 == code;
                    }

                }));
    }

    @Override
    public void retryIfNecessary(int brandId,
                                 @NonNull MotorsQueryDTO dto,
                                 OnRetryClickListener retryClickListener) {
        // Flags are not cleared here; each repeated request clears its own flag on success.
        if (brandInfoFailed) fetchBrandInfo(brandId);

        if (recommendFailed) fetchRecommendMotors(brandId);

        // The user id comes from IUserInfoHolder.userInfo, not a parameter, so it must be set
        // before a retry that includes the follow sync.
        if (followSyncFailed) syncBrandFollowStatus(brandId, IUserInfoHolder.userInfo.getUid());

        // The motor list is reloaded on every call, failed or not, with dto's current page and
        // filters.
        fetchMotorList(brandId, dto, retryClickListener);
    }


    /**
     * Chooses loading, content, empty or error views for one page of motors, using whether the
     * view already holds data and whether this is the first page.
     */
    private class MotorListSubscriber extends PaginationRetrofitSubscriber3<List<MotorInfoVoImpl>> {
        private MotorsQueryDTO query;

        @Override
        public void onSuccess(List<MotorInfoVoImpl> motorInfoVos) {
            onMotorsLoaded(motorInfoVos);
        }

        MotorListSubscriber(MotorsQueryDTO query, OnRetryClickListener onRetryClickListener) {
            super(query.getPage(), onRetryClickListener);
            this.query = query;
        }

        @Override
        protected void onStart() {
            super.onStart();
            if (null == view) return;
            // The full loading view appears only over an empty view, so loading more keeps
            // existing rows visible.
            if (!view.hasData()) view.showLoadingView();
        }

        public void onMotorsLoaded(List<MotorInfoVoImpl> list) {
            if (null == view) return;
            // The view gets the page number with the rows before the base onSuccess runs; with no
            // view the base onSuccess is skipped too.
            view.displayMotors(query.getPage(), list);
            super.onSuccess(list);
        }

        @Override
        protected void onAlwaysEmpty() {
            if (null == view) return;
            // Existing rows stay in place; only a view with no data switches to the empty view.
            if (view.hasData()) return;
            view.showEmptyView();
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener retryClickListener) {
            if (null == view) return;
            // A first-page failure shows the full error view; later pages report only a load-more
            // error, keeping earlier pages shown.
            if (isFirstPage()) {
                view.showErrorView(retryClickListener);
            } else {
                view.onLoadMoreError(retryClickListener);
            }
        }
    }

}
