/*
 * Loads a tag feed and its banners for a Contact.View, first from the local TaskRepository cache
 * and then from the HomeTagApi service, and writes content back to that cache. Cache reads run on
 * an io thread and deliver on the main thread. Each subscription is registered through
 * addDisposable. Network tasks are copied into a DataSet.Data list and passed, with the page
 * number, through the Mtg and Mob ad injectors before the view receives them. The cacheEnd flag,
 * exposed by isLoadCacheEnd, tells a caller that the cached-task phase has finished, whether or
 * not anything was shown.
 */
package com.ralrarix.motorfans.modules.home.tag;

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
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.ad.mob.MobAdInjector;
import com.ralrarix.motorfans.ad.mtg.MtgAdInjector;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import osp.leobert.android.pandora.rv.DataSet;

public class HomeTagListPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * Set to true once the cached-task callback has run to its end or failed, even when nothing
     * was cached or shown. It is never reset to false.
     */
    private boolean cacheEnd = false;

    public HomeTagListPresenter(Contact.View view) {
        super(view);
    }


    /**
     * 从本地获取首页热贴数据
     *
     * @param key 缓存的Key
     */
    @Override
    public void fetchLocalTasks(String key) {
        // Reads the cached string off the main thread. A missing task yields an empty string, not
        // null, which fromCallable would reject with an error.
        addDisposable(Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return loadTaskContent();
            }

            public String loadTaskContent() {
                String content = "";
                // fetchLocalTasks and fetchLocalBanner both read through this repository by key,
                // so each must be given the key that saveLocalData used for that content.
                Task task = TaskRepository.getInstance().getTask(key);
                if (task != null)
                    content = task.content;
                return content;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                handleCachedTasks(o);
            }

            /**
             * 显示本地缓存过的帖子
             * @param taskCache 缓存过的帖子字符串
             * @throws Exception 数据错误
             */
            public void handleCachedTasks(String taskCache) throws Exception {
                if (!TextUtils.isEmpty(taskCache)) {
                    // A parse exception here goes to the error consumer, which ends the cache
                    // phase all the same.
                    List<IndexItemEntity> cachedTasks = GsonUtil.fromJson(taskCache, new TypeToken<List<IndexItemEntity>>() {
                    }.getType());
                    // A null or empty parse result shows nothing, but the cache phase still ends
                    // below.
                    if (!Check.isListNullOrEmpty(cachedTasks) && view != null) {
                        // The list is copied into a new list of DataSet.Data because a
                        // List<IndexItemEntity> cannot be passed where a List<DataSet.Data> is
                        // expected in Java generics.
                        view.showLocalTasks(new ArrayList<DataSet.Data>(cachedTasks));
                    }
                }
                // The flag is set before showCacheEnd, so a view that calls isLoadCacheEnd from
                // that callback already sees true.
                cacheEnd = true;
                view.showCacheEnd();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("lmsg", "local tasks load failed: " + throwable);
                // An unreadable cache is skipped: the network load still starts.
                cacheEnd = true;
                if (view != null) {
                    view.showCacheEnd();
                }
            }
        }));
    }

    /**
     * 从本地获取首页Banner
     *
     * @param key 缓存的Key
     */
    @Override
    public void fetchLocalBanner(String key) {
        // Reads cached content the same way fetchLocalTasks does, but for banners. This path never
        // touches cacheEnd and never calls showCacheEnd.
        addDisposable(Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return loadBannerContent();
            }

            public String loadBannerContent() {
                String content = "";
                Task task = TaskRepository.getInstance().getTask(key);
                if (task != null)
                    content = task.content;
                return content;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        handleCachedBanner(o);
                    }

                    public void handleCachedBanner(String bannerCache) throws Exception {
                        if (!TextUtils.isEmpty(bannerCache)) {
                            List<BannerEntity> data = GsonUtil.fromJson(bannerCache, new TypeToken<List<BannerEntity>>() {
                            }.getType());
                            if (!Check.isListNullOrEmpty(data) && view != null) {
                                // The cached list is wrapped the same way fetchBanner wraps the
                                // network list, so the view gets one BannerListEntity type from
                                // both sources.
                                BannerListEntity bLE = new BannerListEntity(data);
                                view.showLocalBanner(bLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed banner cache read is only logged, and the view gets no
                        // callback.
                        L.e("lmsg", "local banner load failed: " + throwable);
                    }
                }));
    }

    /**
     * Builds the query map for one page of tag tasks. The keys id, page and positionType are
     * always sent. The paging cursors lastScore and lastPartId are sent only when non-empty, so a
     * first page can be requested without them.
     */
    @Override
    public void fetchNetTasks(String id, int page, String positionType, String lastScore, String lastPartId) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("page", String.valueOf(page));
        data.put("positionType", positionType);
        if (!TextUtils.isEmpty(lastScore)) {
            data.put("lastScore", lastScore);
        }
        if (!TextUtils.isEmpty(lastPartId)) {
            data.put("lastPartId", lastPartId);
        }

        // The autherid key is added only when the uid is above zero. For example, uid 0 sends no
        // author key.
        if (IUserInfoHolder.userInfo.getUid() > 0) {
            data.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        }

        // Uses the last cached location fix rather than a fresh lookup. Without one, the latitude
        // and longitude keys are left out.
        LatLng myLocation = LocationManager.getInstance().getLatestLatLngFromCache();

        if (myLocation != null) {
            data.put("latitude", "" + myLocation.latitude);
            data.put("longitude", "" + myLocation.longitude);
        }
        addDisposable(
                HomeTagApi.Factory.getInstance()
                        .fetchAction20003(data)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(
                                new CommonRetrofitSubscriber() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // The subscriber hands back an untyped Object, so the list
                                        // type rests on this unchecked cast.
                                        handleNetTasks((List<IndexItemEntity>) o);
                                    }

                                    /**
                                     * 显示网络动态列表，并插入广告
                                     *
                                     * @param tasks 动态列表
                                     */
                                    void handleNetTasks(List<IndexItemEntity> tasks) {
                                        if (view != null) {
                                            List<DataSet.Data> mine = new ArrayList<>();

                                            // A null list becomes an empty one, so the view is
                                            // still called. Mtg ads are injected only into a
                                            // non-empty list. Mob ads are tried even on an empty
                                            // list, but only when the view's context resolves to
                                            // an Activity. Both injectors take the string "2" and
                                            // the page number.
                                            if (tasks != null) mine.addAll(tasks);

                                            // 插入mtg广告
                                            if(!Check.isListNullOrEmpty(tasks)) mine = MtgAdInjector.injectV2("2", page, mine);
                                            // 插入mob广告
                                            Activity act = ApplicationContext.getActivityContext(view.getAttachedContext());
                                            // Without an Activity, the Mob step is skipped and
                                            // logged, and the list goes out with only Mtg ads, if
                                            // any.
                                            if (act != null)
                                                mine = MobAdInjector.injectV2(act, "2", page, mine);
                                            else L.e("lmsg", "mobad activity null");

                                            view.showNetTasks(mine);
                                        }
                                    }

                                    @Override
                                    protected void onFailureCode(int errorCode, Result result) {
                                        // A server-side error code and a transport failure both
                                        // end in the same network error view.
                                        if (view != null) {
                                            view.showNetErrorView();
                                        }
                                    }

                                    @Override
                                    public void onFailure(RetrofitException ex) {
                                        // The base failure handling runs first, then the error
                                        // view is shown.
                                        super.onFailure(ex);
                                        if (view != null) {
                                            view.showNetErrorView();
                                        }
                                    }
                                }));
    }

    /**
     * Fetches banners for the tag id and wraps the list in a BannerListEntity for the view. No
     * failure method is overridden here, so on error the view gets no callback.
     */
    @Override
    public void fetchBanner(String id) {
        addDisposable(HomeTagApi.Factory.getInstance()
                .fetchBanner(id)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleBanner((List<BannerEntity>) o);
                    }

                    /**
                     * 显示Banner
                     *
                     * @param topics Banner信息
                     */
                    void handleBanner(List<BannerEntity> topics) {
                        if (view != null) {
                            // The entity is built and shown even when topics is null or empty.
                            BannerListEntity entity = new BannerListEntity(topics);
                            view.showBanner(entity);
                        }
                    }
                }));
    }

    /**
     * 是否加载了缓存
     *
     * @return true加载结束 false没加载完成
     */
    public boolean isLoadCacheEnd() {
        return cacheEnd;
    }

    /**
     * 缓存数据
     *
     * @param key     Key
     * @param content 内容
     */
    @Override
    public void saveLocalData(final String key, final String content) {
        // Runs the write on an io worker scheduled 100 microseconds out, so the caller's thread
        // does not wait for storage. The stored Task carries the literal 1 as its second argument.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                Task task = new Task(key, 1, content);
                TaskRepository.getInstance().saveTask(task);
            }
        }, 100, TimeUnit.MICROSECONDS);
    }
}
