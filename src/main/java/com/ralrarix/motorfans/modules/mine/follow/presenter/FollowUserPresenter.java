/*
 * Loads the users the signed-in user follows, and follows or unfollows a user. Every outcome is
 * reported to the list view or to an optional FollowStatusView. fetchFolloList queries by uid and
 * page only. follow and unFollow call CommonApi with the target id and the signed-in uid. Each
 * request runs through RxSchedulers' I/O transformer and is registered with addDisposable. A
 * successful follow shows a toast and sets the status view to 0. A successful unfollow sets it to
 * 2 with no toast.
 */
package com.ralrarix.motorfans.modules.mine.follow.presenter;

import android.support.annotation.NonNull;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.mine.follow.Api;
import com.ralrarix.motorfans.modules.mine.follow.Contact;
import com.ralrarix.motorfans.modules.mine.follow.bean.FollowUserBean;
import com.ralrarix.motorfans.search.tab.CommonApi;
import com.ralrarix.motorfans.view.FollowStatusView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowUserPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    public FollowUserPresenter(@NonNull Contact.View view) {
        super(view);
    }

    @Override
    public void fetchFolloList(int page, String lastPartId) {
        Map<String,String> params = new HashMap<>();
        // This list keys the user as "uid", not "autherid", and sends no row count.
        params.put("uid",String.valueOf(IUserInfoHolder.userInfo.getUid()));
        params.put("page",String.valueOf(page));
        addDisposable((Disposable) Api.Factory.getInstance().fetchUserFollows(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){
                    @Override
                    public void onSuccess(Object data) {
                        // The untyped result is cast unchecked to a list of FollowUserBean.
                        showUsers((List<FollowUserBean>) data);
                    }

                    public void showUsers(List<FollowUserBean>list) {

                        // Base success handling runs first, then the transformed list goes to the
                        // view.
                        super.onSuccess(list);
                        // The list is shown only while a view is attached.
                        if(view != null) {
                            view.displayDatas(Utility.transform(list));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The error reaches the base handler before the view shows its error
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
        // The target id and the current uid are sent as strings, and the typed subscriber receives
        // the Integer the call emits.
        addDisposable(
                CommonApi.Factory.getInstance().followSomeone(followId,String.valueOf(IUserInfoHolder.userInfo.getUid()))
                        .compose(RxSchedulers.<Integer>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Integer>(){

                            @Override
                            public void onSuccess(Integer data) {
                                // The emitted Integer is passed along, but onFollowSucceeded does
                                // not read it.
                                onFollowSucceeded(data);
                            }

                            public void onFollowSucceeded(Integer o){
                                // The toast is shown even when no status view was given.
                                OrangeToast.showToast("关注成功！");
                                if(statusView!=null){
                                    // When a status view was given, a successful follow sets its
                                    // status to 0.
                                    statusView.setStatus(0);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // For error code 118 the UI reacts as it does to a success. The
                                // server message is shown as a toast and the status view is set to
                                // 0. Other codes reach only the base handler.
                                if(118 == e.code) {
                                    OrangeToast.showToast(e.msg);
                                    if(statusView!=null){
                                        statusView.setStatus(0);
                                    }
                                }
                                // The base failure handler runs after the special case, for every
                                // code including 118.
                                super.onFailure(e);
                            }
                        })
        );
    }

    @Override
    public void unFollow(String followId, FollowStatusView statusView) {
        // The unfollow call emits Void, so nothing is read from its result.
        addDisposable(
                CommonApi.Factory.getInstance().unfollowSomeone(followId,String.valueOf(IUserInfoHolder.userInfo.getUid()))
                        .compose(RxSchedulers.<Void>applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<Void>(){

                            @Override
                            public void onSuccess(Void data) {
                                onUnFollowSucceeded(data);
                            }

                            public void onUnFollowSucceeded(Void o){
                                if(statusView!=null){
                                    // A successful unfollow sets the status view to 2, and unlike
                                    // follow it shows no toast.
                                    statusView.setStatus(2);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // A failed unfollow only reaches the base handler, and the status
                                // view keeps its current value.
                                super.onFailure(e);
                            }
                        })
        );
    }
}
