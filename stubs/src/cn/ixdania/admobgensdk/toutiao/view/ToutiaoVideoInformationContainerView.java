// Stand-in for the ADMobGen ad SDK's Toutiao adapter (cn.ixdania.admobgensdk.toutiao.view.ToutiaoVideoInformationContainerView): only what the app calls.
package cn.ixdania.admobgensdk.toutiao.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows one Toutiao video feed ad: the SDK's player view with title and description, under a
 * click area.
 */
public class ToutiaoVideoInformationContainerView extends FrameLayout {

    private final VideoInformationView videoInformationView;
    private final FrameLayout clickView;

    public ToutiaoVideoInformationContainerView(Activity activity) {
        super(activity);
        videoInformationView = new VideoInformationView(activity);
        addView(videoInformationView);
        clickView = new FrameLayout(activity);
        addView(clickView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public VideoInformationView getVideoInformationView() {
        return videoInformationView;
    }

    public ViewGroup getClickView() {
        return clickView;
    }

    /**
     * The player, the platform logo and the texts of a video ad.
     */
    public static class VideoInformationView extends LinearLayout {

        private ImageView ivLogo;
        private int informationAdType;
        private String platform;

        public VideoInformationView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        public void initVideoView(int informationAdType, View adView, String platform, String title, String description) {
            this.informationAdType = informationAdType;
            this.platform = platform;
            removeAllViews();
            TextView tvTitle = new TextView(getContext());
            tvTitle.setText(title);
            addView(tvTitle);
            if (adView != null) {
                if (adView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                addView(adView);
            }
            TextView tvDesc = new TextView(getContext());
            tvDesc.setText(description);
            addView(tvDesc);
            ivLogo = new ImageView(getContext());
            addView(ivLogo);
        }

        public ImageView getIvLogo() {
            return ivLogo;
        }
    }
}
