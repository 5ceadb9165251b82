/*
 * Loads one page of the brands the signed-in user follows and hands them to the list view.
 * fetchFolloList builds the query from the page number and the user's uid, applies RxSchedulers'
 * I/O transformer and registers the subscription through addDisposable. On success the list passes
 * through Utility.transform and is displayed. On failure the view shows its error state. The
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
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowBrandDto;
import com.ralrarix.motorfans.view.FollowStatusView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowBrandPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public FollowBrandPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFolloList(int page, String lastPartId) {
        Map<String,String> params = new HashMap<>();
        params.put("page",String.valueOf(page));
        // The page size is fixed at 20 rows per request.
        params.put("rows","20");
        // The uid comes from the static user holder, and appending "" turns it into text.
        params.put("autherid",IUserInfoHolder.userInfo.getUid()+"");
        addDisposable((Disposable) Api.Factory.getInstance().fetchFollowBrandList(params)
        .compose(RxSchedulers.applyFlowableIo())
        .subscribeWith(new CommonRetrofitSubscriber(){
            @Override
            public void onSuccess(Object data) {
                // The untyped subscriber delivers an Object, which is cast unchecked to the brand
                // list, so element types are not checked at this point.
                showBrands((List<FollowBrandDto>) data);
            }

            public void showBrands(List<FollowBrandDto>list) {

                // The base subscriber's success handling runs before the view is updated.
                super.onSuccess(list);
                // Display is skipped when no view is attached.
                if(view != null) {
                    view.displayDatas(Utility.transform(list));
                }
            }

            @Override
            public void onFailure(RetrofitException e) {
                // Base failure handling runs first, then the view switches to its error state.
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
