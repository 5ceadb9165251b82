/*
 * Application subclass that sets up app-wide services at process start and exposes shared static
 * state. onCreate stores the instance, initializes LitePal and storage, and runs the channel and
 * YouZan initializers. It then builds the HTTP client with the channel name, registers five
 * lifecycle callbacks, and sets up WeChat, sharing, push and BlockCanary. Finally it starts the
 * config and YouZan token fetches. Static members let other code reach the instance, channel,
 * analytics fields, WeChat API and foreground state without a context.
 */
package com.ralrarix.motorfans;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.github.moduth.blockcanary.BlockCanary;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.activitylife.ClipboardLifecycleCallbacks;
import com.ralrarix.motorfans.activitylife.CreateDestroyLifecycleCallbacks;
import com.ralrarix.motorfans.activitylife.NotificationLifecycleCallbacks;
import com.ralrarix.motorfans.activitylife.StartStopLifecycleCallbacks;
import com.ralrarix.motorfans.appinit.InitializableModule;
import com.ralrarix.motorfans.appinit.impl.WalleChannelInitializer;
import com.ralrarix.motorfans.appinit.impl.YouZanInitializer;
import com.ralrarix.motorfans.http.MotorHttpClient;
import com.ralrarix.motorfans.common.ui.share.ShareUtil;
import com.ralrarix.motorfans.data.push.JPushManager;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.service.ConfigInitializeService;
import com.ralrarix.motorfans.service.FetchYouZanTokenService;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

import org.litepal.LitePal;

/**
 * Description : 应用入口
 *
 * 1 持有应用实例、渠道名、埋点公共信息和微信API
 * 2 onCreate中初始化数据库、各初始化模块、生命周期回调，并启动全局配置和有赞token的拉取
 *
 * 实现IUserInfoHolder，MyApplication.userInfo即IUserInfoHolder.userInfo
 */
public class MyApplication extends Application implements IUserInfoHolder {
    private static final String TAG = "MyApplication";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SERECET = "YOUR_WX_APP_SECRET";

    /**
     * Null until onCreate runs, and getInstance and getWXAPI depend on it.
     */
    private static MyApplication instance;

    /**
     * 渠道名，由WalleChannelInitializer读取一次，读取前后都用lock保护
     */
    public static String channelName = "local";
    /**
     * Marked volatile so that a change made under lock on one thread is seen by readers on other
     * threads.
     */
    public static volatile boolean hasReadChannel = false;
    public static final Object lock = new Object();

    /**
     * 埋点公共信息（数据中心），启动页填写
     */
    public static final BuriedPoint buriedPoint = new BuriedPoint();

    private static IWXAPI wxApi;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The instance is stored first because getWXAPI, called later in this method, passes it to
        // WXAPIFactory.
        ApplicationContext.application = this;

        LitePal.initialize(this);
        StoragePathManager.getInstance().checkRootPath();

        InitializableModule[] modules = {
                WalleChannelInitializer.getInstance(),
                YouZanInitializer.getInstance()
        };
        // Initializers run in array order, before the HTTP client below reads channelName.
        for (InitializableModule module : modules) {
            module.initialize(this);
        }
        // the client of WebApi/OkHttpUtils requests, with the common headers (token, channel)
        MotorHttpClient.initOkHttp(channelName);

        // MotorActivityLifecycleCallbacks keeps the static foreground state read through
        // isFrontedApplication and isFrontend.
        registerActivityLifecycleCallbacks(new MotorActivityLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new StartStopLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new CreateDestroyLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new ClipboardLifecycleCallbacks());
        registerActivityLifecycleCallbacks(new NotificationLifecycleCallbacks());

        getWXAPI();
        ShareUtil.initialize(this);
        JPushManager.getInstance().init(this);
        BlockCanary.install(this, new AppBlockCanaryContext()).start();

        // 全局配置、车系颜色和品牌；有赞token（未登录时为游客token）
        ConfigInitializeService.startFetchGlobalConfig(this);
        FetchYouZanTokenService.newInstance(this);
    }

    /**
     * 视频播放器的缓存目录，不存在时创建
     */
    public String getVideoCachePath() {
        String root = StoragePathManager.getInstance().getCacheRootPath();
        // When the storage root is null, the folder goes under getCacheDir instead.
        File dir = new File(null == root ? getCacheDir().getAbsolutePath() : root, "video");
        // A failed mkdirs is only logged; the path is returned either way, so callers may receive
        // a folder that does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "create video cache dir failed: " + dir);
        }
        return dir.getAbsolutePath();
    }

    /**
     * 微信API，首次使用时创建并注册
     */
    public static synchronized IWXAPI getWXAPI() {
        // synchronized makes the null check and creation atomic, so concurrent first calls create
        // and register only one API.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(instance, WX_APP_ID, true);
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }

    /**
     * 登录成功后调用。type：1 手机号登录，2 注册，3 微信登录。
     * 有赞token和用户绑定，登录后重新拉取
     */
    public static void notifyLogin(int type) {
        // userInfo comes from IUserInfoHolder; the token service is started again so the new token
        // belongs to the signed-in user.
        L.d(TAG, "notifyLogin type:" + type + " uid:" + userInfo.getUid());
        FetchYouZanTokenService.newInstance(instance);
    }

    /**
     * 埋点公共信息
     */
    public static class BuriedPoint {
        /**
         * Plain public fields with no defaults, so each is null until assigned.
         */
        public String deviceId;
        public String model;
        public String pkg;
        public String netEnv;
        public String client;
    }

    /**
     * 记录应用是否在前台，以及当前在前台（resumed）的Activity
     */
    public static class MotorActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        /**
         * These fields are static, so the state is global to the process rather than tied to one
         * callback object.
         */
        private static int startedCount;
        private static Activity resumedActivity;

        /**
         * 至少有一个Activity处于started状态
         */
        public static boolean isFrontedApplication() {
            return startedCount > 0;
        }

        /**
         * activity是当前resumed的Activity，且应用在前台
         */
        public static boolean isFrontend(Activity activity) {
            return null != activity && activity == resumedActivity && isFrontedApplication();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Counts started activities: A starts (1), B starts (2), A stops (1), so the app stays
            // in front while switching screens.
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // A pause from any activity other than the recorded one leaves the record alone.
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Keeps the count at zero or above even if stops outnumber starts.
            if (startedCount > 0) {
                startedCount--;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // An older activity destroyed after a newer one resumed must not clear the newer one.
            if (resumedActivity == activity) {
                resumedActivity = null;
            }
        }
    }
}
