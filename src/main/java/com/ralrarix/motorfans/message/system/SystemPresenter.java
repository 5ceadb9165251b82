/*
 * Fetches one page of system messages for the signed-in user and hands the answer to the view. The
 * Flowable goes through RxSchedulers.applyFlowableIo and is registered with addDisposable on
 * BasePresenter. On success the model is cast to a list of MessageSystemResultEntity and passed to
 * showSystemList, and on failure showSystemError is called.
 */
package com.ralrarix.motorfans.message.system;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.entity.MessageSystemResultEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.List;

public class SystemPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public SystemPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchSystemList(int page) {
        // The uid is read from IUserInfoHolder.userInfo on every call and sent as text through
        // String.valueOf.
        addDisposable(
                Api.Factory.getInstance()
                        .fetchSystemList(page, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object model) {
                                // The model arrives as Object and is cast to the list type without
                                // a check.
                                notifySystemList((List<MessageSystemResultEntity>) model);
                            }

                            public void notifySystemList(List<MessageSystemResultEntity> list) {
                                view.showSystemList(list);
                            }

                            @Override
                            public void onFailure(RetrofitException re) {
                                view.showSystemError();
                            }
                        })
        );
    }
}
