/*
 * Wraps the Umeng social share library. The two public startShare overloads turn an image URL, a
 * local file path or a bitmap into a UMImage. shareWithImage then checks the activity and the
 * target client app, trims the text, attaches either a web link or the image, and starts the
 * share. Its callback reports success to ShareCollect, shows a toast and posts a ShareEvent on the
 * EventBus; failure and cancel only show a toast.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.event.ShareEvent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareUtil {
    public final static String APP_WEIXIN = "com.tencent.mm";
    public final static String APP_QQ = "com.tencent.mobileqq";
    public final static String APP_WEIBO = "com.sina.weibo";

    public static void initialize(Context context) {
        // Registers the WEIXIN app id and secret constants held by MyApplication with the share
        // library.
        PlatformConfig.setWeixin(MyApplication.WX_APP_ID, MyApplication.WX_APP_SERECET);
    }

    private static boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 判断是否安装程序
     *
     * @param packageName：程序包名
     * @return
     */
    public static boolean isAppInstalled(@NonNull Context context, @NonNull String packageName) {
        PackageManager packageManager = context.getPackageManager();
        //获取所有安装程序包信息集合 0表示获取全部
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (packageInfoList == null) return false;
        for (int i = 0; i < packageInfoList.size(); i++) {
            if (packageInfoList.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void startShare(Activity activity, SHARE_MEDIA sharePlatform, String title, String content,
                                  String imageUrl, String url) {
        // imageUrl must be non-null, since startsWith is called on it; MoreDialog only passes a
        // non-empty one. A value starting with "http" is loaded remotely; any other value is
        // treated as a local file path, and a missing file ends with a toast.
        if (imageUrl.startsWith("http")) {
            UMImage umImage = new UMImage(activity, imageUrl);
            shareWithImage(activity, sharePlatform, title, content, umImage, url);
        } else {
            L.i("test", "local imageUrl = " + imageUrl);
            File file = new File(imageUrl);
            if (file.exists()) {
                shareWithFile(activity, sharePlatform, title, content, file, url);
            } else {
                OrangeToast.showToast("无法找到分享的图片");
            }
        }
    }

    public static void startShare(Activity activity, SHARE_MEDIA sharePlatform, String title, String content,
                                  Bitmap bitmap, String url) {
        UMImage umImage = new UMImage(activity, bitmap);
        shareWithImage(activity, sharePlatform, title, content, umImage, url);
    }

    private static void shareWithFile(Activity activity,
            SHARE_MEDIA share_media,
            String title, String content,
            File file,
            String url) {
        UMImage umImage = new UMImage(activity, file);
        shareWithImage(activity, share_media, title, content, umImage, url);
    }

    private static void shareWithImage(Activity activity,
            SHARE_MEDIA share_media,
            String title, String content,
            UMImage umImage,
            String url) {
        // Returns silently for a finishing or destroyed activity, before any client check or
        // toast.
        if (isActivityInvalid(activity)){
            return;
        }

        // A missing client for SINA, QQ or either WEIXIN platform gets its own toast and no share.
        // QZONE and other platforms skip this check.
        if (share_media == SHARE_MEDIA.SINA
                && !isAppInstalled(activity, APP_WEIBO)) {
            OrangeToast.showToast(R.string.share_weibo_client_inavailable);
            return;
        } else if (share_media == SHARE_MEDIA.QQ
                && !isAppInstalled(activity, APP_QQ)){
            OrangeToast.showToast(R.string.share_qq_client_inavailable);
            return;
        } else if ((share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE)
                && !isAppInstalled(activity, APP_WEIXIN)){
            OrangeToast.showToast(R.string.share_wechat_client_inavailable);
            return;
        }

        // Content longer than 100 characters is cut to exactly 100, ellipsis included: a
        // 150-character text becomes its first 97 characters plus "...".
        if (!TextUtils.isEmpty(content) && content.length() > 100) {
            content = content.substring(0, 97) + "...";
        }

        ShareAction action = new ShareAction(activity).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                L.e("lmsg", "startShare:" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Success is reported to the server first, then shown to the user. The posted
                // ShareEvent gets an infoType only for QQ and SINA.
                ShareCollect.subShareSuccess();
                OrangeToast.showToast("分享成功");
                ShareEvent shareEvent = new ShareEvent();
                shareEvent.isSuccess = true;
                if (share_media == SHARE_MEDIA.QQ) {
                    shareEvent.infoType = "QQ";
                } else if (share_media == SHARE_MEDIA.SINA) {
                    shareEvent.infoType = "新浪";
                }
                EventBus.getDefault().post(shareEvent);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                OrangeToast.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                OrangeToast.showToast("分享取消");
            }
        });
        if (!TextUtils.isEmpty(content)) {
            // SINA gets empty plain text; content still reaches it below as the web or image
            // description.
            if (share_media == SHARE_MEDIA.SINA
                    && isAppInstalled(activity, APP_WEIBO)) {
                action.withText("");
            } else {
                action.withText(content);
            }
        }

        // With a url, the share is a web card carrying the title and description only when they
        // are non-empty, with umImage as its thumbnail.
        if (!TextUtils.isEmpty(url)) {
            UMWeb umWeb = new UMWeb(url);
            if (!TextUtils.isEmpty(title)) {
                umWeb.setTitle(title);
            }
            umWeb.setThumb(umImage);
            if (!TextUtils.isEmpty(content)){
                umWeb.setDescription(content);
            }
            action.withMedia(umWeb);
        } else if (umImage != null) {
            if (!TextUtils.isEmpty(title)) {
                umImage.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                umImage.setDescription(content);
            }
            umImage.setThumb(umImage);
            action.withMedia(umImage);
        }

        // Starts the share; the callback above runs later with the result.
        action.share();
    }
}
