/*
 * Fetches one page of brands for a word, in the same way as the vehicle presenter: query
 * parameters, `Api.fetchTask` on the io transformer, and `addDisposable`. Results go to
 * `showNetTasks` and failures to `showNetErrorView`.
 */
package com.ralrarix.motorfans.search.car.brand;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.search.entity.SearchCarBrandDTO;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the brands matching a search word, 20 a page.
 */
public class SearchBrandPresenter extends BasePresenter<BrandContact.View> implements BrandContact.Presenter {

    public SearchBrandPresenter(@NonNull BrandContact.View view) {
        super(view);
    }

    @Override
    public void fetchNetTask(String searchKey, int page) {
        HashMap<String, String> params = new HashMap<>();
        // Null becomes an empty string, so the `keywords` parameter is always sent.
        params.put("keywords", searchKey == null ? "" : searchKey);
        params.put("page", String.valueOf(page));
        // A fixed page size of 20. Unlike the vehicle search, no `autherid` is added here.
        params.put("limit", "20");
        addDisposable(Api.Factory.newInstance()
                .fetchTask(params)
                .compose(RxSchedulers.<List<SearchCarBrandDTO>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<SearchCarBrandDTO>>() {
                    @Override
                    public void onSuccess(List<SearchCarBrandDTO> result) {
                        super.onSuccess(result);
                        // The view is checked because it may have been released before the
                        // response arrives.
                        if (view != null) view.showNetTasks(result);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) view.showNetErrorView();
                    }
                }));
    }
}
