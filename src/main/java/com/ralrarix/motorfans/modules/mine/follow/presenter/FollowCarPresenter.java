/*
 * Loads one page of the car models the signed-in user follows and passes them to the list view.
 * The query carries the page, a fixed row count and the user's uid. The request runs through
 * RxSchedulers' I/O transformer and is registered with addDisposable. A successful list goes
 * through Utility.transform to the view; a failure makes the view show its error state. The
 * lastPartId argument is not sent.
 */
package com.ralrarix.motorfans.modules.mine.follow.presenter;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.mine.follow.Api;
import com.ralrarix.motorfans.modules.mine.follow.Contact;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowCarVoImpl;
import com.ralrarix.motorfans.view.FollowStatusView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowCarPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public FollowCarPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFolloList(int page, String lastPartId) {
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        // Each request asks for 20 rows.
        params.put("rows","20");
        params.put("autherid",IUserInfoHolder.userInfo.getUid()+"");
        addDisposable((Disposable) Api.Factory.getInstance().fetchFollowCarList(params)
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(new CommonRetrofitSubscriber(){
                @Override
                public void onSuccess(Object data) {
                    // The raw Object result is cast unchecked to a list of FollowCarVoImpl, and no
                    // element check is made here.
                    showCars((List<FollowCarVoImpl>) data);
                }

                public void showCars(List<FollowCarVoImpl>list) {

                    // The base success handler runs first, then the view gets the transformed
                    // list.
                    super.onSuccess(list);
                    // The view is updated only while one is attached.
                    if(view != null) {
                        view.displayDatas(Utility.transform(list));
                    }
                }

                @Override
                public void onFailure(RetrofitException e) {
                    // The base class handles the error before the view is told to show its error
                    // state.
                    super.onFailure(e);
                    if(view != null){
                        view.displayError();
                    }
                }

            }));
    }

    @Override
    public void follow(String followId, FollowStatusView statusView) {

    }

    @Override
    public void unFollow(String followId, FollowStatusView statusView) {

    }
}
