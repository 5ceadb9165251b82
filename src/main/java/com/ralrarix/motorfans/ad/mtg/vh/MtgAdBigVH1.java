/*
 * Concrete large-format native-ad item that fills an app name, a description and a media view from
 * a campaign and registers its root layout with the native handler. Its Creator inflates the
 * layout and builds the holder with the given interaction callback.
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

public class MtgAdBigVH1 extends AbsMtgAdVH1 {

    @BindView(R.id.mintegral_feeds_app_name)
    TextView tvAdName;

    @BindView(R.id.mintegral_feeds_app_desc)
    TextView tvAdDesc;

    @BindView(R.id.vh_mtg_ad_media)
    MTGMediaView adMedia;

    @BindView(R.id.mintegral_feeds_rl_root)
    RelativeLayout llRoot;


    public MtgAdBigVH1(View itemView, ItemInteract interact) {
        super(itemView, interact);
    }

    @Override
    protected void fillFeedsImageLayout(Campaign campaign) {
        // Ignores null, so callers may pass a missing campaign straight through.
        if (null == campaign) return;
        adMedia.setNativeAd(campaign);
        tvAdName.setText(campaign.getAppName());
        tvAdDesc.setText(campaign.getAppDesc());
        if (null != nativeHandle) {
            // Skipped when no handler is set yet; the texts and media still show, but the root
            // layout is not registered.
            nativeHandle.registerView(llRoot, campaign);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // Releases the media view's resources once the item leaves the window; it is filled again
        // on the next attach.
        super.onViewDetachedFromWindow();
        adMedia.destory();

    }
    
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.app_vh_mtg_ad_big, parent, false);
            return new MtgAdBigVH1(view, interact);
        }
    }
}
