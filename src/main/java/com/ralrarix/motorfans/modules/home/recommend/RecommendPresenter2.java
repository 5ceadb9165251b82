/*
 * Drives the home recommend feed by first reading three cached JSON sections (topics,
 * recommendations, task items) from the task repository on an io thread, handing them to the view,
 * and then starting fetchDropData, which fires the topic, recommend and 20041 requests
 * independently. Item lists from 20040 and 20041 are mixed with entries from two ad injectors
 * before the view gets them. Module requests (20042) send a per-module lastPartId kept in
 * collectionHelper, and each response's last item updates it so the next request continues from
 * there. The page counters are only read here and are changed by callers through the setters.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.app.Activity;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.http.Result;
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
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.bean.RecommendCacheDTO;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页推荐
 */
public class RecommendPresenter2 extends BasePresenter<Contact2.View> implements Contact2.Presenter {

    /**
     * Set true only after showCache has pushed the cached sections; it stays false when reading
     * the cache fails and onError goes straight to the network.
     */
    boolean loadCacheEnd = false;
    boolean dropViewShown = false;
    /**
     * Page sent with 20040 requests and passed to both ad injectors, which receive it along with
     * the item list.
     */
    int page=1;
    /**
     * Pull-down page: fetchDropData sends it to 20041, and fetch20042 uses it instead of its page
     * argument when pageFrom is PAGE_DROP.
     */
    int dropDownPage=1;
    /**
     * Held apart from the shared disposables so cancelDropViewCount can stop a pending timer
     * before it fires.
     */
    Disposable dropCountDisposable;
    /**
     * Stores the last lastPartId seen per page type and module id, read before each 20042 request
     * and written after each response.
     */
    CollectionHelper collectionHelper;

    public RecommendPresenter2(Contact2.View view) {
        super(view);
        collectionHelper=new CollectionHelper();
    }

    /**
     * Shows the three cached sections first, then starts the network refresh. If reading the cache
     * errors, onError starts fetchDropData without showing any cache.
     */
    @Override
    public void fetchCacheData() {
        // zip waits for one item from each source; loadTask emits exactly one Task per key, an
        // empty one when nothing is stored, so zip produces a single DTO.
        addDisposable(Flowable.zip(
                loadTask("cache_home_recommend_topic"),
                loadTask("cache_home_recommend_recommend"),
                loadTask("cache_home_recommend_task_v2"),
                new Function3<Task, Task, Task, RecommendCacheDTO>() {
                    @Override
                    public RecommendCacheDTO apply(Task topicCache, Task recommendCache, Task taskCache) throws Exception {
                        RecommendCacheDTO recommendCacheDTO=new RecommendCacheDTO();
                        // A Task with empty content counts as missing, so the placeholder from
                        // loadTask leaves that section unset and the DTO reports it empty.
                        if (null!=topicCache&&!TextUtils.isEmpty(topicCache.content)){
                            recommendCacheDTO.setCacheTopic(topicCache);
                        }
                        if (null!=recommendCache&&!TextUtils.isEmpty(recommendCache.content)){
                            recommendCacheDTO.setCacheRecommend(recommendCache);
                        }
                        if (null!=taskCache&&!TextUtils.isEmpty(taskCache.content)){
                            recommendCacheDTO.setCacheTask(taskCache);
                        }
                        return recommendCacheDTO;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<RecommendCacheDTO>() {
                    @Override
                    public void onNext(RecommendCacheDTO recommendCacheDTO) {
                        showCache(recommendCacheDTO);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed cache read still starts the network refresh, but shows nothing
                        // and leaves loadCacheEnd false.
                        fetchDropData();
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Each present section is parsed back from JSON and shown; the topic section
                    // is skipped when it parses to an empty list, while the recommend and task
                    // sections are shown as parsed.
                    private void showCache(RecommendCacheDTO recommendCacheDTO){
                        if (null!=recommendCacheDTO.getCacheTopic()){
                            List<TopicEntity> topicList = GsonUtil.fromJson(recommendCacheDTO.getCacheTopic().content, new TypeToken<List<TopicEntity>>(){}.getType());
                            if (Check.isListNullOrEmpty(topicList)) {
                            } else {
                                TopicRecommendListEntity entity = new TopicRecommendListEntity(topicList);
                                if (null!=view)
                                    view.showLocalTopic(entity);
                            }
                        }
                        if (null!=recommendCacheDTO.getCacheRecommend()){
                            List<RecommendEntity> recommendList = GsonUtil.fromJson(recommendCacheDTO.getCacheRecommend().content, new TypeToken<List<RecommendEntity>>() {
                            }.getType());
                            RecommendListEntity entity = new RecommendListEntity(recommendList);
                            if (null!=view)
                                view.showLocalRecommend(entity);
                        }
                        if (null!=recommendCacheDTO.getCacheTask()){
                            List<IndexItemEntity> taskList = GsonUtil.fromJson(recommendCacheDTO.getCacheTask().content, new TypeToken<List<IndexItemEntity>>() {
                            }.getType());
                            if (null!=view)
                                view.showLocalTask(taskList);
                        }
                        loadCacheEnd=true;
                        // The state view is dismissed only when at least one section came from
                        // cache; otherwise it stays up until the network data arrives.
                        if (!recommendCacheDTO.isEmpty()){
                            view.dismissStateView();
                        }
                        // The network refresh starts after the cache has been shown, so fresh data
                        // replaces the cached data.
                        fetchDropData();
                    }
                }));
    }

    @Override
    public void fetchNet20040(String lastScore, String lastPartId) {
        // Optional keys are added only when they have a value; for example, a logged-out user (uid
        // 0) with no cached location on page 2 sends just {id=0, page=2}.
        Map<String, String> rxParams = new HashMap<>();

        rxParams.put("id", String.valueOf(0));
        rxParams.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(lastPartId)) {
            rxParams.put("lastPartId", lastPartId);
        }
        if (!TextUtils.isEmpty(lastScore)) {
            rxParams.put("lastScore", lastScore);
        }
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            rxParams.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }

        LatLng latestLatLngFromCache = LocationManager.getInstance().getLatestLatLngFromCache();
        if (null != latestLatLngFromCache) {
            rxParams.put("latitude", "" + latestLatLngFromCache.latitude);
            rxParams.put("longitude", "" + latestLatLngFromCache.longitude);
        }

        // Both an error code and a transport failure show the net error view; success hands the
        // list to handleTasks.
        addDisposable(getApi()
                .fetchAction20040(rxParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTasks((List<IndexItemEntity>) data);
                    }

                    @Override
                    protected void onFailureCode(int code, Result result) {
                        if (null != view) {
                            view.showNetErrorView();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        if (null != view) {
                            view.showNetErrorView();
                        }
                    }

                    // A null list becomes empty. Ads are injected only into a non-empty list, Mtg
                    // first and then Mob, which needs an Activity from the attached context.
                    // Without one, the error is logged and the list is shown without Mob ads. Any
                    // exception is logged and showTasks is skipped.
                    private void handleTasks(List<IndexItemEntity> t) {
                        if (null != view) {
                            try {
                                List<DataSet.Data> datas = new ArrayList<>();
                                if (null != t) {
                                    datas.addAll(t);
                                }
                                if (!Check.isListNullOrEmpty(t)) {
                                    datas = MtgAdInjector.injectV2("1", page, datas);
                                    Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
                                    if (null != activity) {
                                        datas = MobAdInjector.injectV2(activity, "1", page, datas);
                                    } else {
                                        L.e("lmsg", "mobad activity null");
                                    }
                                }
                                view.showTasks(datas);
                            } catch (Exception e) {
                                e.printStackTrace();
                                L.e("lmsg", e.getMessage());
                            }
                        }
                    }
                })
        );
    }

    @Override
    public void countDropViewTime(int delaySeconds) {
        // Emits delaySeconds after delaySeconds*1000 ms (3 gives 3000 ms), then hides the drop
        // count view on the main thread.
        dropCountDisposable= Observable.just(delaySeconds)
                .delay(delaySeconds*1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissDropView(integer);
                    }

                    private void dismissDropView(Integer delaySeconds) {
                        if (null != view) {
                            view.showDropCountView(false,0);
                        }
                    }
                });
        // Also registered with the shared disposables, so the timer is cleared with the presenter.
        addDisposable(dropCountDisposable);
    }

    @Override
    public void cancelDropViewCount() {
        // Disposes only a timer that is still pending, then hides the view at once instead of
        // waiting for the delay.
        if (null != dropCountDisposable && !dropCountDisposable.isDisposed()) {
            dropCountDisposable.dispose();
        }
        view.showDropCountView(false,0);
    }

    @Override
    public void fetchDropData() {
        // The three requests run separately with no ordering, so the view may receive topics,
        // recommendations and drop data in any order.
        fetchNetTopic();
        fetchNetRecommend();
        fetch20041(dropDownPage);
    }

    @Override
    public void fetchNetTopic() {
        addDisposable(getApi()
                .fetchTopicList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTopics((List<TopicEntity>) data);
                    }

                    // Topic failures are ignored, so the view keeps whatever it already shows.
                    @Override
                    public void onFailure(RetrofitException e) {

                    }

                    private void handleTopics(List<TopicEntity> t) {
                        if (null!=view){
                            // The list is wrapped as received, even when it is null or empty.
                            TopicRecommendListEntity entity = new TopicRecommendListEntity(t);
                            view.showTopic(entity);
                        }
                    }
                })
        );
    }

    @Override
    public void fetchNetRecommend() {
        addDisposable(getApi()
                .fetchRecommendList("1", "1")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleRecommend((List<RecommendEntity>) data);
                    }

                    // Recommend failures are ignored, like topic failures.
                    @Override
                    public void onFailure(RetrofitException e) {

                    }

                    private void handleRecommend(List<RecommendEntity> t) {
                        if (null!=view){
                            // Unlike the cache path, the entity is built empty and then given the
                            // list field.
                            RecommendListEntity entity = new RecommendListEntity();
                            entity.recommendList = t;
                            view.showRecommend(entity);
                        }
                    }
                })
        );
    }

    @Override
    public void fetch20041(int page) {
        // Same optional autherid and location rules as 20040, but with no id, lastScore or
        // lastPartId.
        Map<String, String> rxParams = new HashMap<>();
        rxParams.put("page", String.valueOf(page));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            rxParams.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }
        LatLng latestLatLngFromCache = LocationManager.getInstance().getLatestLatLngFromCache();
        if (null != latestLatLngFromCache) {
            rxParams.put("latitude", "" + latestLatLngFromCache.latitude);
            rxParams.put("longitude", "" + latestLatLngFromCache.longitude);
        }

        addDisposable(getApi()
                .fetchAction20041(rxParams)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleDropData((List<IndexItemEntity>) data);
                    }

                    // Unlike 20040, ads are injected even into an empty list, so a refresh that
                    // returns no items can still show injected entries.
                    private void handleDropData(List<IndexItemEntity> list) {
                        if (null != view) {
                            List<DataSet.Data> datas = new ArrayList<>();
                            if (null != list) {
                                datas.addAll(list);
                            }
                            List<DataSet.Data> list1 = MtgAdInjector.injectV2("1", page, datas);
                            Activity activity = ApplicationContext.getActivityContext(view.getAttachedContext());
                            if (null != activity) {
                                list1 = MobAdInjector.injectV2(activity, "1", page, list1);
                            } else {
                                L.e("lmsg", "mobad activity null");
                            }
                            view.showDropData(list1);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The base handling runs first, then the view switches to its drop error
                        // state.
                        super.onFailure(e);
                        view.showDropError();
                    }
                }));
    }

    @Override
    public void fetch20042(int pageFrom,int page, List<ModuleRequestEntity> list) {
        HashMap<String,String> map=new HashMap<>();
        // Each request entity gets the lastPartId stored for this page type and module before
        // serialization, and this changes the objects in the caller's list.
        for (ModuleRequestEntity item:list){
            item.setLastPartId(collectionHelper.getLastPartIdByModuleId(pageFrom,item.getModuleId()));
        }

        String json = GsonUtil.toJson(list);
        // The whole module list goes as one URL-encoded JSON string in the module parameter.
        map.put("module", URLEncoder.encode(json));
        String pageStr;
        // A pull-down request uses dropDownPage; any other page type uses the page argument.
        if (pageFrom==ModuleRequestEntity.TypePage.PAGE_DROP){
            pageStr=dropDownPage+"";
        }else {
            pageStr=page+"";
        }
        map.put("page",pageStr);

        addDisposable(getApi()
                .fetchAction20042(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        L.e("fetch20042",String.valueOf(data));
                        Gson gson=new Gson();
                        // The response is turned back into JSON so each module's array can be read
                        // by its moduleId key.
                        String json = gson.toJson(data);
                        JsonParser parser=new JsonParser();
                        JsonObject element = (JsonObject) parser.parse(json);
                        List<ModuleListEntity> result=new ArrayList<>();

                        // Results follow the order of the request list, one ModuleListEntity per
                        // requested module, tagged with its type, key and page type.
                        for (ModuleRequestEntity moduleRequestEntity:list){
                            JsonArray asJsonArray = element.getAsJsonArray(moduleRequestEntity.getModuleId());
                            ModuleListEntity listEntity=new ModuleListEntity();
                            listEntity.setModuleId(moduleRequestEntity.getModuleId());
                            listEntity.setType(moduleRequestEntity.getType());
                            listEntity.setAtomicIntegerKey(moduleRequestEntity.getAtomicIntegerKey());
                            listEntity.setPageType(pageFrom);
                            List<ModuleEntity> moduleEntityList = gson.fromJson(asJsonArray, new TypeToken<List<ModuleEntity>>(){}.getType());
                            // Stores this response's continuation point before the view is
                            // updated, so the next request for the module starts after it.
                            updateLastPartId(pageFrom,listEntity.getModuleId(),moduleEntityList);
                            listEntity.setModuleEntityList(moduleEntityList);

                            result.add(listEntity);
                        }
                        view.showModuleView(result);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }
                }));
    }

    //更新lastPartId
    private void updateLastPartId(@ModuleRequestEntity.TypePage int pageType, String moduleId, List<ModuleEntity> list) {
        // An empty or null list stores an empty lastPartId for the module; otherwise the last
        // item's value is stored (for three items, the third one's).
        String lastPartId="";
        if (Check.isListNullOrEmpty(list)){

        }else {
            lastPartId=list.get(list.size() - 1).getLastPartId();
        }

        collectionHelper.updateLastPartIdByModuleId(pageType,moduleId,lastPartId);
    }

    @Override
    public void cacheLoalData(final String key, final String content) {
        // Saves the content as a Task under the key on an io worker after a 100-microsecond delay,
        // so fetchCacheData can read it back by that key.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                Task task =new Task(key, 1, content);
                TaskRepository.getInstance().saveTask(task);
            }
        }, 100, TimeUnit.MICROSECONDS);
    }

    private Flowable<Task> loadTask(final String key){
        // defer makes the repository read happen at subscription time on the io thread, not when
        // the Flowable is built.
        return Flowable.defer(new Callable<Flowable<Task>>() {
            @Override
            public Flowable<Task> call() throws Exception {
                Task task = TaskRepository.getInstance().getTask(key);
                if (null == task) {
                    // Replaces a missing entry with an empty Task, because Flowable.just cannot
                    // take null and zip needs one item from every source.
                    task = new Task();
                }
                return Flowable.just(task);
            }
        });
    }

    private RecommendApi2 getApi() {
        return RecommendApi2.Factory.getInstance();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDropDownPage() {
        return dropDownPage;
    }

    public void setDropDownPage(int dropDownPage) {
        this.dropDownPage = dropDownPage;
    }

    public boolean isLoadCacheEnd() {
        return loadCacheEnd;
    }

    /**
     * Counts only IndexItemEntity entries whose digest is not 4, so injected ad entries are left
     * out; for example, [item with digest 0, ad, item with digest 4] gives 1.
     */
    public int getDropCnt(List<DataSet.Data> datas){
        int cnt=0;
        for (DataSet.Data data:datas){
            if (data instanceof IndexItemEntity && 4!=((IndexItemEntity)data).getDigest()){
                cnt++;
            }
        }
        return cnt;
    }
}
