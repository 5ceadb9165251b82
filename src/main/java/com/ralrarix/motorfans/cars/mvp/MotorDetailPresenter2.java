/*
 * Drives the vehicle detail screen. It loads base info, special offers, hot topics, score labels
 * and the user's favorite state through the carport API. Each request runs through the IO
 * scheduler transform, is registered with addDisposable, and reports back to the view only while
 * the view is non-null. It keeps two sets of location data: the located city, which is used for
 * offers, and a separately chosen province, city and coordinate. It also keeps at most one feed ad
 * ready. The constructor creates the ad loader, onResume and onPause follow the loader with
 * WebView timers, insertModAd splices the held ad into a list, and onDestroy destroys the loader.
 */
package com.ralrarix.motorfans.cars.mvp;

import android.util.Pair;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.SimpleADMobGenInformationAdListener;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.cars.MotorDetailModAdInterface;
import com.ralrarix.motorfans.cars.api.CarportApiManager;
import com.ralrarix.motorfans.cars.vo.MotorDetailHotTopic;
import com.ralrarix.motorfans.cars.vo.MotorScore;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.LocationCache;
import com.ralrarix.motorfans.h5.WebViewUtil;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.address.vovh.ChooseAddressVO2Impl;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;
import com.ralrarix.motorfans.modules.carbarn.detail.bean.MotorSpecialOfferBean;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.functions.Action;

import java.util.List;

public class MotorDetailPresenter2 extends BasePresenter<MotorDetailContract.View2>
        implements MotorDetailModAdInterface,MotorDetailContract.Presenter2{

    //入口定位位置城市名称
    public String cityName;

    //入口选择获取到的城市信息
    public String intentCityName;
    /**
     * intentProvinceName, intentCityName and intentLatLng start as copies of the cached location
     * in initCityInfo and are then overwritten by setSelectCityInfo. cityName, the located city
     * sent by getMotorSpecialOffer, stays null until initCityInfo runs, and setSelectCityInfo does
     * not change it.
     */
    public String intentProvinceName;
    public LatLng intentLatLng;
    //广告
    private ADMobGenInformation adMobGenInformation;
    /**
     * Holds an ad that has been received but not yet placed. onADReceiv sets it, and insertModAd
     * clears it after inserting it, so only one ad is held at a time.
     */
    private IADMobGenInformation adInformation;
    /**
     * Ad slot config, read once in initMobAd. Its position is the 1-based list slot the ad goes
     * into. When it is null, insertModAd does nothing.
     */
    private AdPointEntity adPointEntity;

    public MotorDetailPresenter2(MotorDetailContract.View2 view) {
        // super(view) must run first because initMobAd reads view.getAttachedActivity().
        super(view);
        initMobAd();
    }

    //初始化获取广告
    private void initMobAd() {
        // The loader is built only when a config exists with a position above zero. Otherwise
        // adMobGenInformation stays null, and insertModAd, the timer calls in onResume and
        // onPause, and the destroy in onDestroy are all skipped.
        adPointEntity = AdPointEntity.getFirstMobAd("3");
        if (adPointEntity != null && adPointEntity.getPosition() > 0){
            adMobGenInformation = new ADMobGenInformation(view.getAttachedActivity(),0);
            adMobGenInformation.setListener(new SimpleADMobGenInformationAdListener() {

                @Override
                public void onADExposure(IADMobGenInformation adMobGenInformation) {
                    L.d(TAG,"广告展示曝光回调，但不一定是曝光成功了，比如一些网络问题导致上报失败 \t::::: ");
                }

                @Override
                public void onADReceiv(IADMobGenInformation adMobGenInformation) {
                    L.d(TAG,"广告获取成功 ::::: ");
                    // A second receive before insertModAd runs replaces the held ad rather than
                    // queuing it.
                    MotorDetailPresenter2.this.adInformation = adMobGenInformation;
                }

                @Override
                public void onADClick(IADMobGenInformation adMobGenInformation) {
                    L.d(TAG,"广告被点击 ::::: ");
                    MotorLogManager.track("A_10065000904",Pair.create("tag","车友说"));
                }

                @Override
                public void onADFailed(String s) {
                    // A failed load only logs here. adInformation keeps its value, so a later
                    // insertModAd call with no held ad requests another load.
                    L.d(TAG,"广告数据获取失败时回调 ::::: "+s);
                }

            });
            // Loading starts right away so that an ad may be ready by the first insertModAd call.
            adMobGenInformation.loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView timers resume only when an ad loader exists, and only after the base resume has
        // run.
        if (view != null && adMobGenInformation != null){
            WebViewUtil.resumeTimers(view.getAttachedActivity());
        }
    }

    @Override
    public void onPause() {
        // Timers pause before the base pause, which mirrors the order in onResume.
        if (view != null && adMobGenInformation != null){
            WebViewUtil.pauseTimers(view.getAttachedActivity());
        }
        super.onPause();
    }

    @Override
    public void getMotorBaseInfo(String id,String pid){
        // doOnTerminate dismisses the state view on both success and error. A request that is
        // disposed first triggers neither path, so the state view stays up.
        addDisposable(CarportApiManager.getApi()
                .getMotorBaseInfo(id,pid)
                .compose(RxSchedulers.applyFlowableIo())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view != null){
                            view.dismissStateView();
                        }
                    }
                })
                .subscribeWith(new CommonRetrofitSubscriber(){

                    @Override
                    public void onSuccess(Object result) {
                        handleMotorBaseInfo((CarDetailEntity) result);
                    }

                    public void handleMotorBaseInfo(CarDetailEntity entity){
                        super.onSuccess(entity);
                        if (view != null){
                            view.showMotorBaseInfo(entity);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Failure only tells the view to show its failed state; no retry is made.
                        if (view != null){
                            view.showMotorBaseInfoFailed();
                        }
                    }
                }));
    }

    /**
     * 汽车特惠
     */
    @Override
    public void getMotorSpecialOffer(String id){
        // Sends cityName from initCityInfo and a fixed 1 as the third argument. On failure the
        // offer section is hidden instead of showing an error.
        addDisposable(CarportApiManager.getApi()
                .getMotorSpecialOffer(id,cityName,1)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){

                    @Override
                    public void onSuccess(Object result) {
                        handleSpecialOffer((MotorSpecialOfferBean) result);
                    }

                    public void handleSpecialOffer(MotorSpecialOfferBean bean){
                        super.onSuccess(bean);
                        if (view != null){
                            view.displaySpecialOffer(bean);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null){
                            view.hideSpecialOffer();
                        }
                    }
                }));
    }

    public void initCityInfo(){
        // The located name goes both to cityName and to the intent fields, so both describe the
        // same city until the user picks a place; the view is shown the located name.
        final LocationCache cache = LocationManager.getInstance().getLocationCache();
        cityName = cache.getCityName();
        intentCityName = cityName;
        intentProvinceName = cache.getProvince();
        intentLatLng = new LatLng(cache.getLatitude(),cache.getLongitude());
        if (view != null){
            view.showCityInfo(cityName);
        }
    }

    public void setSelectCityInfo(Pair<ChooseAddressVO2Impl,ChooseAddressVO2Impl> provinceSelect){
        // first is the province choice and second is the city choice. If the city entry is the
        // whole-province option, intentCityName becomes "" and the coordinates come from the
        // province; otherwise name and coordinates come from the city. Coordinates are parsed with
        // Double.valueOf, which throws NumberFormatException on a non-numeric string.
        intentCityName = provinceSelect.second.isAllCity() ? "" : provinceSelect.second.getName();
        intentProvinceName = provinceSelect.first.getName();
        intentLatLng = provinceSelect.second.isAllCity() ? new LatLng(Double.valueOf(provinceSelect.first.getLatitude()),Double.valueOf(provinceSelect.first.getLongitude())) : new LatLng(Double.valueOf(provinceSelect.second.getLatitude()),Double.valueOf(provinceSelect.second.getLongitude()));
    }

    @Override
    public void queryHotTopicList(Long id) {
        // Requests topics for this id under a fixed page key. On failure the view receives null,
        // so showHotTopicList has to accept a null argument.
        addDisposable(CarportApiManager.getApi()
                .queryHotTopicList(id,"car_detail")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber(){

                    @Override
                    public void onSuccess(Object result) {
                        handleHotTopic((MotorDetailHotTopic) result);
                    }

                    public void handleHotTopic(MotorDetailHotTopic bean){
                        super.onSuccess(bean);
                        if (view != null){
                            view.showHotTopicList(bean);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (view != null){
                            view.showHotTopicList(null);
                        }
                    }
                }));
    }

    @Override
    public void isFavorite(String pid) {
        // A user without a positive uid triggers no request, and the view is not told anything. A
        // successful response means the item is favorited; a non-success result code or a
        // transport failure both report it as not favorited.
        if(IUserInfoHolder.userInfo.getUid()>0){
            addDisposable(CarportApiManager.getApi()
                    .isFavorite(pid,IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>(){
                        @Override
                        public void onSuccess(Void result) {
                            handleFavoriteResult(result);
                        }

                        public void handleFavoriteResult(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (view != null){
                                view.isMyFavorite(true);
                            }
                        }

                        @Override
                        protected void onFailureCode(int code, Result result) {
                            if (view != null){
                                view.isMyFavorite(false);
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            if (view != null){
                                view.isMyFavorite(false);
                            }
                        }
                    }));
        }
    }

    @Override
    public void addMyFavorite(String pid) {
        // Runs only for a logged-in user. On failure the view is set back to the not-favorited
        // state after the base failure handling.
        if(IUserInfoHolder.userInfo.getUid()>0){
            addDisposable(CarportApiManager.getApi()
                    .addFavorite(pid,IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>(){
                        @Override
                        public void onSuccess(Void result) {
                            handleAddFavorite(result);
                        }

                        public void handleAddFavorite(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (view != null){
                                view.addMyFavoriteSuccess();
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            if (view != null){
                                view.isMyFavorite(false);
                            }
                        }
                    }));
        }
    }

    @Override
    public void removeMyFavorite(String pid) {
        // Mirrors addMyFavorite: a failed removal puts the view back to the favorited state.
        if(IUserInfoHolder.userInfo.getUid()>0){
            addDisposable(CarportApiManager.getApi()
                    .removeFavorite(pid,IUserInfoHolder.userInfo.getUid())
                    .compose(RxSchedulers.applyFlowableIo())
                    .subscribeWith(new CommonRetrofitSubscriber<Void>(){
                        @Override
                        public void onSuccess(Void result) {
                            handleRemoveFavorite(result);
                        }

                        public void handleRemoveFavorite(Void aVoid) {
                            super.onSuccess(aVoid);
                            if (view != null){
                                view.removeMyFavoriteSuccess();
                            }
                        }

                        @Override
                        public void onFailure(RetrofitException e) {
                            super.onFailure(e);
                            if (view != null){
                                view.isMyFavorite(true);
                            }
                        }
                    }));
        }
    }

    //获取评分构成标签组
    @Override
    public void getMotorScoreLabels(String id){
        // There is no onFailure override, so a failed request never calls the view.
        // needInterceptFailureMsg returns true for every status code.
        addDisposable(
                CarportApiManager.getApi().getMotorScore(id)
                        .compose(RxSchedulers.applyFlowableIo())

                        .subscribeWith(
                                new CommonRetrofitSubscriber(){

                                    @Override
                                    public void onSuccess(Object result) {
                                        handleMotorScore((MotorScore) result);
                                    }

                                    public void handleMotorScore(MotorScore motorScore){
                                        super.onSuccess(motorScore);
                                        if (view != null){
                                            view.onGetMotorScoreLabels(motorScore);
                                        }
                                    }
                                    @Override
                                    protected boolean needInterceptFailureMsg(int statusCode) {
                                        return true;
                                    }
                                }
                        )
        );

    }

    /**
     * 更新埋点
     */
    public void updateEvent(String logId, String ext1) {
        // Keys and values pair by position: id gets ext1, type gets the fixed page key, and color
        // gets the current day/night tag string.
        MotorLogManager.getInstance().updateLog(logId, new String[]{"id", "type", "color"}, new String[]{ext1, "car_detail", DayNightDao.getTagString()});
    }

    @Override
    public void onDestroy() {
        //退出清除广告对象
        if (adMobGenInformation != null){
            // The ad loader is destroyed before the base teardown runs, so it ends with the
            // screen.
            adMobGenInformation.destroy();
        }
        super.onDestroy();
    }

    /**
     * The list must accept additions, because the ad entry is added to it in place.
     */
    @Override
    public void insertModAd(List<MotionEntity> list) {
        // Without both the slot config and the loader, the list is left unchanged.
        if (adPointEntity == null || adMobGenInformation == null)
            return;

        //尚无可用广告时先加载
        if (adInformation == null){
            // No ad is held yet, so one is requested and the list stays unchanged on this call.
            // The ad goes in on a later call, once onADReceiv has stored it.
            adMobGenInformation.loadAd();
            return;
        }

        // The slot index is position - 1. With position 3, a list of 2 items gets the ad appended
        // at index 2, and a list of 5 gets it inserted at index 2 with the rest shifted down. A
        // list of 1 is too short, so the ad is kept for a later call.
        if (list.size() == adPointEntity.getPosition() - 1){
            MotionEntity motionEntity = new MotionEntity();
            motionEntity.setAdModInformation(adInformation);
            list.add(motionEntity);
            // Clearing the held ad means each received ad is inserted only once, and the load that
            // follows prepares the next one.
            adInformation = null;
            //添加之后加载下一条广告
            adMobGenInformation.loadAd();
        }else if (list.size() > adPointEntity.getPosition() - 1){
            MotionEntity motionEntity = new MotionEntity();
            motionEntity.setAdModInformation(adInformation);
            list.add(adPointEntity.getPosition() - 1,motionEntity);
            adInformation = null;
            adMobGenInformation.loadAd();
        }
    }
}
