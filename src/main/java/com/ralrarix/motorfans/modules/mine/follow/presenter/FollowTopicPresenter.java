/*
 * Fetches one page of the topics the signed-in user follows and shows them in the list view.
 * Unlike the brand, car and tag lists, it also sends lastPartId so the server can continue after
 * the last item seen. The request runs through RxSchedulers' I/O transformer and is registered
 * through addDisposable. A successful result is transformed and displayed; a failure leads to the
 * view's error state.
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
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowTopicDto;
import com.ralrarix.motorfans.view.FollowStatusView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTopicPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public FollowTopicPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFolloList(int page, String lastPartId) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // The page size is sent under "limit" with a fixed value of 20.
        params.put("limit", "20");
        params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        // lastPartId is passed unchanged; a HashMap accepts null, so a null id is stored as a null
        // value.
        params.put("lastPartId", lastPartId);//翻页id
        addDisposable((Disposable) Api.Factory.getInstance().fetchFollowTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        // The Object result is cast unchecked to a list of FollowTopicDto.
                        showTopics((List<FollowTopicDto>) data);
                    }

                    public void showTopics(List<FollowTopicDto> list) {
                        // The base subscriber handles success first, then the view receives the
                        // transformed list.
                        super.onSuccess(list);
                        // Nothing is shown if no view is attached.
                        if (view != null) {
                            view.displayDatas(Utility.transform(list));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base handler sees the error before the view switches to its error
                        // state.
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
