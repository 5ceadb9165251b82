/*
 * Wraps a TTFeedAd whose SDK-provided ad view plays video, placing that view in a
 * ToutiaoVideoInformationContainerView and reporting clicks and first exposure to the
 * IADMobGenInformationAdCallBack. The constructor binds the download activity, installs the SDK
 * video listener, builds the container and registers its click view with the ad. Video events
 * toggle the container's logo and click view and are passed to whatever ADMobGenVideoListener is
 * set, always with the same IADMobGenInformation. render and onExposured only attach the download
 * listener for interaction type 4, and destroy detaches the video listener and empties the
 * container.
 */
package cn.ixdania.admobgensdk.toutiao.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixdania.admobgensdk.ad.information.ADMobGenInformation;
import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;
import cn.ixdania.admobgensdk.ad.listener.ADMobGenVideoListener;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationAdCallBack;
import cn.ixdania.admobgensdk.entity.IADMobGenInformationView;
import cn.ixdania.admobgensdk.toutiao.listener.ToutiaoDownloadListener;
import cn.ixdania.admobgensdk.toutiao.view.ToutiaoVideoInformationContainerView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

public class ToutiaoVideoAdView implements IADMobGenInformationView {
    private ToutiaoVideoInformationContainerView videoInformationView; // 穿山甲 view
    private IADMobGenInformationAdCallBack callback;
    /**
     * Ensures onADExposure is sent only on the first onAdShow.
     */
    private boolean exposed = false;
    private TTFeedAd ttFeedAd;
    /**
     * Null until setADMobGenVideoListener is called and again after destroy; video events arriving
     * meanwhile are not forwarded.
     */
    private ADMobGenVideoListener videoListener;
    private ADMobGenInformation informationAdInfo;
    private IADMobGenInformation information;

    public ToutiaoVideoAdView(TTFeedAd tfs, IADMobGenInformationAdCallBack callback) {
        // Besides the callback checks this also requires the SDK ad view; on failure every field
        // stays null, getInformationAdView returns null and later calls do nothing.
        if (tfs == null || tfs.getAdView() == null || callback == null || callback.getAdMobGenInformation() == null
                || callback.getAdMobGenInformation().isDestroy() || callback.getIadMobGenInformation() == null || callback.getIadMobGenInformation().isDestroy()) {
            return;
        }
        this.informationAdInfo = callback.getAdMobGenInformation();
        this.information = callback.getIadMobGenInformation();
        this.ttFeedAd = tfs;
        this.callback = callback;
        this.ttFeedAd.setActivityForDownloadApp(callback.getAdMobGenInformation().getActivity());
        // Applied only when the ad is a TTDrawFeedAd; plain feed ads skip it.
        if (ttFeedAd instanceof TTDrawFeedAd) {
            ((TTDrawFeedAd) ttFeedAd).setCanInterruptVideoPlay(false);
        }
        // Installed before the container exists; its callbacks null-check videoInformationView, so
        // events arriving early or after destroy leave the views untouched.
        registerVideoListener();
        videoInformationView = new ToutiaoVideoInformationContainerView(callback.getAdMobGenInformation().getActivity());
        videoInformationView.getVideoInformationView().initVideoView(callback.getAdMobGenInformation().getInformationAdType(),
                tfs.getAdView(), "toutiao", tfs.getTitle(), tfs.getDescription());

        // One click view serves as both the clickable and the creative view, so either kind of tap
        // reaches the same listener.
        tfs.registerViewForInteraction(
                videoInformationView.getClickView(), videoInformationView.getClickView(),
                new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        if (ad != null) {
                            if (callback != null)
                                callback.onADClick();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        if (ad != null) {
                            if (callback != null)
                                callback.onADClick();
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (ad != null && callback != null && !exposed) {
                            exposed = true;
                            callback.onADExposure();
                        }
                    }
                });
    }

    /**
     * Walks the view tree depth-first and blanks the text of every TextView equal to either of the
     * two fixed labels; other views are left unchanged. Runs on the SDK ad view each time a video
     * loads.
     */
    private void clearReplayButtons(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup v = (ViewGroup) view;
            for (int i = 0; i < v.getChildCount(); i++) {
                clearReplayButtons(v.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if ("点击重播".equals(text) || "继续播放".equals(text)) {
                tv.setText("");
            }
        }
    }

    @Override
    public View getInformationAdView() {
        return videoInformationView;
    }

    @Override
    public void render() {
        if (videoInformationView != null) {
            bindDownloadListener();
        }
    }

    @Override
    public void onExposured() {
        if (videoInformationView != null) {
            bindDownloadListener();
        }
    }

    @Override
    public boolean isVideo() {
        // image mode 5 is the video ad mode
        return ttFeedAd != null && ttFeedAd.getImageMode() == 5;
    }

    @Override
    public void setADMobGenVideoListener(ADMobGenVideoListener listener) {
        videoListener = listener;
    }

    @Override
    public void destroy() {
        // Clearing the listener and nulling the container makes later SDK video callbacks skip
        // both view updates and forwarding.
        videoListener = null;
        if (videoInformationView != null) {
            videoInformationView.removeAllViews();
            videoInformationView = null;
        }
    }

    private void registerVideoListener() {
        if (ttFeedAd == null) {
            return;
        }
        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                if (videoListener != null) {
                    videoListener.onVideoLoad(information);
                }
                clearReplayButtons(ttFeedAd.getAdView());
            }

            @Override
            public void onVideoError(int code, int extra) {
                if (videoListener != null) {
                    videoListener.onVideoError(information, "video error");
                }
                // On error the click view is hidden, and only a later onVideoAdStartPlay shows it
                // again.
                if (videoInformationView != null && videoInformationView.getClickView() != null) {
                    videoInformationView.getClickView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                // Start of playback hides the logo and shows the click view; a pause shows the
                // logo again.
                if (videoInformationView != null && videoInformationView.getVideoInformationView() != null && videoInformationView.getVideoInformationView().getIvLogo() != null) {
                    videoInformationView.getVideoInformationView().getIvLogo().setVisibility(View.GONE);
                }
                if (videoInformationView != null && videoInformationView.getClickView() != null) {
                    videoInformationView.getClickView().setVisibility(View.VISIBLE);
                }
                if (videoListener != null) {
                    videoListener.onVideoStart(information);
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                if (videoInformationView != null && videoInformationView.getVideoInformationView() != null && videoInformationView.getVideoInformationView().getIvLogo() != null) {
                    videoInformationView.getVideoInformationView().getIvLogo().setVisibility(View.VISIBLE);
                }
                if (videoListener != null) {
                    videoListener.onVideoPause(information);
                }
            }

            // Resumed playback is not reported and leaves the logo as the pause left it.
            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
            }
        });
    }

    private void bindDownloadListener() {
        // Only interaction type 4 gets a download listener, after rebinding the current activity;
        // nothing here tracks its enabled state, since this view has no tip dialog.
        if (this.ttFeedAd != null && 4 == this.ttFeedAd.getInteractionType()) {
            if (this.informationAdInfo == null || this.informationAdInfo.isDestroy()) {
                return;
            }
            this.ttFeedAd.setActivityForDownloadApp(this.informationAdInfo.getActivity());
            this.ttFeedAd.setDownloadListener(new ToutiaoDownloadListener());
        }
    }

    @Override
    public String getSdkName() {
        return "toutiao";
    }
}
