/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project from its
 * callers; not the SDK's own code. No share platform app exists here.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * One share: platform, text, media and the listener. {@link #share()} hands it to the platform's
 * app; when that app is not installed (always so here) the listener hears onStart, then onError
 * saying so.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        final boolean installed = target != null && isInstalled(clientPackage(target));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                l.onStart(target);
                if (!installed) {
                    l.onError(target, new Throwable("2008 没有安装应用 (" + target + " client not installed)"));
                } else {
                    // this build carries no share SDK to hand the content to the client
                    l.onError(target, new Throwable("share SDK not available"));
                }
            }
        });
    }

    /**
     * @return package of the app that carries out a share to the platform
     */
    private static String clientPackage(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
