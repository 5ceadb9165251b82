/*
 * Adapts a TTFeedAd to the IADMobGenNativeAd interface, exposing its title, description, first
 * valid image URL and the raw ad object, and forwarding SDK clicks and the first exposure to an
 * ADMobGenNativeListener. For interaction type 4 with the download tip enabled,
 * registerViewForInteraction first installs its own click listener on the caller's views and
 * postpones SDK registration until the tip dialog is accepted or not needed. The dialog helper and
 * the downloadTipConfirmed flag are shared between that listener and the dialog result, and the
 * controller's destroy callback releases the helper.
 */
package cn.ixdania.admobgensdk.toutiao.feed;

import android.view.View;
import android.view.ViewGroup;

import cn.ixdania.admobgensdk.ad.IADMobGenAd;
import cn.ixdania.admobgensdk.ad.downloadtip.DownloadTipDialogHelper;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenNativeListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.DownloadTipType;
import cn.ixdania.admobgensdk.entity.IADMobGenNativeAd;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDestroyListener;
import cn.ixdania.admobgensdk.toutiao.nativead.ADMobGenNativeAdControllerImp;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

public class ToutiaoNativeAd implements IADMobGenNativeAd {
    private final TTFeedAd ttFeedAd;
    private final ADMobGenNativeAdControllerImp controller;
    private final IADMobGenAd adGenAd;
    private final ADMobGenNativeListener nativeListener;

    private boolean exposed;

    public ToutiaoNativeAd(TTFeedAd ttFeedAd, IADMobGenAd adGenAd, ADMobGenNativeAdControllerImp controller, ADMobGenNativeListener nativeListener) {
        this.ttFeedAd = ttFeedAd;
        this.adGenAd = adGenAd;
        this.controller = controller;
        if (this.controller != null) {
            // Releases the tip dialog when the controller is destroyed; any exception from the
            // release is swallowed so destruction carries on.
            this.controller.addDestroyListener(new ToutiaoDestroyListener() {
                @Override
                public void onDestroy() {
                    try {
                        if (downloadTipHelper != null) {
                            downloadTipHelper.releaseDialog();
                            downloadTipHelper = null;
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        }
        this.nativeListener = nativeListener;
    }

    @Override
    public String getTitle() {
        // An absent ad yields an empty string rather than null; getDescription does the same.
        return ttFeedAd == null ? "" : ttFeedAd.getTitle();
    }

    @Override
    public String getDescription() {
        return ttFeedAd == null ? "" : ttFeedAd.getDescription();
    }


    @Override
    public String getImage() {
        // Only the first image in the list is considered; if it is missing or not valid the result
        // is "", even when later images are valid.
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            TTImage image = ttFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return "";
    }

    @Override
    public Object getNative() {
        return ttFeedAd;
    }

    /**
     * Created lazily by showDownloadTipDialog and nulled by the destroy listener, so a dialog
     * after destroy would build a new helper.
     */
    private DownloadTipDialogHelper downloadTipHelper;
    /**
     * Set once the user accepts the tip or no tip is needed; from then on
     * registerViewForInteraction registers with the SDK directly.
     */
    private boolean downloadTipConfirmed;

    /****
     * 注册广告的交互
     * @param group 父容器
     * @param clickViews 可以点击的view
     * @param creativeViews 可交互的view
     */
    @Override
    public void registerViewForInteraction(final ViewGroup group, final List<View> clickViews, final List<View> creativeViews) {
        // Any missing ad or group, or a null or empty list, makes registration a silent no-op:
        // nothing is registered and no listener is installed.
        if (ttFeedAd == null || group == null || clickViews == null || clickViews.isEmpty() || creativeViews == null || creativeViews.isEmpty()) {
            return;
        }
        // Example: type 4, a tip setting of 1 and no confirmation yet, so the SDK is not
        // registered and every tap goes through the listener below; any other type, a tip setting
        // of 0, or a prior confirmation takes the else branch and registers immediately.
        if (4 == ttFeedAd.getInteractionType() && ADMobGenSDK.instance().getDownLoadTip() != 0 && !downloadTipConfirmed) {
            SingleClickListener listener = new SingleClickListener() {
                @Override
                public void onSingleClick(final View view) {
                    if (DownloadTipType.needShowTipDialog()) {
                        showDownloadTipDialog(view, group, clickViews, creativeViews);
                    } else {
                        // No dialog needed: marks confirmed, registers with the SDK, then replays
                        // the tap on the view that was tapped.
                        downloadTipConfirmed = true;
                        registerTtInteraction(group, clickViews, creativeViews);
                        view.performClick();
                    }
                }
            };
            // The same listener covers the group and each non-null view in both lists, so a tap on
            // any of them goes through the tip check first.
            group.setOnClickListener(listener);
            for (int i = 0; i < clickViews.size(); i++) {
                View view = clickViews.get(i);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
            for (int i = 0; i < creativeViews.size(); i++) {
                View view = creativeViews.get(i);
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        } else {
            registerTtInteraction(group, clickViews, creativeViews);
        }

    }

    /**
     * Returns false without registering when inputs are incomplete; both callers ignore the
     * result.
     */
    private boolean registerTtInteraction(ViewGroup group, List<View> clickViews, List<View> creativeViews) {
        if (ttFeedAd == null || group == null || clickViews == null || clickViews.isEmpty() || creativeViews == null || creativeViews.isEmpty()) {
            return false;
        }
        ttFeedAd.registerViewForInteraction(group, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (nativeListener != null) {
                    nativeListener.onADClick(ToutiaoNativeAd.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (nativeListener != null) {
                    nativeListener.onADClick(ToutiaoNativeAd.this);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The exposed flag makes onADExposure fire at most once per instance.
                if (nativeListener != null && !exposed) {
                    exposed = true;
                    nativeListener.onADExposure(ToutiaoNativeAd.this);
                }
            }
        });
        return true;
    }

    private void showDownloadTipDialog(final View clickView, final ViewGroup group, final List<View> clickViews, final List<View> creativeViews) {
        // With a missing or destroyed ad no dialog appears, the tap is dropped and the ad stays
        // unconfirmed.
        if (adGenAd == null || adGenAd.isDestroy()) {
            return;
        }
        // The result listener is bound once with the view and lists from the first call, and later
        // taps reuse them. On cancel nothing changes, so the next tap shows the dialog again.
        if (downloadTipHelper == null) {
            downloadTipHelper = new DownloadTipDialogHelper();
            downloadTipHelper.setDownloadTipResultListener(new DownloadTipDialogHelper.DownloadTipResultListener() {
                @Override
                public void onDownloadTipResult(boolean isOk) {
                    if (isOk) {
                        downloadTipConfirmed = true;
                        registerTtInteraction(group, clickViews, creativeViews);
                        if (clickView != null) {
                            clickView.performClick();
                        }
                    }
                }
            });
        }
        downloadTipHelper.showDownloadTipDialog(adGenAd.getActivity());
    }


    @Override
    public String getPlatform() {
        return "toutiao";
    }
}
