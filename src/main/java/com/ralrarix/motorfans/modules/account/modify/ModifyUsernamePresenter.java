/*
 * Sends the name change as a form map to the main API and copies the reply into the shared
 * IUserInfoHolder.userInfo. A loading dialog shows when the subscription starts and is dismissed
 * on success, completion and error; failures also toast the server message. On success the
 * returned fields are copied only if the reply's uid matches the local one, and a
 * UserInfoRefreshEvent is then posted. The view is finished either way. The subscription is
 * registered with addDisposable, and every view call checks for null.
 */
package com.ralrarix.motorfans.modules.account.modify;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.MTMainApi;
import com.ralrarix.motorfans.event.UserInfoRefreshEvent;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.account.UserInfoEntity;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

class ModifyUsernamePresenter extends BasePresenter<ModifyUsernameContract.View> implements ModifyUsernameContract.Presenter {

    public ModifyUsernamePresenter(ModifyUsernameContract.View view) {
        super(view);
    }

    /**
     * 修改用户名
     */
    @Override
    public void modifyUsername(int uid, String username) {
        HashMap<String,String> body = new HashMap<>();
        // The body's uid comes from the shared userInfo, not from the uid parameter, which this
        // method does not read.
        body.put("uid",String.valueOf(IUserInfoHolder.userInfo.getUid()));
        body.put("nickname",username);
        Disposable disposable = MTMainApi.Factory.getInstance().modifyNickName(body)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){

                    @Override
                    public void onSuccess(Object data) {
                        // Success data arrives as Object and is cast to UserInfoEntity, so any
                        // other type would throw ClassCastException here.
                        handleUserInfo((UserInfoEntity) data);
                    }

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if(view != null) view.showLoadingDialog("");
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        CenterToast.showToast(e.msg);
                    }

                    public void handleUserInfo(UserInfoEntity entity){
                        if(view!=null) view.dismissLoadingDialog();
                        // A reply for another uid leaves local state untouched and posts no event,
                        // but still closes the screen.
                        if(IUserInfoHolder.userInfo.getUid()==entity.getUid()){
                            IUserInfoHolder.userInfo.setUsername(entity.getUsername());
                            IUserInfoHolder.userInfo.setUsernameStatus(entity.getUsernameStatus());
                            IUserInfoHolder.userInfo.setNameChangeTime(entity.getNameChangeTime());
                            IUserInfoHolder.userInfo.setRenameDays(entity.getRenameDays());
                            EventBus.getDefault().post(new UserInfoRefreshEvent());
                        }
                        if(view != null) view.finish();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if(view!=null) view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        if(view!=null) view.dismissLoadingDialog();
                        super.onError(t);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        // Answers true for every failure code.
                        return true;
                    }
                });
        addDisposable(disposable);
    }
}
