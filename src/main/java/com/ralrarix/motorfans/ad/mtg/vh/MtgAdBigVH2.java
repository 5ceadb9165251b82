/*
 * Displays one big-style native ad campaign in a list row. Creator inflates a light or dark layout
 * and wraps it in this holder. fillFeedsImageLayout pushes the Campaign into the media view and
 * both text views, then registers the root layout with nativeHandle. onViewDetachedFromWindow
 * releases the media view. The four view fields are filled by MtgAdBigVH2_ViewBinding, so they are
 * null until that binding runs.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;

public class MtgAdBigVH2 extends AbsMtgAdVH2 {

    @BindView(R.id.mintegral_feeds_app_name)
    TextView tvAdName;

    @BindView(R.id.mintegral_feeds_app_desc)
    TextView tvAdDesc;

    @BindView(R.id.vh_mtg_ad_media)
    MTGMediaView adMedia;

    @BindView(R.id.mintegral_feeds_rl_root)
    RelativeLayout llRoot;

    @Override
    protected void fillFeedsImageLayout(Campaign data) {
        // A null campaign returns at once and clears nothing, so the row keeps whatever it showed
        // before.
        if (data == null) {
            return;
        }
        adMedia.setNativeAd(data);
        // Makes the media view's own background transparent so the row's background shows around
        // it. Of the holders here, only this big one does this.
        adMedia.setBackgroundColor(Color.TRANSPARENT);
        tvAdName.setText(data.getAppName());
        tvAdDesc.setText(data.getAppDesc());

        // The root layout is registered only when nativeHandle is set. Without it, the ad is still
        // drawn but no view is registered for it.
        if (null != nativeHandle) {
            nativeHandle.registerView(llRoot, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // The media view is destroyed after the superclass's detach work, each time the row leaves
        // the window.
        adMedia.destory();
    }

    public MtgAdBigVH2(View itemView, ItemInteract interact) {
        super(itemView, interact);
    }

    public static final class Creator extends AbsMtgAdVH2.Creator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsMtgAdVH2 createViewHolder(ViewGroup parent) {
            // The single-argument override always inflates the light layout.
            return createViewHolder(parent, false);
        }


        /**
         * Dark mode picks the dark layout. Both layouts are inflated with attachToRoot false
         * because the RecyclerView adds item views itself.
         */
        public AbsMtgAdVH2 createViewHolder(ViewGroup parent, boolean isDarkMode) {
            View holder;
            if (isDarkMode) {
                holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_vh_mtg_ad_big_dark, parent, false);
            } else {
                holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.app_vh_mtg_ad_big, parent, false);
            }
            return new MtgAdBigVH2(holder, interact);
        }
    }
}
