/*
 * Shows one right-picture native ad campaign in a row of the older adapter framework. Creator
 * inflates app_vh_mtg_ad_right and wraps it in this holder. fillFeedsImageLayout copies the
 * Campaign into the media view and both text views, then registers the root layout with
 * nativeHandle. onViewDetachedFromWindow destroys the media view. The view fields are set by
 * MtgAdRightVH1_ViewBinding and are null before that.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.mintegral.msdk.nativex.view.MTGMediaView;
import com.mintegral.msdk.out.Campaign;

public class MtgAdRightVH1 extends AbsMtgAdVH1 {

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
        // A null campaign returns at once, leaving the views showing earlier content.
        if (data == null) {
            return;
        }
        // The media view's background stays as the layout defines it, unlike the big VH2 holder.
        adMedia.setNativeAd(data);
        tvAdName.setText(data.getAppName());
        tvAdDesc.setText(data.getAppDesc());

        // The root layout is registered only when nativeHandle is non-null; without it, the ad is
        // shown but not registered.
        if (null != nativeHandle) {
            nativeHandle.registerView(llRoot, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // The media view is destroyed after the superclass detach handling, on every detach.
        adMedia.destory();
    }

    public MtgAdRightVH1(View itemView, ItemInteract interact) {
        super(itemView, interact);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false because the list adds the view. The result is the
            // older AbsViewHolder type required by the older ViewHolderCreator.
            View holder = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_mtg_ad_right, parent, false);
            return new MtgAdRightVH1(holder, interact);
        }
    }
}
