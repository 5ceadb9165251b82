/*
 * Fetches one page of a label's items for the list fragment and returns rows mixed with ads.
 * httpGetLabelList builds query parameters from the request entity and subscribes through the IO
 * schedulers. On success it injects two kinds of ad rows, then calls showLabelList. On failure it
 * calls showHttpErrorView. The subscription is kept in disposableHelper from BasePresenter.
 */
package com.ralrarix.motorfans.modules.label;

import android.app.Activity;
import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.label.entity.LabelRequestEntity;

import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LabelPresent extends BasePresenter<LabelContact.View> implements LabelContact.Presenter {

    public LabelPresent(LabelContact.View view) {
        super(view);
    }

    private LabelApi getApi() {
        return LabelApi.Factory.getInstance();
    }

    @Override
    public void httpGetLabelList(LabelRequestEntity entity, int pageIndex) {
        try {

            Map<String, String> params = new HashMap<>();
            // labelType, itemId and page are always sent; relatedid is added only when it is
            // non-empty.
            params.put("labelType", entity.labelType);
            params.put("itemId", entity.itemid);
            params.put("page", String.valueOf(pageIndex));
            if (!TextUtils.isEmpty(entity.relatedid)) {
                params.put("relatedid", entity.relatedid);
            }

            JSONArray orgArray = new JSONArray();
            // Each requested type becomes an object with its type and limit, and the objects are
            // collected into one JSON array.
            for (LabelRequestEntity.Type t : entity.type) {
                JSONObject object = new JSONObject();
                object.put("type", t.getType());
                object.put("limit", t.getLimit());
                orgArray.put(object);
            }
            // type 参数以 URL 编码后的 JSON 数组发送
            params.put("type", URLEncoder.encode(orgArray.toString()));

            // The anonymous subscriber below reads this copy when it places ads for this page.
            int page = pageIndex;

            Disposable subscribe = this.getApi()
                    .getLabelList(params)
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber() {

                        @Override
                        public void onSuccess(Object data) {
                            // Unchecked cast: the response data is taken to be a list of
                            // ItemEntity.
                            onItemsLoaded((List<ItemEntity>) data);
                        }

                        public void onItemsLoaded(List<ItemEntity> itemEntities) {
                            List<DataSet.Data> rltList = new ArrayList<>();
                            // Null data gives an empty list, which still passes through both ad
                            // injections.
                            if (null != itemEntities) {
                                rltList.addAll(itemEntities);
                            }

                            // Mtg ads are injected first, and the Mob step then works on the
                            // result.
                            rltList = MtgAdInjector.injectV1("12", page, rltList);

                            // Mob injection needs an Activity resolved from the view's context;
                            // without one it is skipped and logged, and the list is shown without
                            // those ads.
                            Activity activityContext = ApplicationContext.getActivityContext(LabelPresent.this.view.getAttachedContext());
                            if (null != activityContext) {
                                rltList = MobAdInjector.injectV1(activityContext, "12", page, rltList);
                            } else {
                                L.e("lmsg", "mobad activity null");
                            }

                            if (null != view) {
                                view.showLabelList(rltList);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException ex) {
                            // The superclass handles the exception first, then the view switches
                            // to its error state.
                            super.onFailure(ex);
                            if (null != view) {
                                view.showHttpErrorView();
                            }
                        }
                    });

            // Registered with the presenter's disposable helper alongside its other subscriptions.
            disposableHelper.addDisposable(subscribe);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
