/*
 * Loads the follow tab: the followed topics, the paged moment feed and, for collection items,
 * their module contents. On first show, fetchCacheData reads the saved first page on an io thread
 * and shows it, then always chains into fetchMomentList with the stored cursor. Each first page
 * from the network is turned into view objects and, without collection items and capped at 20
 * entries, written back as the new cache. Paging state is kept here and shared across calls:
 * mPage, lastStr and the per-module cursors in collectionHelper. Every request is added to the
 * presenter's disposables, and callbacks that touch the view check it for null first.
 */
package com.ralrarix.motorfans.modules.moment.follow.mvp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.data.httpcache.ICacheName;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.base.IndexDTO;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.IndexDVPresenter;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleListEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleRequestEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicItemEntity;
import com.ralrarix.motorfans.modules.home.recommend.CollectionHelper;
import com.ralrarix.motorfans.modules.moment.follow.Api;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页关注tab
 */
public class FollowPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * Key of the single cache record that fetchCacheData reads and cacheData overwrites.
     */
    private static final String CACHE_KEY = ICacheName.CACHE_HOME_FOLLOW;

    /**
     * The page the next fetchMomentList asks for. The view advances it after each page shown.
     */
    public int mPage = 1;

    /**
     * 分页游标: [0] id (lastPartId), [1] lastScore, [2] dateline (lastTime) of the last regular
     * item, filled by IndexDVPresenter.getFilterLastIds.
     */
    public String[] lastStr = new String[]{"", "", ""};

    /**
     * Holds one cursor per collection module; only fetch20042 reads and updates it.
     */
    CollectionHelper collectionHelper = new CollectionHelper();

    public FollowPresenter(@NonNull Contact.View view) {
        super(view);
    }

    /**
     * Sends the page, a fixed limit of 20 and the non-empty cursor values. For example, page 1
     * with all cursors empty sends only page, limit and, for a positive uid, autherid.
     */
    @Override
    public void fetchMomentList(final int page, String lastPartId, String lastTime, String lastScore) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("limit", "20");
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        if (!TextUtils.isEmpty(lastPartId)) params.put("lastPartId", lastPartId);
        if (!TextUtils.isEmpty(lastTime)) params.put("lastTime", lastTime);
        if (!TextUtils.isEmpty(lastScore)) params.put("lastScore", lastScore);

        addDisposable(Api.Factory.getInstance()
                .fetch22020(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<IndexDTO>>() {
                    @Override
                    public void onSuccess(List<IndexDTO> data) {
                        displayResult(data);
                    }

                    void displayResult(List<IndexDTO> data) {
                        if (null == view) return;
                        // A null answer is handled as an empty page, so the view still gets
                        // displayMomentList, with an empty list.
                        if (null == data) data = new ArrayList<>();
                        // The cursor comes from this page before the first page is cached, since
                        // caching drops the collection items in place.
                        IndexDVPresenter.getFilterLastIds(lastStr, data);
                        List<DataSet.Data> list = transform(data);
                        // Only page 1 replaces the cache; later pages are shown but never stored.
                        if (page == 1) cacheData(data);
                        view.displayMomentList(list);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        // The base failure handling runs first, then the view shows its error
                        // state if it is still attached.
                        if (null != view) view.displayMomentError();
                    }
                }));
    }

    @Override
    public void getTopicList() {
        Map<String, String> params = new HashMap<>();
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherid", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(Api.Factory.getInstance()
                .fetchFollowTopicList(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<List<TopicItemEntity>>() {
                    @Override
                    public void onSuccess(List<TopicItemEntity> data) {
                        if (null != view) view.displayTopicList(data);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // The topics already shown are kept.
                        L.e("FollowPresenter", "fetchFollowTopicList failed");
                    }
                }));
    }

    /**
     * Shows the cached first page, then asks the network for the first page.
     */
    @Override
    public void fetchCacheData() {
        // The cache is read on an io thread, and parsing and display happen on the main thread.
        // Whether the read succeeds or fails, the network request for mPage follows, so the cache
        // never replaces a fresh fetch.
        addDisposable(Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask(CACHE_KEY);
                        // An empty string stands for "no cache", because RxJava 2 does not let
                        // fromCallable emit null.
                        return null == task || null == task.content ? "" : task.content;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String content) throws Exception {
                        // Once the view is gone, neither the cache nor the network page is loaded.
                        if (null == view) return;
                        if (!TextUtils.isEmpty(content)) {
                            List<IndexDTO> cached = GsonUtil.fromJson(content, new TypeToken<List<IndexDTO>>() {
                            }.getType());
                            // A cache that parses to null or to an empty list is not shown, but
                            // the network page still loads.
                            if (!Check.isListNullOrEmpty(cached)) {
                                view.displayCacheList(transform(cached));
                            }
                        }
                        fetchMomentList(mPage, lastStr[0], lastStr[2], lastStr[1]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("FollowPresenter", "fetchCacheData " + throwable.getMessage());
                        // Reached when the read throws or when parsing in the success consumer
                        // throws, so the page is still requested.
                        fetchMomentList(mPage, lastStr[0], lastStr[2], lastStr[1]);
                    }
                }));
    }

    /**
     * Each request gets its module's cursor for page 2 and on (the follow tab only pages down).
     */
    @Override
    public void fetch20042(final List<ModuleRequestEntity> list) {
        // The follow tab only pages forward, so every cursor is looked up and stored under
        // PAGE_MORE.
        final int pageType = ModuleRequestEntity.TypePage.PAGE_MORE;
        Map<String, String> params = new HashMap<>();
        for (ModuleRequestEntity item : list) {
            // This changes the caller's request objects before they are serialized, so each cursor
            // travels inside the module JSON.
            item.setLastPartId(collectionHelper.getLastPartIdByModuleId(pageType, item.getModuleId()));
        }
        // The whole request list goes as one URL-encoded JSON string; URLEncoder.encode without a
        // charset uses the platform default.
        params.put("module", URLEncoder.encode(GsonUtil.toJson(list)));
        // Reads the presenter's current mPage rather than a parameter, so it reflects whatever
        // page the view has set when it makes the call.
        params.put("page", String.valueOf(mPage));
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            params.put("autherId", String.valueOf(IUserInfoHolder.userInfo.getUid()));
        }
        addDisposable(Api.Factory.getInstance()
                .fetchAction20042(params)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        Gson gson = new Gson();
                        // The untyped answer is serialized again and parsed as a JSON object keyed
                        // by module id.
                        JsonObject result = (JsonObject) new JsonParser().parse(gson.toJson(data));
                        List<ModuleListEntity> moduleList = new ArrayList<>();
                        for (ModuleRequestEntity request : list) {
                            // A module id missing from the answer gives a null array, which Gson
                            // turns into a null list; the cursor below then becomes "".
                            JsonArray array = result.getAsJsonArray(request.getModuleId());
                            ModuleListEntity entity = new ModuleListEntity();
                            entity.setModuleId(request.getModuleId());
                            entity.setType(request.getType());
                            entity.setAtomicIntegerKey(request.getAtomicIntegerKey());
                            entity.setPageType(pageType);
                            List<ModuleEntity> modules = gson.fromJson(array, new TypeToken<List<ModuleEntity>>() {
                            }.getType());
                            // The next cursor is the lastPartId of the final entry: three entries
                            // give the third one's id. An empty result resets the cursor to "".
                            String lastPartId = Check.isListNullOrEmpty(modules) ? "" : modules.get(modules.size() - 1).getLastPartId();
                            collectionHelper.updateLastPartIdByModuleId(pageType, request.getModuleId(), lastPartId);
                            entity.setModuleEntityList(modules);
                            moduleList.add(entity);
                        }
                        // One entity per request, in request order, is handed to the view in one
                        // call.
                        if (null != view) view.showModuleView(moduleList);
                    }
                }));
    }

    /**
     * Moments become MomentWholeVo, the rest the home feed's view objects; items without one are
     * dropped.
     */
    private List<DataSet.Data> transform(List<IndexDTO> src) {
        // Keeps the order of src but skips null DTOs and DTOs without a view object, so the result
        // can be shorter than src.
        List<DataSet.Data> tgt = new ArrayList<>();
        for (IndexDTO dto : src) {
            if (null == dto) continue;
            DataSet.Data vo = dto.getIndexItemVo();
            if (null != vo) tgt.add(vo);
        }
        return tgt;
    }

    /**
     * Keeps the first page (collections removed, at most 20 items) for the next first show.
     */
    private void cacheData(List<IndexDTO> data) {
        List<IndexDTO> content = new ArrayList<>();
        for (IndexDTO dto : data) {
            // Nulls and collection items are left out of the cache.
            if (null != dto && !CollectionHelper.isCollectionType(dto.type)) content.add(dto);
        }
        // For example, 25 kept items are cut to the first 20; subList is a view of content, which
        // is not changed afterwards.
        final List<IndexDTO> cachedList = content.size() > 20 ? content.subList(0, 20) : content;
        // The write runs on an io worker after a 100-microsecond delay, so the calling thread
        // never does it.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                TaskRepository.getInstance().saveTask(new Task(CACHE_KEY, 1, GsonUtil.toJson(cachedList)));
            }
        }, 100, TimeUnit.MICROSECONDS);
    }
}
