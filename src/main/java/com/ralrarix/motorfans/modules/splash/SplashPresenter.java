/*
 * Chooses the splash screen's next page off the main thread and then fetches data for later use.
 * start reads the guide flag and the files directory on the calling thread. It then runs an
 * interactor on mExecutor that checks the local ad table and third-party ad points, and posts a
 * target code back through mMainThread. On the main thread, navigate starts the ad fetch service
 * and calls one of four view methods. fetchHomeLabelList runs on its own: it requests home labels
 * with Rx and saves a non-empty result through CacheManager on the executor.
 */
package com.ralrarix.motorfans.modules.splash;

import android.content.Context;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.ad.bean.AdPointEntity;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.modules.home.HomeApi;
import com.ralrarix.motorfans.service.FetchAdService;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.subscribers.DisposableSubscriber;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

/**
 * 启动页Presenter
 *
 * 去向的规则，依次判断：
 * 1 没有看过引导页：引导页
 * 2 本地有可以展示的开屏广告（频率允许且图片已下载）：广告页，并记录展示时间
 * 3 配置了第三方开屏广告（点位"0"）：第三方广告页
 * 4 其他：主页
 * 每次启动都会重新拉取广告配置，供下次启动使用
 */
public class SplashPresenter extends AbstractPresenter<Contact.View> implements Contact.Presenter {

    /**
     * 引导页是否已经看过，IndexActivity进入主页时写入
     */
    public static final String KEY_GUIDE_SHOWN = "k_guide_shown";

    /**
     * 第三方开屏广告的点位
     */
    private static final String AD_POINT_SPLASH = "0";

    public SplashPresenter(Executor threadExecutor, MainThread mainThread) {
        super(threadExecutor, mainThread);
    }

    @Override
    public void start() {
        super.start();
        // Nothing below runs without an attached view, because the next line reads viewInterface.
        if (!isAttached()) return;
        // Both values are captured here, so the background run never touches the view or the
        // preferences.
        final File filesDir = viewInterface.filesDir();
        final boolean guideShown = SharePrefrenceUtil.getInstance().read(KEY_GUIDE_SHOWN, false);

        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                // Target codes are 0 for the guide, 1 for the own ad, 2 for the third-party ad and
                // 3 for the main page; navigate's switch maps them back.
                final int target;
                final AdEntity ad;
                if (!guideShown) {
                    target = 0;
                    ad = null;
                } else {
                    // findShowableAd also writes to the database, so it runs here on the executor
                    // thread and not on the main thread.
                    ad = findShowableAd(filesDir);
                    if (null != ad) {
                        target = 1;
                    } else if (null != AdPointEntity.getFirstMobAd(AD_POINT_SPLASH)) {
                        target = 2;
                    } else {
                        target = 3;
                    }
                }
                mMainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        navigate(target, ad);
                    }
                });
            }
        });
    }

    private void navigate(int target, AdEntity ad) {
        // The view may detach while the background check runs; if it does, nothing navigates and
        // no fetch starts.
        if (!isAttached()) return;
        Context context = viewInterface.getAttachActivity();
        if (null != context) {
            // The fetch starts before the switch, so it runs whichever page follows, including the
            // guide.
            fetchAdvertisement(context);
        }
        L.d(getLogTag(), "navigate:" + target);
        switch (target) {
            case 0:
                viewInterface.navigate2GuidePage();
                break;
            case 1:
                viewInterface.navigate2AdPage(ad);
                break;
            case 2:
                viewInterface.navigate2ModAdPage();
                break;
            // Code 3 and any unknown code land here.
            default:
                viewInterface.navigate2MainPage();
                break;
        }
    }

    /**
     * 第一个可以展示的开屏广告，找到后记下展示时间（频率按它计算）
     */
    private AdEntity findShowableAd(File filesDir) {
        List<AdEntity> ads;
        try {
            ads = LitePal.findAll(AdEntity.class);
        } catch (Exception e) {
            L.e(getLogTag(), "find ads failed:" + e);
            // A failed query counts as no own ad, so start goes on to the third-party check.
            return null;
        }
        if (Check.isListNullOrEmpty(ads)) return null;
        for (AdEntity entity : ads) {
            if (null != entity && entity.canShow(filesDir)) {
                // The ad is stamped and saved by its LitePal id before its page opens; null rows
                // are skipped and table order decides which ad comes first.
                entity.lastShowTime = System.currentTimeMillis();
                entity.update(entity.getSelfLitePalId());
                return entity;
            }
        }
        return null;
    }

    @Override
    public void fetchAdvertisement(Context context) {
        FetchAdService.startFetchAdvertisement(context);
    }

    /**
     * 拉取首页标签并缓存，首页先读缓存
     */
    @Override
    public void fetchHomeLabelList(Context context) {
        HomeApi.Factory.getInstance()
                .httpGetHomeLabelList()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribe(new DisposableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The payload is cast unchecked to a Result of category lists, and its
                        // value holds the labels.
                        handleLabels(((Result<List<CategoryEntity>>) o).value);
                    }

                    void handleLabels(final List<CategoryEntity> categories) {
                        // A null or empty answer leaves the cached labels as they were.
                        if (Check.isListNullOrEmpty(categories)) return;
                        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
                            @Override
                            public void run() {
                                CacheManager.getInstance().saveHomeCategories(categories);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failure is only logged; nothing retries, and the cache keeps its last
                        // labels.
                        L.e(getLogTag(), "fetch home labels failed:" + t);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
