/*
 * Fetches the logged-in user's message counts on the I/O scheduler and delivers them to the view,
 * and decides whether the mine-tab dot should show. The subscription is registered through
 * addDisposable. This presenter reacts only in onSuccess.
 */
package com.ralrarix.motorfans.modules.home.moment;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.mine.MineMsgFactory;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;

public class HomeMomentPresenter extends BasePresenter<HomeMomentContact.View2> implements HomeMomentContact.Presenter {

    public HomeMomentPresenter(HomeMomentContact.View2 view) {
        super(view);
    }

    @Override
    public void getMessageStatusFromNet() {
        // Logged-out users skip the request entirely, so no dot is updated for them.
        if (!Check.checkIsLogin()) return;
        final Flowable<Result<MessageEntity>> body = HomeApi.Factory.getInstance().httpGetMessageCnt(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        this.addDisposable(body
                .compose(RxSchedulers.<MessageEntity>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<MessageEntity>() {
                    @Override
                    public void onSuccess(MessageEntity data) {
                        deliverMessage(data);
                    }
                }));
    }

    @Override
    public void checkMineNewDote(int mineValue) {
        boolean singalRed = false;
        String mineRed = MineMsgFactory.getInstance().getMineMsgVaue();
        // Both conditions must hold. mineValue 2 with a stored flag of "1" shows the dot;
        // mineValue 2 with any other flag, or mineValue 0 with "1", does nothing.
        if (mineValue > 0 && "1".equals(mineRed)) {
            singalRed = true;
        }
        if (singalRed) {
            if (view != null) {
                view.showMineMessageNote();
            }
        }
    }

    private void deliverMessage(MessageEntity messageEntity) {
        // After the view is detached, view is null and the result is dropped.
        if (view != null) {
            view.showMessage(messageEntity);
        }
    }
}
