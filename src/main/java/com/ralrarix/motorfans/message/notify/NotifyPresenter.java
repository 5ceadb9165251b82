/*
 * Issues the notification-message requests for the signed-in user and passes each result back to
 * the Contact.View. Each request method builds a call on MotorMessageApi with the uid from
 * IUserInfoHolder and runs it through RxSchedulers.applyFlowableIo. It subscribes a
 * CommonRetrofitSubscriber whose onSuccess casts the untyped payload and calls the matching view
 * method, and registers the subscription through addDisposable. getHasReadStrByCategory builds the
 * JSON body that httpPublishHasRead sends, so a caller computes that string first and then passes
 * it together with the row position.
 */
package com.ralrarix.motorfans.message.notify;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.NewType;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;

import java.util.List;

/**
 * Presenter for the notification lists; the view given to the constructor goes to BasePresenter,
 * and the callbacks below reach it through viewInterface() and the inherited view field.
 */
public class NotifyPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{
    public NotifyPresenter(Contact.View view) {
        super(view);
    }


    @Override
    public void httpGetMessageList(int pageIndex,String notifyType) {
        // Only the first page shows the full loading view; later pages rely on the list's
        // load-more footer for progress.
        if(pageIndex==1)
            viewInterface().showLoadingView();


        // The uid is sent as a string together with the page number and the notify type chosen by
        // the caller.
        addDisposable(getMessageApi().getNewsNotifyList(pageIndex, String.valueOf(IUserInfoHolder.userInfo.getUid()),notifyType)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {

                        // The payload is cast to a list of MessageNotifyEntity; the view then
                        // decides from the list's size whether more pages follow.
                        onListSuccess((List<MessageNotifyEntity>) o);
                    }

                    public void onListSuccess(List<MessageNotifyEntity> list) {
                        view.showMessageList(list);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // The shared token handling runs first, then the view gets the same error
                        // callback as a network failure, so its refresh and loading state still
                        // ends.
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
    public void httpPublishHasRead(int position, String hasReadStr) {
        // The position is not sent to the server; it stays in the closure so that a success can
        // mark that row. With no failure override, a failed request leaves the row shown as
        // unread.
        addDisposable(getMessageApi().httpPublisHasRead(String.valueOf(IUserInfoHolder.userInfo.getUid()), hasReadStr)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                onHasReadSuccess((String) o);
                            }

                            public void onHasReadSuccess(String str){
                                view.notifyItemHasRead(position);
                            }
                        })
        );

    }

    @Override
    public void httpDelete(String idsStr) {
        addDisposable(getMessageApi().httpDeleteMessage(String.valueOf(IUserInfoHolder.userInfo.getUid()), idsStr)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        onDeleteSuccess((String) o);
                    }

                    public void onDeleteSuccess(String str){
                        view.notifyDelete();
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        super.onFailureCode(code, result);
                        view.notifyDeleteError();
                    }

                    @Override
                    public void onTokenInvalid() {
                        super.onTokenInvalid();
                        // A failed login also ends the delete, with a toast before the delete
                        // error is reported to the view.
                        OrangeToast.showToast("登录失效");
                        view.notifyDeleteError();
                    }
                })
        );
    }


    @Override
    public void httpGetInformCue() {
        addDisposable(getMessageApi().httpInformCue(String.valueOf(IUserInfoHolder.userInfo.getUid()))
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(new CommonRetrofitSubscriber() {
                @Override
                public void onSuccess(Object o) {
                    onInformCueSuccess((MessageInformCueEntity) o);
                }

                public void onInformCueSuccess(MessageInformCueEntity entity) {
                    // The view is checked for null before use, because the response can arrive
                    // after the view has gone.
                    super.onSuccess(entity);
                    if (view != null) view.showInformCue(entity);
                }
            })
        );
    }

    @Override
    public void httpAllRead(String type) {
        addDisposable(getMessageApi().httpAllMsgRead(String.valueOf(IUserInfoHolder.userInfo.getUid()), type)
            .compose(RxSchedulers.applyFlowableIo())
            .subscribeWith(new CommonRetrofitSubscriber() {
                @Override
                public void onSuccess(Object o) {
                    onAllReadSuccess((String) o);
                }

                public void onAllReadSuccess(String str) {
                    super.onSuccess(str);
                    if (view != null) view.showAllRead();
                }

                @Override
                public void onFailure(RetrofitException e) {
                    super.onFailure(e);
                    if (view != null) view.showAllReadError();
                }
            })
        );
    }

    /**
     * 根据 消息类型返回 request json 格式字符串
     * @param type
     * @param action
     * @param numbers
     * @return
     */
    public String getHasReadStrByCategory(String type, int action, int numbers) {
        // Example: type "thread_detail" with a reply action and numbers 42 gives
        // {"post":[42],"system":[]}; any other type or action with 42 gives
        // {"normal":[42],"system":[]}.
        if("thread_detail".equals(type) && action==NewType.TYPE_ACTION_REPLY)
            return "{\"post\":[" + numbers + "],\"system\":[]}";
        else
            return "{\"normal\":[" + numbers + "],\"system\":[]}";
    }


    /**
     * Fetches the shared API instance on each call rather than keeping it in a field.
     */
    private MotorMessageApi getMessageApi(){
        return MotorMessageApi.Factory.getInstance();
    }
}
