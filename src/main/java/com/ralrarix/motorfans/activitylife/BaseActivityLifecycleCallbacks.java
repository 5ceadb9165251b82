/*
 * Base for the app's activity lifecycle callbacks, with every callback implemented as an empty
 * method. isIgnored gives subclasses one shared test for the splash, ad, third-party ad and guide
 * activities.
 */
package com.ralrarix.motorfans.activitylife;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ralrarix.motorfans.AdActivity;
import com.ralrarix.motorfans.IndexActivity;
import com.ralrarix.motorfans.modules.splash.SplashActivity;
import com.ralrarix.motorfans.modules.splash.ThirdPartyAdActivity;

/**
 * Description
 *
 * 生命周期回调的基类，子类只覆写关心的回调。
 * 启动页、广告页和引导页不处理剪切板链接和通知弹窗，见isIgnored
 */
public abstract class BaseActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * 启动流程中的页面（启动页、广告页、引导页）很快就会关闭，不在其上跳转或弹窗
     */
    protected boolean isIgnored(Activity activity) {
        // The test uses instanceof, so subclasses of these four activities are skipped too.
        return activity instanceof SplashActivity
                || activity instanceof AdActivity
                || activity instanceof ThirdPartyAdActivity
                || activity instanceof IndexActivity;
    }

    /**
     * Empty default; a subclass that overrides it decides for itself whether to call isIgnored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
