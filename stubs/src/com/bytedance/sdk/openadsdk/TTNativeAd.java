// Stand-in for the Pangle/Toutiao ad SDK (com.bytedance.sdk.openadsdk.TTNativeAd): only what the app calls. Ads are never served here.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A loaded native ad. The stand-in never loads one.
 */
public interface TTNativeAd {

    String getTitle();

    String getDescription();

    List<TTImage> getImageList();

    int getImageMode();

    /**
     * 4 means the ad downloads an app.
     */
    int getInteractionType();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setActivityForDownloadApp(Activity activity);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
