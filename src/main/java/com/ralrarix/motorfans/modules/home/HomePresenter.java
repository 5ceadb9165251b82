/*
 * Drives the home screen. It loads the category tabs from the local cache, or from the network
 * when the cache is empty. It rotates hot search keywords every five seconds and reads the
 * unread-message count for a logged-in user. Banners and the top brand grid are shown first from
 * stored JSON tasks, then from the network, which rewrites those tasks. Each subscription is
 * registered through addDisposable, and every view call is guarded by a null check on view; the
 * hot-key methods share keyIndex, hotSearchKeys and hotKeyTimer.
 */
package com.ralrarix.motorfans.modules.home;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.TimeUtil;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.home.bean.HomeTopEntity;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.recommend.RecommendApi;
import com.ralrarix.motorfans.modules.home.top.entity.HomeTopItem;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class HomePresenter extends BasePresenter<HomeContact.View> implements HomeContact.Presenter {
    /**
     * Position in hotSearchKeys of the next keyword to show; reset to 0 when a new list arrives
     * and wrapped back to 0 after the last entry.
     */
    private int keyIndex = 0;
    /**
     * intervalKeys reads this on every tick, so it must hold at least one entry before the timer
     * starts; getHotSearchKeys starts the timer only in that case.
     */
    private List<RecommendEntity> hotSearchKeys;
    /**
     * Current rotation subscription, kept so a newly fetched list can stop the old timer before
     * starting another; otherwise two timers would advance keyIndex together.
     */
    private Disposable hotKeyTimer;
    /**
     * Passed to the view along with the categories; it stays true when they came from the database
     * and is set false as soon as the network path is chosen.
     */
    boolean tabCacheEnabled = true;

    public HomePresenter(HomeContact.View view) {
        super(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void getHomeLable() {
        // The flowable is built on the calling thread, so the cache read inside
        // getHomeLableFlowable runs there; subscribeOn only affects the network request, if one is
        // made.
        addDisposable(getHomeLableFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<List<CategoryEntity>>() {
                    @Override
                    public void onNext(List<CategoryEntity> categoryEntities) {
                        showCategories(categoryEntities);
                    }

                    protected void showCategories(List<CategoryEntity> categoryEntities) {
                        if (view != null)
                            view.showCategorys(categoryEntities, tabCacheEnabled);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On a failed load the view is switched to its empty-tab state instead of
                        // receiving categories.
                        L.e(t.toString());
                        if (view != null)
                            view.showEmptyTabView();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Reads the cached categories synchronously and returns them as a one-item flowable when the
     * list is non-empty; otherwise it returns the network flowable, which also clears
     * tabCacheEnabled. For example, five cached categories are emitted as they are and the view
     * gets tabCacheEnabled true.
     */
    public Flowable<List<CategoryEntity>> getHomeLableFlowable() {
        Flowable<List<CategoryEntity>> cacheList = loadCachedCategories();
        // Unwraps the single list that loadCachedCategories put into Flowable.just, so its
        // emptiness can be checked before choosing the source.
        List<CategoryEntity> rst = cacheList.toList().blockingGet().get(0);
        if (cacheList != null && !Check.isListNullOrEmpty(rst)) {
            L.d("首页标签从db中获取");

        } else {
            L.d("首页标签从网络中获取");
            cacheList = fetchCategoriesFromNet();
        }

        return cacheList;
    }

    /**
     * 获取消息数量
     */
    @Override
    public void getMessageStatusFromNet() {

        //判断是否已经登陆
        if (!Utility.checkHasLogin()) {
            // A visitor triggers no request and the view gets no showMessage call.
            return;
        }
        // The user id is sent as a string, and onSuccess casts the response to MessageEntity.
        addDisposable(HomeApi.Factory.getInstance()
                .httpGetMessageCnt(String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object obj) {
                        showMessage((MessageEntity) obj);
                    }

                    protected void showMessage(MessageEntity messageEntity) {
                        if (null != view)
                            view.showMessage(messageEntity);
                    }

                }));
    }

    @Override
    public void getHotSearchKeys() {
        // On success the handler replaces the keyword list and restarts the rotation from the
        // first entry.
        addDisposable(HomeApi.Factory.getInstance().fetchRecommendList(String.valueOf(2), String.valueOf(1))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleHotSearchKeys((List<RecommendEntity>) obj);
                    }

                    protected void handleHotSearchKeys(List<RecommendEntity> list) {
                        // The old timer is stopped before the list and index are replaced, so it
                        // cannot read the new list at a stale index.
                        if (hotKeyTimer != null) {
                            hotKeyTimer.dispose();
                        }
                        keyIndex = 0;
                        HomePresenter.this.hotSearchKeys = list;
                        // Rotation starts only for a non-empty list; with an empty or null list no
                        // timer runs and no keyword is shown.
                        if (!Check.isListNullOrEmpty(hotSearchKeys)) {
                            intervalKeys();
                        }
                    }
                })
        );
    }

    @Override
    public void intervalKeys() {
        // Emits at once and then every five seconds; the disposable is tracked by the presenter
        // and also stored in hotKeyTimer, so a later fetch can stop this timer alone.
        addDisposable(hotKeyTimer = Observable.interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        showNextKey((Long) o);
                    }

                    protected void showNextKey(Long aLong) {
                        if (view != null) {
                            view.showHotSearchKey(hotSearchKeys.get(keyIndex).subject);
                        }
                        // Advances the cursor with wraparound: with three keys the view gets
                        // entries 0, 1, 2, 0 at 0, 5, 10 and 15 seconds. The cursor moves even
                        // while view is null.
                        if (keyIndex == hotSearchKeys.size() - 1) {
                            keyIndex = 0;
                        } else {
                            keyIndex++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public List<HomeTopItem> getTopGridData() {
        // Builds a new fixed list on each call, with no network or cache access; each item carries
        // a label, a drawable and a type key such as type_hot.
        List<HomeTopItem> list = new ArrayList<>();
        list.add(new HomeTopItem("热门车型", R.drawable.home_icon_hot, "", "type_hot", ""));
        list.add(new HomeTopItem("车辆对比", R.drawable.home_icon_pk, "", "type_pk", ""));
        list.add(new HomeTopItem("我的关注", R.drawable.home_icon_guanzhu, "", "type_follow", ""));
        list.add(new HomeTopItem("经销商", R.drawable.home_icon_jingxiaoshang, "", "type_AGENCY", ""));
        list.add(new HomeTopItem("附近摩友", R.drawable.home_icon_people, "", "type_near_user", ""));
        return list;
    }

    /**
     * Reads the stored task named by encryptCacheKey on the IO scheduler and parses its JSON as a
     * banner list on the main thread; a failed read or parse is only logged.
     */
    @Override
    public void fetchBannerFromLocal(final String encryptCacheKey) {
        //先在IO线程查本地banner信息，再在主线程解析
        addDisposable(Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return loadTaskContent();
                    }

                    // Returns an empty string when no task is stored, and the consumer then skips
                    // parsing.
                    private String loadTaskContent() {
                        String bannerJson = "";
                        Task bannerTask = TaskRepository.getInstance().getTask(encryptCacheKey);
                        if (bannerTask != null) {
                            bannerJson = bannerTask.content;
                        }
                        return bannerJson;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String bannerContent) throws Exception {
                        handleCachedBanner(bannerContent);
                    }

                    private void handleCachedBanner(String result) throws Exception {
                        if (!TextUtils.isEmpty(result)) {
                            List<BannerEntity> banner = GsonUtil.fromJson(result, new TypeToken<List<BannerEntity>>() {
                            }.getType());
                            if (!Check.isListNullOrEmpty(banner)) {
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.e("lmsg", "local banner load failed: " + throwable);
                    }
                }));
    }

    /**
     * Requests the banner list with argument "0", shows it, then stores the same list as JSON
     * under the key that fetchBannerFromDB reads, so a later local load can show it before the
     * network answers.
     */
    @Override
    public void httpGetBanner() {
        addDisposable(RecommendApi.Factory.getInstance()
                .fetchBannerList("0")
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleBanners((List<BannerEntity>) obj);

                    }

                    protected void handleBanners(List<BannerEntity> list) {
                        if (null != view)
                            view.showBanner(new BannerListEntity(list));

                        /*---  直接存数据库同步更新  ---*/
                        Task task = new Task("cache_home_recommend_banner", 1, GsonUtil.toJson(list));
                        // The task is saved even when view is null, so the cache is refreshed
                        // whether or not anything was shown.
                        TaskRepository.getInstance().saveTask(task);
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                    }

                }));
    }


    /**
     * Shows the cached banners first and then requests fresh ones in every case: httpGetBanner
     * runs after a cache hit, after a miss and after a read error, so the network result follows
     * what came from the database.
     */
    @Override
    public void fetchBannerFromDB() {
        //嵌套异步：先在IO线程查本地banner信息，再UI层展示
        addDisposable(Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return loadTaskContent();
                    }

                    private String loadTaskContent() {
                        String bannerJson = "";
                        Task bannerTask = TaskRepository.getInstance().getTask("cache_home_recommend_banner");
                        if (bannerTask != null) {
                            bannerJson = bannerTask.content;
                        }
                        return bannerJson;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String bannerContent) throws Exception {
                        handleCachedBanner(bannerContent);
                    }

                    private void handleCachedBanner(String result) throws Exception {
                        // An empty string means no stored task; parsing is skipped and only the
                        // network request follows.
                        if (!TextUtils.isEmpty(result)) {
                            List<BannerEntity> banner = GsonUtil.fromJson(result, new TypeToken<List<BannerEntity>>() {
                            }.getType());
                            if (!Check.isListNullOrEmpty(banner)) {
                                if (null != view)
                                    view.showLocalBanner(banner);
                            }
                        }
                        httpGetBanner();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An unreadable cache is skipped: fresh banners are still requested.
                        L.e("lmsg", "local banner load failed: " + throwable);
                        httpGetBanner();
                    }
                }));
    }

    /**
     * 获取推荐页面本地数据
     */
    @Override
    public void fetchRecommendTopDataFromDB() {
        // Loads the brand grid that fetchRecommendTopDataFromNet caches under the same task key,
        // and hands the view a list in every case, empty when nothing is stored.
        addDisposable(Flowable
                .fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return loadTaskContent();
                    }

                    private String loadTaskContent() {
                        String gridJson = "";
                        Task task = TaskRepository.getInstance().getTask("cache_hoem_top_grid");
                        if (task != null) {
                            gridJson = task.content;
                        }
                        return gridJson;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String gridList) throws Exception {
                        handleTopData(gridList);
                    }

                    private void handleTopData(String gridList) throws Exception {
                        ArrayList<BrandEntity> list;
                        // A missing cache yields an empty list instead of null, so the view is
                        // called the same way in both cases.
                        if (!TextUtils.isEmpty(gridList)) {
                            list = GsonUtil.fromJson(gridList, new TypeToken<ArrayList<BrandEntity>>() {
                            }.getType());
                        } else {
                            list = new ArrayList<>();
                        }
                        if (null != view)
                            view.showTopDataFromDb(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An unreadable cache counts as an empty one.
                        L.e("lmsg", "local top grid load failed: " + throwable);
                        if (null != view)
                            view.showTopDataFromDb(new ArrayList<BrandEntity>());
                    }
                }));
    }

    /**
     * 获取推荐页面网络数据
     */
    @Override
    public void fetchRecommendTopDataFromNet(final boolean shouldShow) {

        // The current day in yyyyMMdd form is appended as the query string, giving each calendar
        // day a distinct request URL.
        String currDateAppend = TimeUtil.getCurrentTimeInString(new SimpleDateFormat("yyyyMMdd"));
        String configUrl = "http://res.app.example/oss/clientconfig/conf/recommend_index_brand.json?" + currDateAppend;

        addDisposable(RecommendApi.Factory.getInstance().queryRecommendBrands(configUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<HomeTopEntity>() {
                            @Override
                            public void accept(HomeTopEntity response) throws Exception {
                                handleTopEntity(response);

                            }

                            private void handleTopEntity(HomeTopEntity response) throws Exception {
                                // Nothing is shown or cached when the view is gone or the response
                                // body is null.
                                if (null == view || null == response) return;
                                // shouldShow only controls display; the conf list is cached in
                                // both cases, so a caller can refresh the cache without updating
                                // the screen.
                                if (shouldShow) {
                                    view.showTopDataFromNet(response.getConf());
                                }
                                // Writes under the key that fetchRecommendTopDataFromDB reads,
                                // replacing the grid returned by the next local load.
                                Task task = new Task("cache_hoem_top_grid", 1, GsonUtil.toJson(response.getConf()));
                                TaskRepository.getInstance().saveTask(task);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed request is only logged; the cached grid stays as it was
                                // and the view is not told.
                                L.e(throwable.toString());
                            }
                        }));
    }

    /**
     * Stores a non-empty category list on an IO worker handed to RxSchedulers.scheduleWorkerIo;
     * this work is not added to the presenter's disposables.
     */
    @Override
    public void saveCategory(final List<CategoryEntity> categories) {
        // Null or empty input is ignored, so an empty answer never overwrites the stored
        // categories through this method.
        if (Check.isListNullOrEmpty(categories)) {
            return;
        }
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                CacheManager.getInstance().saveHomeCategories(categories);
            }
        });

    }

    /**
     * Reads from CacheManager synchronously on the caller's thread and wraps the result; the
     * returned flowable does no further work.
     */
    private Flowable<List<CategoryEntity>> loadCachedCategories() {
        List<CategoryEntity> entities = CacheManager.getInstance().getHomeCategories();

        return Flowable.just(entities);
    }

    private Flowable<List<CategoryEntity>> fetchCategoriesFromNet() {
        // Cleared when this path is chosen, before any response arrives, so the view is told the
        // tabs did not come from the cache.
        tabCacheEnabled = false;
        return HomeApi.Factory.getInstance()
                .httpGetHomeLabelList()
                .flatMap(new Function<Object, Flowable<List<CategoryEntity>>>() {

                    @Override
                    public Flowable<List<CategoryEntity>> apply(Object result) throws Exception {
                        return mapToCategories((Result<List<CategoryEntity>>) result);
                    }

                    protected Flowable<List<CategoryEntity>> mapToCategories(
                            Result<List<CategoryEntity>> result) throws Exception {
                        // Unwraps the value of the Result envelope into the list the view
                        // receives.
                        return Flowable.just(result.value);
                    }
                });
    }
}
