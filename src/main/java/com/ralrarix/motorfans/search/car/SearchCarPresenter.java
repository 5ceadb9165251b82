/*
 * Fetches one page of motors for a word. It builds query parameters, calls `Api.fetchTask` through
 * the `RxSchedulers` io transformer, and registers the subscription with `addDisposable`. The
 * result list goes to `showNetTasks` and a failure to `showNetErrorView`.
 */
package com.ralrarix.motorfans.search.car;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the motors matching a search word, 20 a page.
 */
public class SearchCarPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public SearchCarPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchNetTask(String searchKey, int page) {
        HashMap<String, String> params = new HashMap<>();
        // A null word is sent as an empty string, so the `keywords` parameter is always present.
        params.put("keywords", searchKey == null ? "" : searchKey);
        params.put("page", String.valueOf(page));
        // Pages are fixed at 20 rows. `page` is passed through as given, e.g. 2 becomes `"2"`.
        params.put("limit", "20");
        // `autherid` is added only for a positive uid; otherwise the request carries just the word
        // and paging.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(Api.Factory.newInstance()
                .fetchTask(params)
                .compose(RxSchedulers.<List<MotorInfoVoImpl>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MotorInfoVoImpl>>() {
                    @Override
                    public void onSuccess(List<MotorInfoVoImpl> result) {
                        super.onSuccess(result);
                        // The view may be gone when the response arrives, so each callback checks
                        // it before use.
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
