// Stand-in for the Mintegral SDK (com.mintegral.msdk.nativex.view.MTGMediaView): only what the app calls. Ads are never served here.
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Campaign;

/**
 * The media (picture or video) area of a native ad.
 */
public class MTGMediaView extends FrameLayout {

    private Campaign campaign;

    public MTGMediaView(Context context) {
        super(context);
    }

    public MTGMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNativeAd(Campaign campaign) {
        this.campaign = campaign;
    }

    /**
     * Releases the campaign and whatever the view shows ("destory" is the SDK's spelling).
     */
    public void destory() {
        campaign = null;
        removeAllViews();
    }
}
