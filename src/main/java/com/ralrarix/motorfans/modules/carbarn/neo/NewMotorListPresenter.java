/*
 * Loads one page of the new-motor list for a search dto and hands the result to the view. A future
 * dto calls the future endpoint; any other dto calls the list endpoint with its start and end
 * months. Each request is registered through addDisposable and handled by ListSubscriber. That
 * subscriber shows the loading view only for the first page, appends each page, shows the empty
 * view, and routes errors to a full error view on the first page or to a load-more error on later
 * pages.
 */
package com.ralrarix.motorfans.modules.carbarn.neo;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorInfo;
import com.ralrarix.motorfans.modules.carbarn.neo.bean.NeoMotorsSearchDto;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

public class NewMotorListPresenter extends BasePresenter<Contract.View> implements Contract.Presenter{
    public NewMotorListPresenter(Contract.View view) {
        super(view);
    }

    @Override
    public void getNewMotorList(@NonNull NeoMotorsSearchDto dto, @NonNull OnRetryClickListener listener) {
        if (dto.isFuture()) {
            addDisposable(CarportApiManager.getApi()
                    .getFutureMotorList(dto.getPage(), dto.getPageSize(), 2)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new ListSubscriber(dto.getPage(),listener)));
        } else {
            addDisposable(CarportApiManager.getApi()
                    .getNeoMotorList(dto.getPage(), dto.getPageSize(), dto.getStartMonth(), dto.getEndMonth())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new ListSubscriber(dto.getPage(),listener)));
        }
    }

    private class ListSubscriber extends PaginationRetrofitSubscriber3{
        public ListSubscriber(int page, OnRetryClickListener listener) {
            super(page, listener);
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Later pages skip the full-screen loading view.
            if (view != null && isFirstPage()) {
                view.showLoadingView();
            }
        }

        @Override
        public void onSuccess(Object o) {
            // The response is cast unchecked to a list of motor entries.
            showPage((List<NeoMotorInfo>) o);
        }

        @Override
        protected void onAlwaysEmpty() {
            if (view != null) {
                view.showEmptyView();
            }
        }

        public void showPage(List<NeoMotorInfo> items){
            // If no view is attached, the page is dropped before the superclass handling runs.
            if(view == null) return;

            // The view is updated before super.onSuccess, so the superclass handling runs after
            // the data is appended.
            view.dismissStateView();
            view.appendData(page,items);
            super.onSuccess(items);
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener listener) {
            if(view == null) return;

            // A first-page failure replaces the content with a retryable error view, while a later
            // page reports a load-more error.
            if (isFirstPage()) {
                view.showErrorView(listener);
            } else {
                view.onLoadMoreError(listener);
            }
        }
    }

}
