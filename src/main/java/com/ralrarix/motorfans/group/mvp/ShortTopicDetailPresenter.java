/*
 * Loads a short topic's detail. It builds a query map from the request's non-empty fields plus the
 * user's uid, fetches the detail through HomeApi on an IO scheduler, and hands the result or the
 * failure message to the attached view.
 */
package com.ralrarix.motorfans.group.mvp;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicDetailRequestEntity;

import java.util.HashMap;
import java.util.Map;

public class ShortTopicDetailPresenter extends BasePresenter<ShortTopicDetailContract.View> {


    public ShortTopicDetailPresenter(ShortTopicDetailContract.View view) {
        super(view);
    }

    public void queryShortTopicDetail(TopicDetailRequestEntity requestEntity){
        // A null request sends nothing and leaves the view untouched.
        if(requestEntity==null){
            return;
        }
        // Only fields with text are sent, so a request holding just a title and a type yields a
        // map with those two keys.
        Map<String,String> param=new HashMap<>();
        if(!TextUtils.isEmpty(requestEntity.getTitle())){
            param.put("title",requestEntity.getTitle());
        }
        if(!TextUtils.isEmpty(requestEntity.getSid())){
            param.put("sid",requestEntity.getSid());
        }
        if(!TextUtils.isEmpty(requestEntity.getType())){
            param.put("type",requestEntity.getType());
        }
        if(!TextUtils.isEmpty(requestEntity.getRelatedId())){
            param.put("relatedId",requestEntity.getRelatedId());
        }
        if(!TextUtils.isEmpty(requestEntity.getShortType())){
            param.put("shortType",requestEntity.getShortType());
        }
        // The uid is sent only when it is positive; zero or a negative value is left out.
        int uid=IUserInfoHolder.userInfo.getUid();
        if(uid>0){
            param.put("uid",""+uid);
        }

        addDisposable(HomeApi.Factory.getInstance()
                .queryShortTopicDetail(param)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTopicDetail((ShortTopicDetailVo) data);
                    }

                    private void handleTopicDetail(ShortTopicDetailVo data) {
                        // super here is CommonRetrofitSubscriber.onSuccess, so its base handling
                        // runs before the view is updated.
                        super.onSuccess(data);
                        // The view may have detached while the request ran, so a null view ends
                        // the callback.
                        if(view==null) return;
                        view.showTopicDetail(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // After the base failure handling, the server's message goes to the view;
                        // a detached view gets nothing.
                        super.onFailure(e);
                        if(view==null) return;
                        view.showTopicDetailFailed(e.msg);
                    }
                }));
    }

}
