/*
 * Builds the requests behind the moment feed, like toggling and reverse geocoding, and hands the
 * results back to the WaterFallContact.View. List and like calls go through the shared
 * MomentListApi instance and geocoding goes through the publish API. Each subscription is kept in
 * the presenter's disposables. Feed and like callbacks skip the view when it is null.
 */
package com.ralrarix.motorfans.modules.home.moment.fragment;

import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.GeocodeBean;
import com.ralrarix.motorfans.http.AmapData;
import com.ralrarix.motorfans.http.AmapRetrofitSubscriber;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.MomentEntity;
import com.ralrarix.motorfans.modules.home.moment.bean.LatAndLonEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近动态
 */
public class WaterFallPresenter extends BasePresenter<WaterFallContact.View> implements WaterFallContact.Presenter {
    public WaterFallPresenter(WaterFallContact.View view) {
        super(view);
    }

    @Override
    public void httpGetNewList(int page
            , String type
            , String digest
            , int lastPartId
            , String lastTime
            , LatAndLonEntity latLon) {
        // page and limit are always sent, autherid only for a logged-in uid, coordinates only for
        // type "4" with a latLon, and lastTime only when it is non-empty. On the first page
        // lastPartId is sent as "-1" and lastTime is left out.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }

        if ("4".equals(type)) {
            if (latLon != null) {
                params.put("longitude", String.valueOf(latLon.lon));
                params.put("latitude", String.valueOf(latLon.lat));
            }
        }
        params.put("type", type);
        params.put("lastPartId", String.valueOf(lastPartId));
        params.put("digest", digest);
        params.put("limit", "20");
        if (!TextUtils.isEmpty(lastTime)) {
            params.put("lastTime", lastTime);
        }
        // Subscribed through the IO transformer; success goes to showNewList, and failure runs the
        // default handling before showHttpError.
        Disposable disposable = getMomentListApi().getNewMomentList(params)
                .compose(RxSchedulers.<List<MomentEntity>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<MomentEntity>>() {
                    @Override
                    public void onSuccess(List<MomentEntity> momentEntities) {
                        this.handleList(momentEntities);
                    }

                    public void handleList(List<MomentEntity> list) {
                        if (WaterFallPresenter.this.view != null) {
                            WaterFallPresenter.this.view.showNewList(list);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        if (WaterFallPresenter.this.view != null) {
                            WaterFallPresenter.this.view.showHttpError();
                        }
                    }
                });
        // Kept in disposableHelper so it is tracked with the presenter's other subscriptions.
        this.disposableHelper.addDisposable(disposable);
    }

    @Override
    public void httpPublishLike(final int position, String code, int id, String idType, int categoryId) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("id", String.valueOf(id));
        params.put("idtype", idType);
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        Disposable disposable = getMomentListApi().publishLike(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (WaterFallPresenter.this.view != null) {
                            WaterFallPresenter.this.view.doLikeRefresh(position);
                        }
                    }
                });
        this.disposableHelper.addDisposable(disposable);
    }

    @Override
    public void requestGeocode(String location) {
        // Runs the request on the IO scheduler and delivers on the main thread, so setLocation
        // touches views on the UI thread.
        this.addDisposable(PublishApiManager.getApi()
                .getGeocode("YOUR_AMAP_KEY", location)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new AmapRetrofitSubscriber() {
                    @Override
                    public void onSuccess(AmapData data) {
                        handleGeocode((GeocodeBean) data);
                    }

                    public void handleGeocode(GeocodeBean geocodeBean) {
                        // Prefers the city; when it is empty, the full formatted address goes to
                        // setLocation instead.
                        String poi = geocodeBean.regeocode.addressComponent.city;
                        String addrStr = TextUtils.isEmpty(poi) ? geocodeBean.regeocode.formattedAddress : poi;
                        viewInterface().setLocation(addrStr);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                })
        );
    }

    /**
     * List and like calls all share the instance from MomentListApi.Factory.
     */
    private MomentListApi getMomentListApi() {
        return MomentListApi.Factory.getInstance();
    }
}
