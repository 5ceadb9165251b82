/*
 * Drives the home feed screen: it builds query maps from the page counters, the signed-in user id,
 * the cached location and the browsed car ids, calls the index API, and hands the results to the
 * attached view. Feed pages from drop-down and load-more requests are gathered in dropDatas and
 * turned into list items with ads mixed in by transform. The first part of that list is written to
 * a local task cache. On start, fetchCacheData shows that cache if it holds items and otherwise
 * falls back to a network drop-down load. Collection modules are paged separately through
 * lastPartId values kept per page type and module id in collectionHelper.
 */
package com.ralrarix.motorfans.modules.home;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexMainPresenter extends BasePresenter<IndexContact.View> implements IndexContact.Presenter {
    public IndexMainPresenter(@NonNull IndexContact.View view) {
        super(view);
    }

    /**
     * Page numbers sent with requests and passed to the ad injectors; nothing in this class
     * changes them, so the values current at request time are used.
     */
    public int morePage = 1;
    public int dropDownPage = 1;

    /**
     * Every feed item received so far: drop-down results are inserted at the front, load-more
     * results appended at the end, and cacheData removes collection-type entries from it in place.
     */
    List<IndexDTO> dropDatas = new ArrayList<>();
    Disposable dropViewTimer;
    /**
     * Comma-joined car ids built by setViewCarIds; sent as viewCarIds only when non-empty.
     */
    public String viewCarIds;// 历史浏览车型id
    /**
     * Holds the last lastPartId per page type and module id, so each collection request continues
     * from where the previous response ended.
     */
    CollectionHelper collectionHelper = new CollectionHelper();


    @Override
    public void fetchDropDatas(int refreshPage) {
        /*
        下拉刷新的时候： 车型库ID+经纬度+page
         */
        Map<String, String> params = new HashMap<>();
        // The page comes from the argument, not from dropDownPage, so the caller picks which page
        // is refreshed.
        params.put("page", String.valueOf(refreshPage));
        // Users with a uid of 0 or below send no author id.
        if (IUserInfoHolder.userInfo.getUid() > 0) params.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        // Location is optional: with no cached fix the request carries no coordinates.
        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        if (latLng != null) {
            params.put("latitude", "" + latLng.latitude);
            params.put("longitude", "" + latLng.longitude);
        }
        if (!TextUtils.isEmpty(viewCarIds)) {
            params.put("viewCarIds", viewCarIds);
        }

        addDisposable(IndexApi.Factory
                .getInstance()
                .fetchAction20041(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<IndexDTO>>() {

                    @Override
                    public void onSuccess(List<IndexDTO> data) {
                        // Element types are only checked when transform reads them.
                        displayDropResult(data);
                    }

                    // Shows the new items first, then prepends the raw list to dropDatas and
                    // re-caches the whole list, so the cache starts with the newest drop-down
                    // page.
                    void displayDropResult(List<IndexDTO> data) {
                        if (null!=view) {
                            view.displayDropDatas(transform(data));
                            dropDatas.addAll(0, data);
                            cacheData(dropDatas);
                        }

                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        // The base subscriber handles the error first; the view is told only while
                        // it is still attached.
                        super.onFailure(ex);
                        if (null != view) {
                            view.displayDropError();
                        }
                    }
                })
        );
    }

    @Override
    public void fetchMoreDatas(String lastScore, String lastPartId) {
        Map<String, String> params = new HashMap<>();
        // The id is fixed at 0; lastPartId and lastScore from the caller are added only when
        // non-empty.
        params.put("id", String.valueOf(0));
        params.put("page", String.valueOf(morePage));
        if (!TextUtils.isEmpty(lastPartId)) params.put("lastPartId", lastPartId);
        if (!TextUtils.isEmpty(lastScore)) params.put("lastScore", lastScore);
        if (IUserInfoHolder.userInfo.getUid() > 0) params.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        if (!TextUtils.isEmpty(viewCarIds)) params.put("viewCarIds",viewCarIds);
        LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
        if (latLng != null) {
            params.put("latitude", "" + latLng.latitude);
            params.put("longitude", "" + latLng.longitude);
        }
        addDisposable(IndexApi.Factory
                .getInstance()
                .fetchAction20040(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<IndexDTO>>() {

                    @Override
                    public void onSuccess(List<IndexDTO> data) {
                        displayMoreResult(data);
                    }

                    // Unlike the drop-down path, results are appended to dropDatas and not
                    // re-cached, so in this class the stored cache changes only on drop-down
                    // refreshes.
                    void displayMoreResult(List<IndexDTO> data) {
                        super.onSuccess(data);
                        if (null != view) {
                            dropDatas.addAll(data);
                            view.displayMoreDatas(transform(data));
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        super.onFailure(ex);
                        if (null != view) {
                            view.displayMoreError();
                        }
                    }
                })
        );
    }

    /**
     * Keeps each DTO whose getIndexItemVo is not null, then passes the list through MtgAdInjector
     * and, when the view's context resolves to an Activity, through MobAdInjector. Both receive
     * dropDownPage, even when converting load-more pages. Without an Activity only the first
     * injector runs and an error is logged.
     */
    public List<DataSet.Data> transform(List<IndexDTO> src) {
        List<DataSet.Data> tgt = new ArrayList<>();
        for (IndexDTO dto : src) {
            DataSet.Data vo = dto.getIndexItemVo();
            if (null != vo) tgt.add(vo);
        }

        List<DataSet.Data> ret = MtgAdInjector.injectV2("1", dropDownPage, 20, tgt);
         Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
        if (null != activity) {
             ret = MobAdInjector.injectV2(activity, "1", dropDownPage, ret);
        } else {
             L.e("lmsg", "mobad activity null");
        }

        return ret;
    }

    @Override
    public void fetchTodayTopicDatas() {
        addDisposable(IndexApi.Factory
                .getInstance()
                .fetchTodayTopicDatas()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicEntity>>() {

                    @Override
                    public void onSuccess(List<TopicEntity> data) {
                        displayTodayTopicResult(data);
                    }

                    void displayTodayTopicResult(List<TopicEntity> data) {
                        super.onSuccess(data);
                        // Wraps the topic list in a TopicRecommendListEntity for the view;
                        // failures go only to the base subscriber.
                        if (null != view) view.displayTodayTopicDatas(new TopicRecommendListEntity(data));
                    }

                    @Override
                    public void onFailure(RetrofitException ex) {
                        super.onFailure(ex);
                    }
                })
        );
    }

    @Override
    public void fetchCollectionDatas(final int pageType, final List<ModuleRequestEntity> requestEntities) {
        final HashMap<String,String> params = new HashMap<>();

        // Writes the stored lastPartId into each caller-supplied request entity before serializing
        // it, so the objects passed in are changed.
        for (ModuleRequestEntity entity : requestEntities) {
            String lastPartId = collectionHelper.getLastPartIdByModuleId(pageType, entity.getModuleId());
            entity.setLastPartId(lastPartId);
        }

        // The whole request list is sent as URL-encoded JSON in a single module parameter.
        params.put("module",URLEncoder.encode(GsonUtil.toJson(requestEntities)));

        // Drop-down requests use dropDownPage; any other page type uses morePage.
        params.put("page",String.valueOf(pageType==ModuleRequestEntity.TypePage.PAGE_DROP? dropDownPage: morePage));

        if (IUserInfoHolder.userInfo.getUid() > 0) params.put("autherId", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        addDisposable(IndexApi.Factory
                .getInstance()
                .fetchAction20042(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        // The untyped response is re-serialized and re-parsed so it can be read as
                        // a JsonObject keyed by module id.
                        String transToString = gson.toJson(data);

                        JsonParser parser = new JsonParser();  //创建JSON解析器
                        JsonObject result = (JsonObject) parser.parse(transToString);  //创建JsonObject对象

                        final List<ModuleListEntity> moduleListEntities = new ArrayList<>();

                        for (ModuleRequestEntity requestEntity : requestEntities) {

                            // A module id absent from the response gives a null array; Gson then
                            // yields a null list, which resets that module's lastPartId to empty.
                            JsonArray moduleArray = result.getAsJsonArray(requestEntity.getModuleId());

                            // One result entry is built per request entity, in request order,
                            // copying its id, type and key along with the page type.
                            ModuleListEntity moduleListEntity = new ModuleListEntity();
                            moduleListEntity.setModuleId(requestEntity.getModuleId());
                            moduleListEntity.setType(requestEntity.getType());
                            moduleListEntity.setAtomicIntegerKey(requestEntity.getAtomicIntegerKey());
                            moduleListEntity.setPageType(pageType);

                            List<ModuleEntity> moduleEntities = gson.fromJson(moduleArray, new TypeToken<List<ModuleEntity>>(){}.getType());
                            updateModuleLastPartId(pageType, moduleListEntity.getModuleId(), moduleEntities);
                            moduleListEntity.setModuleEntityList(moduleEntities);

                            moduleListEntities.add(moduleListEntity);
                        }

                        view.displayCollectionDatas(moduleListEntities);
                    }
                }));
    }

    @Override
    public void setViewCarIds(List<MotorHistoryPO> list) {
        // A null or empty list leaves the previous viewCarIds unchanged.
        if (Check.isListNullOrEmpty(list)) return;

        StringBuilder strB = new StringBuilder();
        // Joins car ids with commas, e.g. ids 12, 7 and 30 give "12,7,30".
        for (int i = 0; i < list.size() ; i++ ) {
            MotorHistoryPO po = list.get(i);
            if (i == 0) {

                strB.append(String.valueOf(po.carId));
            }else {
                strB.append("," + String.valueOf(po.carId));
            }
        }
        viewCarIds = strB.toString();
    }

    @Override
    public List<HomeTopItem> initTopicKingDatas() {
        // Returns a fixed list of five top shortcuts, each with a label, an icon and a type key;
        // the remaining arguments are empty.
        List<HomeTopItem> list = new ArrayList<>();
        list.add(new HomeTopItem("新车上市", R.drawable.home_icon_new,"","type_car_new",""));
        list.add(new HomeTopItem("热门车型", R.drawable.home_icon_hot,"","type_hot",""));
        list.add(new HomeTopItem("车辆对比", R.drawable.home_icon_pk,"","type_pk",""));
        list.add(new HomeTopItem("经销商", R.drawable.home_icon_jingxiaoshang,"","type_AGENCY",""));
        list.add(new HomeTopItem("附近的人", R.drawable.home_icon_people,"","type_near_user",""));
        return list;
    }

    @Override
    public void countDropViewTime(final int delaySeconds) {
        // The value is delayed by delaySeconds * 1000 ms, e.g. 3 gives 3000 ms, on the io
        // scheduler, then handled on the main thread. Each call replaces dropViewTimer, so
        // cancelDropViewCount disposes only the latest timer, while earlier ones stay registered
        // through addDisposable.
        dropViewTimer = Observable.just(delaySeconds)
                .delay(delaySeconds * 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        hideDropCountView(integer);
                    }

                    // The emitted value is ignored; the count view is hidden with 0.
                    void hideDropCountView(Integer totalTime) {
                        if (null != view){
                            view.showDropCountView(false,0);
                        }
                    }
                });

        addDisposable(dropViewTimer);
    }

    @Override
    public void cancelDropViewCount() {
        // Stops a pending timer if one is still running; the view is hidden either way, even when
        // no timer was started.
        if (null != dropViewTimer && !dropViewTimer.isDisposed()) dropViewTimer.dispose();
        view.showDropCountView(false,0);
    }

    @Override
    public void cacheData(List<IndexDTO> content) {
        // Null or empty input writes nothing and keeps the previous cache.
        if (Check.isListNullOrEmpty(content)) return;
        // 过滤合集类型数据
        for (Iterator<IndexDTO> iter = content.iterator(); iter.hasNext();) {
            IndexDTO dto = iter.next();
            // Removes entries from the given list itself; when dropDatas is passed in, they are
            // gone from the accumulated list too.
            if (null != dto && CollectionHelper.isCollectionType(dto.type)) iter.remove();
        }
        // At most the first 20 items are stored. This is a copy, so later changes to content do
        // not affect the delayed write.
        final List<IndexDTO> cachedList = new ArrayList<>((content.size() > 20) ? (content.subList(0, 20)) : content);
        // The write runs later on an io worker under the same key that fetchCacheData reads back.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                Task task = new Task("cache_home_recommend_task_v2", 1, GsonUtil.toJson(cachedList));
                TaskRepository.getInstance()
                        .saveTask(task);
            }
        },100, TimeUnit.MICROSECONDS);
    }

    @Override
    public void fetchCacheData() {
        // Type token for decoding the cached JSON back into a list of IndexDTO.
        TypeToken<List<IndexDTO>> cachedType = new TypeToken<List<IndexDTO>>() {
        };
        addDisposable(Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return loadCachedContent();
                    }

                    String loadCachedContent() {
                        Task task = TaskRepository.getInstance()
                                .getTask("cache_home_recommend_task_v2");
                        // A missing task yields an empty string, since fromCallable cannot emit
                        // null; the empty value sends the consumer to the network load.
                        String cachedContent = "";
                        if (null != task) cachedContent = task.content;
                        return cachedContent;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String content) throws Exception {
                            displayCachedResult(content);
                        }

                    void displayCachedResult(String content) throws Exception{
                        // Cached items are shown only if the JSON decodes to a non-empty list, and
                        // then no network request is made; otherwise the drop-down page is
                        // fetched.
                        if (!TextUtils.isEmpty(content)) {
                            List<IndexDTO> cachedList = GsonUtil.fromJson(content, cachedType.getType());
                            if (!Check.isListNullOrEmpty(cachedList)) {
                                if (null != view)
                                    view.displayCachedDatas(transform(cachedList));
                                return;
                            }
                        }
                        fetchDropDatas(dropDownPage);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An unreadable cache is skipped: the network load still starts.
                        fetchDropDatas(dropDownPage);
                    }
                }));
    }

    private void updateModuleLastPartId(int pageType, String key, List<ModuleEntity> moduleEntities) {
        // Keeps the lastPartId of the last entity in the module's response, or an empty string for
        // a null or empty list. fetchCollectionDatas reads it back for the next request of the
        // same page type and module.
        String lastPartId = Check.isListNullOrEmpty(moduleEntities)? "": moduleEntities.get(moduleEntities.size() - 1).getLastPartId();
        collectionHelper.updateLastPartIdByModuleId(pageType, key, lastPartId);
    }


}
