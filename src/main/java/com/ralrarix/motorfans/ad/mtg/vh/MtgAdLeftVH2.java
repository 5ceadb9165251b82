/*
 * Shows one left-picture native ad campaign in a row of the pandora adapter. Creator inflates
 * app_vh_mtg_ad_left into this holder. fillFeedsImageLayout copies the Campaign into the media
 * view and both texts, then registers the root with nativeHandle. Detaching destroys the media
 * view. The view fields are set by MtgAdLeftVH2_ViewBinding.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;

public class MtgAdLeftVH2 extends AbsMtgAdVH2 {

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
        // A null campaign leaves the row as it was; nothing is reset.
        if (data == null) {
            return;
        }
        // The media view keeps its layout background; only the big VH2 holder sets it transparent.
        adMedia.setNativeAd(data);
        tvAdName.setText(data.getAppName());
        tvAdDesc.setText(data.getAppDesc());

        // The root layout is registered only when nativeHandle exists.
        if (null != nativeHandle) {
            nativeHandle.registerView(llRoot, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Destroyed after the superclass detach work, each time the row is detached.
        adMedia.destory();
    }

    public MtgAdLeftVH2(View itemView, ItemInteract interact) {
        super(itemView, interact);
    }

    public static final class Creator extends AbsMtgAdVH2.Creator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsMtgAdVH2 createViewHolder(ViewGroup parent) {
            // attachToRoot is false since the list attaches item views itself. Only the light left
            // layout exists on this path.
            View holder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_mtg_ad_left, parent, false);
            return new MtgAdLeftVH2(holder, interact);
        }
    }
}
