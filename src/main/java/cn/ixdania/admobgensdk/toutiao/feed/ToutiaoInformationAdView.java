/*
 * Wraps a TTFeedAd in an information-ad container view and reports its clicks and first exposure
 * through the IADMobGenInformationAdCallBack given at construction. The constructor builds and
 * initialises the container, may overlay a transparent tap layer, and registers the container's
 * custom click view with the feed ad. For ads with interaction type 4, render and onExposured
 * attach a download listener whose enabled state gates a tip dialog, and taps on the overlay
 * either open that dialog or are forwarded to the click view. The fields canClick and
 * downloadTipConfirmed are shared by the download listener, the overlay and the dialog result, and
 * destroy releases the dialog before the container.
 */
package cn.ixdania.admobgensdk.toutiao.feed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.ixdania.admobgensdk.ad.downloadtip.DownloadTipDialogHelper;
import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.ad.listener.SingleClickListener;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.DownloadTipType;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener;
import cn.ixdania.admobgensdk.toutiao.view.ToutiaoInformationContainerView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ToutiaoInformationAdView implements IADMobGenInformationView {
    private ToutiaoInformationContainerView infoView;
    /**
     * Guards onAdShow so onADExposure is sent at most once per instance, even if the SDK reports
     * the ad shown repeatedly.
     */
    private boolean exposed = false;

    private IADMobGenInformationAdCallBack callback;
    private TTFeedAd ttFeedAd;
    private DownloadTipDialogHelper downloadTipHelper;
    /**
     * Set only when the user accepts the tip dialog; once true, later overlay taps skip the dialog
     * and go straight to the click view.
     */
    private boolean downloadTipConfirmed;
    /**
     * Updated by the download listener's onEnabledChanged; while false, overlay taps bypass the
     * dialog and are forwarded directly.
     */
    private boolean canClick = true;
    private ADMobGenInformation informationAd;

    public ToutiaoInformationAdView(TTFeedAd tfs, IADMobGenInformationAdCallBack callback) {
        // If any check fails the constructor returns with every field unset, so
        // getInformationAdView returns null and render, onExposured and destroy do nothing.
        if (callback == null || callback.getAdMobGenInformation() == null
                || callback.getAdMobGenInformation().isDestroy() || callback.getIadMobGenInformation() == null || callback.getIadMobGenInformation().isDestroy()) {
            return;
        }
        informationAd = callback.getAdMobGenInformation();
        this.ttFeedAd = tfs;
        this.callback = callback;
        infoView = new ToutiaoInformationContainerView(callback.getAdMobGenInformation());
        infoView.setInfromationAdType(callback.getAdMobGenInformation().getInformationAdType());
        infoView.setPlatfromstr("toutiao");
        infoView.setAdMobGenAd(callback.getAdMobGenInformation().getParam());
        infoView.setADMobGenInformationAdCallBack(callback);
        infoView.setData(tfs);
        infoView.initView();
        // Must run after initView, because it needs the container's web view and custom click view
        // to exist and aligns the overlay to the web view's id.
        addDownloadTipClickLayer();
        // The same custom click view goes into both lists, so it is treated as both a click view
        // and a creative view.
        List<View> cv = new ArrayList<>();
        cv.add(infoView.getCustomClickView());

        List<View> clickViews = new ArrayList<>();
        clickViews.add(infoView.getCustomClickView());

        // Both click callbacks forward to the same onADClick, so the caller cannot tell a plain
        // click from a creative click.
        tfs.registerViewForInteraction(infoView.getCustomClickView(), cv, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd tt) {
                if (tt != null) {
                    if (ToutiaoInformationAdView.this.callback != null) {
                        ToutiaoInformationAdView.this.callback.onADClick();
                    }
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd tt) {
                if (tt != null) {
                    if (ToutiaoInformationAdView.this.callback != null) {
                        ToutiaoInformationAdView.this.callback.onADClick();
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd tt) {
                if (tt != null && ToutiaoInformationAdView.this.callback != null && !exposed) {
                    exposed = true;
                    ToutiaoInformationAdView.this.callback.onADExposure();
                }
            }
        });

    }

    @Override
    public View getInformationAdView() {
        return infoView;
    }

    @Override
    public void render() {
        // Both render and onExposured bind the download listener, so for interaction type 4 it is
        // set again on each of these calls with the current activity.
        if (infoView != null) {
            infoView.render();
            bindDownloadListener();
        }
    }

    @Override
    public void onExposured() {
        if (infoView != null) {
            infoView.exposure();
            bindDownloadListener();
        }
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    /**
     * Ignored: this view reports no video events.
     */
    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {

    }

    @Override
    public void destroy() {
        // The dialog is released before the container is destroyed; infoView is not nulled, so
        // getInformationAdView still returns it afterwards.
        releaseDownloadTipDialog();
        if (infoView != null) {
            infoView.destroy();
        }
    }

    private void bindDownloadListener() {
        // Only ads with interaction type 4 get a download listener; for others this method does
        // nothing. A destroyed information ad also skips binding, since its activity is needed for
        // setActivityForDownloadApp.
        if (this.ttFeedAd != null && 4 == this.ttFeedAd.getInteractionType()) {
            if (this.informationAd == null || this.informationAd.isDestroy()) {
                return;
            }
            this.ttFeedAd.setActivityForDownloadApp(this.informationAd.getActivity());
            this.ttFeedAd.setDownloadListener(new ToutiaoDownloadListener() {
                @Override
                protected void onEnabledChanged(boolean enable) {
                    canClick = enable;
                }
            });
        }
    }

    /**
     * Skipped when the download tip setting is 0 or when the ad, container, web view or click view
     * is missing; then no overlay exists and taps reach the click view directly.
     */
    private void addDownloadTipClickLayer() {
        if (ttFeedAd == null || infoView == null || infoView.getWebView() == null || infoView.getCustomClickView() == null) {
            return;
        }
        if (4 == ttFeedAd.getInteractionType()) {
            if (ADMobGenSDK.instance().getDownLoadTip() == 0) {
                return;
            }
            // The transparent layer is added after the container's other children, at full width
            // and aligned top and bottom to the web view, so taps over that region reach this
            // layer.
            FrameLayout layout = new FrameLayout(infoView.getContext());
            layout.setBackgroundColor(Color.TRANSPARENT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, infoView.getWebView().getId());
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, infoView.getWebView().getId());
            layout.setLayoutParams(layoutParams);
            infoView.addView(layout);
            layout.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // The dialog opens only when the tip type asks for it, downloads are enabled
                    // and the user has not yet accepted; in every other case the tap is forwarded
                    // with performClick to the click view registered with the SDK.
                    if (DownloadTipType.needShowTipDialog() && canClick && !downloadTipConfirmed) {
                        if (ToutiaoInformationAdView.this.callback != null) {
                            showDownloadTipDialog(ToutiaoInformationAdView.this.callback.getAdMobGenInformation(), infoView.getCustomClickView());
                        }
                    } else {
                        performViewClick(infoView.getCustomClickView());
                    }
                }
            });
        }
    }

    private void showDownloadTipDialog(final ADMobGenInformation information, final View clickView) {
        if (information == null || information.isDestroy() || clickView == null) {
            return;
        }
        // The helper and its result listener are created once and reused, and the listener keeps
        // the clickView from the first call. Cancelling leaves downloadTipConfirmed false, so the
        // next overlay tap shows the dialog again.
        if (downloadTipHelper == null) {
            downloadTipHelper = new DownloadTipDialogHelper();
            downloadTipHelper.setDownloadTipResultListener(new DownloadTipDialogHelper.DownloadTipResultListener() {
                @Override
                public void onDownloadTipResult(boolean isOk) {
                    if (isOk) {
                        downloadTipConfirmed = true;
                        performViewClick(clickView);
                    }
                }
            });
        }
        downloadTipHelper.showDownloadTipDialog(information.getActivity());
    }

    private void performViewClick(View view) {
        if (view != null) {
            view.performClick();
        }
    }

    /**
     * Nulling the helper after release means a later showDownloadTipDialog builds a new helper and
     * listener.
     */
    public void releaseDownloadTipDialog() {
        if (downloadTipHelper != null) {
            downloadTipHelper.releaseDialog();
            downloadTipHelper = null;
        }
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }

}
