/*
 * Fetches pages of models for one brand through the carport API, twenty per page, and hands each
 * page to the view or signals a failure.
 */
package com.ralrarix.motorfans.cars.mvp;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.common.base.vo.Pagination;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import java.util.List;

public class MotorListInBrandPresenter extends BasePresenter<MotorListInBrandContract.View> implements MotorListInBrandContract.Presenter {
    public Pagination<MotorInfoVoImpl> pagination = new Pagination<>();

    public MotorListInBrandPresenter(MotorListInBrandContract.View view) {
        super(view);
    }

    @Override
    public void getMotorListByBrandId(String sort,int brandId,int page) {
        // Pages start at 1, so a page of zero or below is treated as the first page.
        if(page<1){
            page = 1;
        }

        // Only the first page shows the full loading view; later pages load without it.
        if(page==1){
            view.showLoadingView();
        }

        // The API takes brand id, sort, page and a page size of 20 in that order, which differs
        // from this method's sort-first parameter order.
        addDisposable(
                CarportApiManager.getApi()
                        .getMotorListByBrandId(brandId,sort,page,20)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object result) {
                                handleMotorList((List<MotorInfoVoImpl>) result);
                            }

                            // The received list goes straight to the view, including an empty one.
                            public void handleMotorList(List<MotorInfoVoImpl> vo) {
                                if (view != null) {
                                    view.onGetMotorListInBrand(vo);
                                }

                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // The base failure handling runs before the view's failure
                                // callback.
                                super.onFailure(e);
                                if (view != null) {
                                    view.onGetListFailure();
                                }
                            }

                        })
        );
    }
}
