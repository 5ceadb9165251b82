/*
 * Fetches one page of the tags the signed-in user follows and shows them in the list view. The
 * query holds the user's uid, the page number and a page size, and the request runs through
 * RxSchedulers' I/O transformer and is registered through addDisposable. Results go through
 * Utility.transform to the view. Any failure ends in the view's error state after base handling.
 * The lastPartId argument is not sent.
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
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTagDto;
import com.ralrarix.motorfans.view.FollowStatusView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTagPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public FollowTagPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFolloList(int page, String lastPartId) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf turns the uid read from the static user holder into text.
        params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        params.put("page", String.valueOf(page));
        // The page size is sent under the key "limit", not "rows" as in the brand and car lists.
        params.put("limit", "20");
        addDisposable((Disposable) Api.Factory.getInstance().fetchFollowTagList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped callback result is cast unchecked to a list of FollowTagDto.
                        showTags((List<FollowTagDto>) data);
                    }

                    public void showTags(List<FollowTagDto> list) {
                        // The base success handling runs before the view update.
                        super.onSuccess(list);
                        // If no view is attached the list is dropped without being shown.
                        if (view != null) {
                            view.displayDatas(Utility.transform(list));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Base failure handling runs first, then the view shows its error state.
                        super.onFailure(e);
                        if (view != null) {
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
