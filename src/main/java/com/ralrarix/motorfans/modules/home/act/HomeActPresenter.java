/*
 * Fetches one page of act entries and delivers them to the view with ad rows inserted.
 * fetchNetData fills the shared params map, requests the list through HomeTagApi, composes
 * RxSchedulers.applyFlowableIo and registers the subscription with addDisposable. On success the
 * list passes through MtgAdInjector and then MobAdInjector before showActData; on failure
 * showNetError is called.
 */
package com.ralrarix.motorfans.modules.home.act;

import android.app.Activity;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.MotorActEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.tag.HomeTagApi;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{

    /**
     * Created on the first fetch and reused afterwards, so keys from an earlier call stay unless
     * they are overwritten or removed.
     */
    Map<String, String> params;
    public HomeActPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchNetData(int page) {
        if (params == null)   params = new HashMap<>();
        params.put("page",String.valueOf(page));
        // The author id is sent only for a positive uid; otherwise the key is removed so that a
        // uid left from an earlier call is not sent with this request.
        if (IUserInfoHolder.userInfo.getUid() > 0){
            params.put("autherid","" + IUserInfoHolder.userInfo.getUid());
        } else {
            params.remove("autherid");
        }
        addDisposable(HomeTagApi.Factory.getInstance()
                .fetchActDatas("https://activity.app.example/activity/action/info/list",params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){
                    @Override
                    public void onSuccess(Object o) {
                        showActsWithAds((List<MotorActEntity>) o);
                    }

                    public void showActsWithAds(List<MotorActEntity> list){
                        List<DataSet.Data> data = new ArrayList<>();
                        if (list!=null)    data.addAll(list);
                        // The MtgAdInjector step is skipped for a null or empty page, but the
                        // MobAdInjector step below still runs whenever an Activity is found.
                        if (!Check.isListNullOrEmpty(list)){
                            data = MtgAdInjector.injectV1("8" /* 活动 */, page, data);
                        }

                        // MobAdInjector needs an Activity resolved from the view's context; if
                        // none is found, the rows are shown without that step and an error is
                        // logged.
                        Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
                        if (activity!=null) data = MobAdInjector.injectV1(activity, "8" ,page, data);
                        else L.e("lmsg","mobad activity null");

                        if (view!=null) view.showActData(data);
                    }

                    @Override
                    public void onFailure(RetrofitException error) {
                        super.onFailure(error);
                        if (view!=null) view.showNetError();
                    }
                }));
    }
}
