/*
 * Loads the data for the carport home screen and passes each result to the
 * CarportHomeContract.View held in the inherited view field. Each public query builds a
 * subscriber, runs its request through an Rx chain and registers the subscription with
 * addDisposable; most callbacks check view for null first. Brands take a two-step path:
 * queryAllBrandsFromLocal serves the memory-cached or bundled asset list and then triggers
 * queryAllBrandsFromNetwork, whose result replaces the cached list. Hot search keys are fetched
 * once and then cycled on a five-second timer that shares the getBeans, hotKeyIndex and
 * hotKeyRotation fields with the fetch.
 */
package com.ralrarix.motorfans.modules.carbarn.home.mvp;

import android.app.Activity;
import android.view.View;

import com.zenderen.android.constant.C;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.DataCacheManager;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.modules.carbarn.home.vh.MotorCardVO;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApiManager;
import com.ralrarix.motorfans.modules.home.IndexApi;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.GuideView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CarportHomePresenter extends BasePresenter<CarportHomeContract.View> {

    public CarportHomePresenter(CarportHomeContract.View view) {
        super(view);
    }

    /**
     * Returns the memory-cached brand list when one exists; otherwise hands DataCacheManager.fetch
     * the same cache key and a reader backed by readBrandsFromJson, so a cold cache falls back to
     * the bundled asset file.
     */
    private Observable<ArrayList<BrandEntity>> fetchBrands() {
        ArrayList<BrandEntity> allBrands = (ArrayList<BrandEntity>) DataCacheManager.getInstance()
                .fetchExist(C.cache.getAllMotorBrandsCacheKey());
        Observable<ArrayList<BrandEntity>> result;
        if (allBrands == null) {
            L.d("all_motor_brands not in cache");
            result = DataCacheManager.getInstance().fetch(
                    C.cache.getAllMotorBrandsCacheKey(), new DataCacheManager.Cache<ArrayList<BrandEntity>>() {
                        @Override
                        public Observable<ArrayList<BrandEntity>> read() {
                            return readBrandsFromJson();
                        }
                    });
        } else {
            L.d("return all_motor_brands in cache ");
            result = Observable.just(allBrands);
        }
        return result;
    }

    /**
     * Shows the local brand list and, for every list emitted, also starts a network query through
     * doOnNext; the view therefore gets onGetAllBrandsFromLocal first and onGetAllBrandsFromNet
     * later if the request succeeds. If the local read fails, onError falls back to the network
     * query instead.
     */
    public void queryAllBrandsFromLocal() {
        DisposableObserver<ArrayList<BrandEntity>> disposableObserver =
                new DisposableObserver<ArrayList<BrandEntity>>() {
                    @Override
                    public void onNext(ArrayList<BrandEntity> brands) {
                        showLocalBrands(brands);
                    }

                    private void showLocalBrands(ArrayList<BrandEntity> brands) {
                        if (view != null) {
                            view.onGetAllBrandsFromLocal(brands);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.d("onError read brands from network");
                        queryAllBrandsFromNetwork();
                    }

                    @Override
                    public void onComplete() {
                    }
                };
        // Reading happens on the io scheduler while doOnNext and the observer run on the main
        // thread, so both the network trigger and the view callback start there.
        fetchBrands()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<ArrayList<BrandEntity>>() {
                    @Override
                    public void accept(ArrayList<BrandEntity> brands) throws Exception {
                        refreshBrandsFromNetwork(brands);
                    }

                    private void refreshBrandsFromNetwork(ArrayList<BrandEntity> brands) throws Exception {
                        L.d("doOnNext read brands from network");
                        queryAllBrandsFromNetwork();
                    }
                })
                .subscribeWith(disposableObserver);
        addDisposable(disposableObserver);
    }

    /**
     * Fetches the full brand list from the API. On success it runs the base success handling,
     * stores the list under the all-brands cache key so the next fetchBrands call finds it in
     * memory, then passes it to the view.
     */
    public void queryAllBrandsFromNetwork() {
        L.d("start read brands from network");
        CommonRetrofitSubscriber<List<BrandEntity>> subscriber =
                new CommonRetrofitSubscriber<List<BrandEntity>>() {
                    @Override
                    public void onSuccess(List<BrandEntity> allBrandEntities) {
                        showNetworkBrands(allBrandEntities);
                    }

                    private void showNetworkBrands(List<BrandEntity> brands) {
                        super.onSuccess(brands);
                        DataCacheManager.getInstance().put(C.cache.getAllMotorBrandsCacheKey(), brands);
                        if (view != null) {
                            view.onGetAllBrandsFromNet(brands);
                        }
                    }
                };
        addDisposable(CarportHomeApiManager.getApi().queryAllBrands2()
                .compose(RxSchedulers.<List<BrandEntity>>applyFlowableIo())
                .subscribeWith(subscriber));
    }

    /**
     * parseBrandsFromJson runs as soon as this method is called, not on subscription, because
     * Observable.just takes a value that is already computed.
     */
    private Observable<ArrayList<BrandEntity>> readBrandsFromJson() {
        L.d("read brands from json");
        return Observable.just(parseBrandsFromJson());
    }

    /**
     * Reads all_brand.json from the app assets into one buffer sized by available() and parses it
     * with the app's Gson. The TypeToken keeps the ArrayList<BrandEntity> element type that a
     * plain class literal would lose. An IOException yields an empty list, so callers receive no
     * error signal.
     */
    private ArrayList<BrandEntity> parseBrandsFromJson() {
        try {
            InputStream is = ApplicationContext.getApplicationContext().getAssets().open("all_brand.json");
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            TypeToken<ArrayList<BrandEntity>> tt = new TypeToken<ArrayList<BrandEntity>>() {
            };
            return Utility.getGson().fromJson(json,tt.getType());
        } catch (IOException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Requests banners with the fixed argument "5" and wraps the returned list in a new
     * BannerListEntity for the view; onFailure adds nothing beyond the base handler.
     */
    public void queryBanner(){
        CommonRetrofitSubscriber<List<BannerEntity>> subscriber =
                new CommonRetrofitSubscriber<List<BannerEntity>>() {
                    @Override
                    public void onSuccess(List<BannerEntity> bannerEntities) {
                        showBanners(bannerEntities);
                    }

                    private void showBanners(List<BannerEntity> entities) {
                        if (view != null){
                            BannerListEntity bannerListEntity = new BannerListEntity();
                            bannerListEntity.banners = entities;
                            view.showBanner(bannerListEntity);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                };

        addDisposable(RecommendApi.Factory.getInstance()
                .fetchBannerList("5")
                .compose(RxSchedulers.<List<BannerEntity>>applyFlowableIo())
                .subscribeWith(subscriber)
        );


    }

    /**
     * Loads the hot brand list from a config address whose query string is the current date
     * formatted as yyyyMMdd, so the address stays the same within a day and changes on the next.
     * Each emitted list is first stored in the memory cache and, as JSON, in shared preferences
     * under "CAR_HOT"; only then does the subscriber pass at most five entries to the view.
     * showMoreGuide is called after both success and error, so the guide is requested either way.
     */
    public void queryHotBrand(){
        // 一天更新一次
        String reqUrl = "http://res.motoapp.example/oss/clientconfig/carport/brand/hotlist.json?"
                + CommonUtil.getCurrentDate("yyyyMMdd");
        DisposableSubscriber<List<BrandEntity>> subscriber =
                new DisposableSubscriber<List<BrandEntity>>() {
                    @Override
                    public void onNext(List<BrandEntity> brands) {
                        showHotBrands(brands);
                    }

                    private void showHotBrands(List<BrandEntity> hotBrand) {
                        // A null or empty list skips onGetHotBrandList entirely; longer lists are
                        // cut with subList, e.g. eight brands give entries 0 to 4, and a list of
                        // exactly five goes through whole.
                        if (view != null && !Check.isListNullOrEmpty(hotBrand)){
                            view.onGetHotBrandList(
                                    hotBrand.size() >= 5 ? hotBrand.subList(0, 5) : hotBrand);
                        }
                        // Sits outside the null and empty check, so showMoreGuide runs even when
                        // no hot brands were shown.
                        viewInterface().showMoreGuide();
                    }

                    @Override
                    public void onError(Throwable t) {
                        viewInterface().showMoreGuide();
                    }

                    @Override
                    public void onComplete() {
                    }
                };
        // The request runs on io while doOnNext and the subscriber run on the main thread, so the
        // caching step finishes before the view sees the list.
        addDisposable(CarportHomeApiManager.getApi().queryHotBrand(reqUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<BrandEntity>>() {
                    @Override
                    public void accept(List<BrandEntity> brands) throws Exception {
                        cacheHotBrands(brands);
                    }

                    private void cacheHotBrands(List<BrandEntity> brands) throws Exception {
                        DataCacheManager.getInstance().put(C.cache.getHotMotorBrandsCacheKey(), brands);
                        SharePrefrenceUtil.getInstance().keep("CAR_HOT", GsonUtil.toJson(brands));
                    }
                })
                .subscribeWith(subscriber)
        );
    }



    /**
     * Requests one page of collected items; page is passed through together with a fixed second
     * argument of 1, and the list reaches the view unchanged.
     */
    public void queryMyCollections(int page){
        CommonRetrofitSubscriber<List<CollectedMotorBean>> subscriber = new CommonRetrofitSubscriber<List<CollectedMotorBean>>() {
            @Override
            public void onSuccess(List<CollectedMotorBean> beans) {
                showMyCollections(beans);
            }

            private void showMyCollections(List<CollectedMotorBean> beans) {
                if (view != null){
                    view.onGetMyCollectionsList(beans);
                }
            }

            @Override
            public void onFailure(RetrofitException e) {
                super.onFailure(e);
            }
        };
        addDisposable(CarportHomeApiManager.getApi()
        .queryMyCollections(page, 1)
        .compose(RxSchedulers.<List<CollectedMotorBean>>applyFlowableIo())
        .subscribeWith(subscriber));
    }

    /**
     * Requests recommendation cards with the fixed argument 1 and passes the list to the view
     * unchanged.
     */
    public void queryRecommendation(){
        CommonRetrofitSubscriber<List<MotorCardVO>> subscriber =
                new CommonRetrofitSubscriber<List<MotorCardVO>>() {
                    @Override
                    public void onSuccess(List<MotorCardVO> beans) {
                        showRecommendations(beans);
                    }

                    private void showRecommendations(List<MotorCardVO> beans) {
                        if (view != null){
                            view.onGetRecommendationList(beans);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                };

        addDisposable(CarportHomeApiManager.getApi()
                .queryRecommendation(1)
                .compose(RxSchedulers.<List<MotorCardVO>>applyFlowableIo())
                .subscribeWith(subscriber)
        );
    }

    /**
     * Fetches a count as a String and hands it to onGetCount without parsing.
     */
    public void queryCount(){
        CommonRetrofitSubscriber<String> commonRetrofitSubscriber =
                new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showCount(s);
                    }

                    private void showCount(String s) {
                        if (view != null){
                            view.onGetCount(s);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                };

        addDisposable(
                CarportHomeApiManager.getApi()
                        .queryCount()
                        .compose(RxSchedulers.<String>applyFlowableIo())
                        .subscribeWith(commonRetrofitSubscriber)
        );
    }

    /**
     * Shows the one-time GuideView anchored on the given view 500 ms after the call. The "m_p_m_g"
     * preference is checked before the delay and again when it ends, so two calls within the delay
     * still show the guide once: the first sets the flag to true just before showing, and the
     * second then skips.
     */
    public void moreGuideShow(View view ){
        if (!(boolean) SharePrefrenceUtil.getInstance().read("m_p_m_g",false)) {
            addDisposable(Observable.just(view).delay(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            showGuide(view);
                        }

                        private void showGuide(View view) {
                            if (!(boolean) SharePrefrenceUtil.getInstance().read("m_p_m_g",false)) {
                                Activity activity = ApplicationContext.getActivityContext(view);
                                // With no Activity behind the view, the guide is skipped and the
                                // flag stays false, so a later call can try again.
                                if (activity == null) return;
                                SharePrefrenceUtil.getInstance().keep("m_p_m_g", true);
                                GuideView guideView = new GuideView(activity,
                                        "查看更多摩托车", view, 6);
                                guideView.show(activity);
                                // The guide's own timer subscription is registered as well, so it
                                // is disposed together with the presenter's other subscriptions.
                                addDisposable(guideView.getTimerDisposable());
                            }
                        }
                    }));
        }
    }

    /**
     * Latest hot search key list; read by the rotation timer and replaced on each successful
     * fetchHotSearchKeys.
     */
    private List<RecommendEntity> getBeans;

    /**
     * Fetches recommendation entries with the fixed arguments "2" and "1" and uses their subject
     * values as rotating hot search keys. On each success the previous rotation is disposed and
     * the index reset to 0 before the new list is stored, so the old timer stops and the new list
     * starts at its first entry; a null or empty list leaves no rotation running.
     */
    public void fetchHotSearchKeys(){
        CommonRetrofitSubscriber<List<RecommendEntity>> subscriber =
                new CommonRetrofitSubscriber<List<RecommendEntity>>() {
                    @Override
                    public void onSuccess(List<RecommendEntity> beans) {
                        storeHotSearchKeys(beans);
                    }

                    private void storeHotSearchKeys(List<RecommendEntity> beans) {
                        if (hotKeyRotation != null) {
                            hotKeyRotation.dispose();
                        }
                        hotKeyIndex = 0;
                        getBeans = beans;
                        if (!Check.isListNullOrEmpty(beans)){
                            startHotKeyRotation();
                        }
                    }
                };

        addDisposable(IndexApi.Factory.getInstance()
                .fetchRecommendList(
                        String.valueOf(2),
                        String.valueOf(1))
                .compose(RxSchedulers.<List<RecommendEntity>>applyFlowableIo())
                .subscribeWith(subscriber));
    }


    /**
     * Index of the next key to show; it wraps to 0 after the last index, so it stays inside
     * getBeans while a rotation runs over a non-empty list.
     */
    private int hotKeyIndex = 0;
    /**
     * Current rotation timer, kept so the next successful fetch can dispose it.
     */
    private DisposableObserver<Long> hotKeyRotation;
    /**
     * Ticks at once and then every five seconds, with each tick delivered on the main thread. Each
     * tick shows getBeans[hotKeyIndex].subject and then advances the index. With three keys, for
     * example, indexes 0, 1, 2 and 0 show at 0 s, 5 s, 10 s and 15 s. The assignment inside
     * addDisposable both registers the timer and keeps the reference for later disposal.
     */
    private void startHotKeyRotation() {
        addDisposable(hotKeyRotation = Observable.interval(0,5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override public void onNext(Long aLong) {
                        rotateHotKey(aLong);
                    }

                    private void rotateHotKey(Long aLong) {
                        if (view != null){
                            view.displayHotSearchKey(getBeans.get(hotKeyIndex).subject);
                        }
                        if (hotKeyIndex == getBeans.size() - 1){
                            hotKeyIndex = 0;
                        }else {
                            hotKeyIndex++;
                        }

                    }

                    @Override public void onError(Throwable e) {
                    }

                    @Override public void onComplete() {
                    }
                }));


    }

}
