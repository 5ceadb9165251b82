// Stand-in for the Pangle/Toutiao ad SDK (com.bytedance.sdk.openadsdk.TTFeedAd): only what the app calls. Ads are never served here.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * A feed ad; a video feed ad shows its player in getAdView.
 */
public interface TTFeedAd extends TTNativeAd {

    View getAdView();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);
    }
}
