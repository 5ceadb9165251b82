/*
 * Fetches app-wide configuration in the background and keeps both an in-memory copy in
 * IConfigsHolder and a local cache. Callers start it through startFetchGlobalConfig, and
 * onHandleIntent then runs fetchConfigs, which launches three independent flows. The global
 * Configs JSON is held in memory and stored as JSON in shared preferences. Car colors are first
 * loaded from cached rows, then replaced by server data in memory and in the LitePal table, while
 * car brands are rewritten into the LitePal table on an io thread. The requests are asynchronous,
 * so onHandleIntent returns once they are subscribed, and results arrive in the callbacks.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.TimeUtil;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.carbarn.compare.brand.entity.CarBrand;
import com.ralrarix.motorfans.modules.carbarn.source.CarportHomeApiManager;
import com.ralrarix.motorfans.modules.global.IConfigsHolder;
import com.ralrarix.motorfans.modules.global.api.CarColor;
import com.ralrarix.motorfans.modules.global.api.Configs;
import com.ralrarix.motorfans.modules.global.api.GlobalApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.callback.FindMultiCallback;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Fetches the global static configuration, car colors and car brands, and caches them locally.
 */
public class ConfigInitializeService extends IntentService {
    private static final String TAG = "ConfigInitService";
    private static final String ACTION_FETCH_CONFIG = "com.ralrarix.motorfans.service.action.fetchConfig";

    public ConfigInitializeService() {
        super(TAG);
    }

    public static void startFetchGlobalConfig(Context context) {
        Intent intent = new Intent(context, ConfigInitializeService.class);
        intent.setAction(ACTION_FETCH_CONFIG);

        L.d(TAG,"startFetchGlobalConfig");
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only intents carrying ACTION_FETCH_CONFIG trigger the fetch; null intents and other
        // actions are ignored.
        if (intent!=null&&ACTION_FETCH_CONFIG.equals(intent.getAction())){
            fetchConfigs();
        }
    }

    private void fetchConfigs() {
        // The query string is the current date as eight digits in year-month-day order, so the
        // requested URL changes once per day and stays the same within a day.
        String dateSuffix = TimeUtil.getCurrentTimeInString(new SimpleDateFormat("yyyyMMdd"));
        GlobalApi.ApiManager.getApi()
                .getGlobalConfig("https://res.config-host.example/oss/clientconfig/conf/app_whole_config.json?"+dateSuffix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Results arrive on the main thread because of observeOn above; the cast
                        // assumes the API emits a Configs object.
                        saveConfigs((Configs)o);
                    }

                    // Errors are dropped, so a failed request leaves IConfigsHolder.sConfigs and
                    // the cached JSON as they were.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void saveConfigs(Configs entity){
                        // Updates the in-memory holder first, then writes the same entity as JSON
                        // under the key k_g_c so the cache matches what is held in memory.
                        IConfigsHolder.sConfigs.copy(entity);

                        // 缓存
                        SharePrefrenceUtil.getInstance().keep("k_g_c", GsonUtil.toJson(entity));
                    }

                });

        // Cached colors from the database are applied before the server request even starts, so
        // the server list, set later in handleCarColors, always replaces the cached one rather
        // than racing with it.
        LitePal.findAllAsync(CarColor.class).listen(new FindMultiCallback<CarColor>() {
            @Override
            public void onFinish(List<CarColor> t) {
                IConfigsHolder.sCarColorConfigs.setCarColors(t);

                // 成功获取到缓存的车系颜色后，再去拉取服务端数据
                fetchCarColorConfigs();
            }
        });


        // Brand fetching does not wait for either flow above; it runs alongside them.
        fetchCarBrands();
    }

    private void fetchCarColorConfigs() {
        GlobalApi.ApiManager.getApi().getCarColorConfigs().compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber() {
                    @Override
                    protected boolean needInterceptFailureMsg(int msgCode) {
                        return true;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleCarColors((ArrayList<CarColor>)o);

                    }

                    public void handleCarColors(ArrayList<CarColor> list){
                        // Runs the base subscriber's success handling first, then replaces the
                        // in-memory colors and rewrites the table.
                        super.onSuccess(list);
                        IConfigsHolder.sCarColorConfigs.setCarColors(list);

                        saveCarColors(list);
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        super.onFailure(ex);
                    }
                });
    }

    /**
     * Deletes every CarColor row and saves the new list only inside the delete callback, so
     * insertion always follows deletion; a null or empty list leaves the table empty.
     */
    private void saveCarColors(final ArrayList<CarColor> list) {
        LitePal.deleteAllAsync(CarColor.class).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(final int rowsAffected) {
                L.d("config","delete all color");

                if (list != null && list.size()>0) {
                    LitePal.saveAllAsync(list).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {
                            L.d("config","save all color success?"+success);
                        }
                    });
                }
            }
        });




    }

    private void fetchCarBrands() {
        CarportHomeApiManager.getApi().queryAllBrandsForDb().compose(RxSchedulers.applyFlowableIo())
                .subscribe(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCarBrands((List<CarBrand>)o);
                    }

                    public void handleCarBrands(List<CarBrand> carBrandList) {
                        super.onSuccess(carBrandList);

                        saveBrands(carBrandList);
                    }
                });
    }

    /**
     * Hands the list to an observer on the io scheduler, so the synchronous LitePal deleteAll and
     * the per-row saves stay off the main thread.
     */
    private void saveBrands(final List<CarBrand> brands) {
        Observable.create(new ObservableOnSubscribe<List<CarBrand>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CarBrand>> e) throws Exception {
                e.onNext(CommonUtil.nonnullList(brands));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        persistBrands((List<CarBrand>)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void persistBrands(List<CarBrand> brands) {
                        // The table is cleared before the null check, so a null list still wipes
                        // all stored brands.
                        LitePal.deleteAll(CarBrand.class);
                        L.d("lmsg","save all brands");
                        if (null == brands ) return;

                        for (CarBrand brand : brands) {
                            // Null entries and the entry whose id equals CarBrand.AllBrand's id
                            // are not stored; for example, a list holding the AllBrand entry plus
                            // two real brands saves two rows.
                            if (null == brand ||
                                    brand.getBrandId() == CarBrand.AllBrand.getBrandId()) {
                                continue;
                            }
                            brand.save();
                        }
                    }
                });
    }
}
