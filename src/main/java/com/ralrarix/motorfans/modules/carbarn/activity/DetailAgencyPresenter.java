/*
 * Loads one agency's activity list page by page from the search API and feeds each result into the
 * base presenter's paging flow.
 */
package com.ralrarix.motorfans.modules.carbarn.activity;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.map.api.SearchApiManager;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;

import java.util.ArrayList;
import java.util.List;

public class DetailAgencyPresenter extends BaseAgencyActivityPresenter {
    private String agencyId;

    public DetailAgencyPresenter(@NonNull AgencyActivityContract.IView view,String agencyId) {
        super(view);
        // Assigned after super(view), so initBuryPoint has already run by the time agencyId is
        // set.
        this.agencyId = agencyId;
    }

    @Override
    protected void initBuryPoint() {
        mBuryPoint = new BuryPoint();
        // Event name logged for each row click on this screen.
        mBuryPoint.mItemClick = "A_40071001103";
    }

    @Override
    public void requestList() {
        super.requestList();
        // Requests page mPage for agencyId using the IO schedulers, and registers the subscription
        // through addDisposable.
        addDisposable(SearchApiManager.getApi().getStoreActivityList(agencyId, mPage)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<AgencyActivityVO2Impl>>() {
                    @Override
                    public void onSuccess(List<AgencyActivityVO2Impl> voList) {
                        // Copied into a new list because onRequestSuccess takes List of
                        // DataSet.Data, and a List of the subclass type is not assignable to it.
                        DetailAgencyPresenter.this.onRequestSuccess(new ArrayList<>(voList));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base subscriber's failure handling runs first. The paging logic then
                        // shows the full-screen error on page 1, or the footer retry on later
                        // pages.
                        super.onFailure(e);
                        DetailAgencyPresenter.this.onRequestFailed(e);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));

    }
}
