/*
 * Loads the chat list, deletes selected chats and marks all messages read by calling the message
 * API singleton with the current user's uid, then reports each outcome to the Contact.View. Each
 * call runs through applyFlowableIo and a CommonRetrofitSubscriber. Each subscription is
 * registered with addDisposable so the base presenter tracks it. The view owns all paging and
 * selection state; the presenter only decides which view callback each result reaches.
 */
package com.ralrarix.motorfans.message.chat;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

public class ChatPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    public ChatPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void httpGetChatList(int page) {
        addDisposable(this.getMessageApi()
                .getNewsPMSList(page, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.<List<MessageChatEntityItem>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MessageChatEntityItem>>() {
                    @Override
                    public void onSuccess(List<MessageChatEntityItem> o) {
                        showChatList(o);
                    }

                    // An empty first page goes to the empty view. An empty later page still goes
                    // to showNewsList, where a size below the page length ends loading more.
                    private void showChatList(List<MessageChatEntityItem> list) {
                        if (page == 1 && Check.isListNullOrEmpty(list)) {
                            view.showEmptyView();
                        } else
                            view.showNewsList(list);
                    }

                    // An expired token is shown the same way as a network failure, after the base
                    // handling runs.
                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        view.showMessageError();
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        view.showMessageError();
                    }
                }));
    }

    @Override
    public void httpDelete(String pValue) {
        addDisposable(this.getMessageApi()
                .httpDeletePms(String.valueOf(IUserInfoHolder.userInfo.getUid()), pValue)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        onDeleteSuccess(o);
                    }

                    private void onDeleteSuccess(String o) {
                        view.notifyDelete();
                    }


                    // Only server error codes and an expired token report failure here; the view
                    // then drops its pending delete items.
                    @Override
                    protected void onFailureCode(int code, Result result) {
                        super.onFailureCode(code, result);
                        view.notifyDeleteError();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        // The toast tells the user the login has expired before the delete is
                        // reported as failed.
                        OrangeToast.showToast("登录失效");
                        view.notifyDeleteError();
                    }
                }));

    }

    @Override
    public void httpAllRead(String pValue) {
        // pValue is passed through unchanged as the second API argument.
        addDisposable(this.getMessageApi()
                .httpAllMsgRead(String.valueOf(IUserInfoHolder.userInfo.getUid()), pValue)
                .compose(RxSchedulers.<String>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        onAllReadSuccess(o);
                    }

                    private void onAllReadSuccess(String o) {
                        // The base success handling runs first, and the view is checked for null
                        // before it is updated.
                        super.onSuccess(o);
                        if (view != null) {
                            view.showAllRead();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (view != null) {
                            view.showAllReadError();
                        }
                    }
                }));
    }

    /**
     * All three requests share the one MotorMessageApi instance returned by its factory.
     */
    private MotorMessageApi getMessageApi() {
        return MotorMessageApi.Factory.getInstance();
    }
}
