/*
 * Holds one feed ad row in the older list, with the same flow as MobAdVH2. Each attach asks
 * MobAdHandlerManager for the loader of the item's ad point and ad type. It then builds a key from
 * the owning RecyclerView (or the Activity when the holder has none) plus the adapter position.
 * The holder shows the ad stored for that key, or registers itself to be called back when the ad
 * arrives. checkKey lets a callback be matched against the key of the latest attach.
 */
package com.ralrarix.motorfans.ad.mob.vh;

import android.support.v7.widget.ViewHolderHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdHandlerManager;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

/**
 * 爱多美信息流广告(旧版列表)，与 {@link MobAdVH2} 相同。
 */
public class MobAdVH1 extends AbsViewHolder<MobAdVOImpl> implements MobAdHandlerManager.OnLazyAdLoadedListener {

    private final FrameLayout mAdContainer;

    private MobAdVOImpl data;
    private String pageToken;

    public MobAdVH1(View itemView) {
        super(itemView);
        this.mAdContainer = itemView.findViewById(R.id.mob_ad_container);
    }

    @Override
    public void setData(MobAdVOImpl data) {
        this.data = data;
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Before setData there is no item, so nothing is requested.
        if (null == data) return;
        MobAdHandlerManager.LazyLoader loader = MobAdHandlerManager.getInstance()
                .getLoader(data.getAdPoint(), itemView, data.getMobAdType());

        String key;
        if (null == ViewHolderHelper.getOwnerRecyclerView(this)) {
            key = String.valueOf(ApplicationContext.getActivityContext(itemView));
        } else {
            key = String.valueOf(ViewHolderHelper.getOwnerRecyclerView(this));
        }
        // The position is appended as text, so position 3 in a list whose string is "R" gives the
        // key "R3".
        key += String.valueOf(getAdapterPosition());
        // Kept for checkKey; the next attach of a recycled holder overwrites it, so the old key no
        // longer matches.
        pageToken = key;

        IADMobGenInformation ad = loader.getPlaceHolder(key);
        if (null != ad) {
            showAd(ad);
        } else {
            loader.addOnLazyAdLoadedListener(key, this);
        }
    }

    @Override
    public void onLazyAdLoaded(IADMobGenInformation placeholder) {
        if (null != placeholder) {
            showAd(placeholder);
        }
    }

    @Override
    public boolean checkKey(String pageToken) {
        return TextUtils.equals(this.pageToken, pageToken);
    }

    private void showAd(IADMobGenInformation ad) {
        // A destroyed ad is not shown, and the row stays as it was.
        if (ad.isDestroy()) return;
        View adView = ad.getInformationAdView();
        if (null == adView) return;
        if (mAdContainer.getChildCount() > 0) {
            // The same view is already in the container, so it is neither re-added nor rendered
            // again.
            if (mAdContainer.getChildAt(0) == adView) {
                return;
            }
            mAdContainer.removeAllViews();
        }
        // An ad view still attached to another row's container must leave it first, since a view
        // can have only one parent.
        if (null != adView.getParent()) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mAdContainer.addView(adView);
        ad.render();
    }

    public static final class Creator extends ViewHolderCreator {

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_mob_ad, parent, false);
            return new MobAdVH1(v);
        }
    }
}
