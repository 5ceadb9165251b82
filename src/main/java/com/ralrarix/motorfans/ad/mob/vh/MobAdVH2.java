/*
 * Shows one feed ad row in the pandora list. On each attach it looks up the page loader by ad
 * point and ad type, derives a key from the owner list and the adapter position, and either shows
 * the ad stored for that key or waits as a listener. The fake-owner methods let a container that
 * is not a RecyclerView host the holder: the owner is handed to ViewHolderHelper, and the position
 * it assigns is stored and read back here.
 */
package com.ralrarix.motorfans.ad.mob.vh;

import android.support.v7.widget.FakeRecyclerViewOwner;
import android.support.v7.widget.ViewHolderHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ad.mob.MobAdHandlerManager;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 爱多美信息流广告(新版列表)。attach 时向页面的 LazyLoader 取该位置的广告，还没有时等它加载完再显示；
 * 没有广告时这一行是空的。
 */
public class MobAdVH2 extends AbsViewHolder2<MobAdVOImpl>
        implements FakeRecyclerViewOwner.FakeRecyclerViewHolder, MobAdHandlerManager.OnLazyAdLoadedListener {

    private final ItemInteract interact;
    private final FrameLayout mAdContainer;

    private MobAdVOImpl data;
    /**
     * Position set by a fake owner through setFakeRecyclerAdapterPosition; it stays 0 until the
     * owner sets it.
     */
    private int fakeAdapterPosition;
    private String pageToken;

    public MobAdVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        this.mAdContainer = itemView.findViewById(R.id.mob_ad_container);
    }

    @Override
    public void setData(MobAdVOImpl data) {
        this.data = data;
    }

    /**
     * Runs on every attach, so a recycled holder asks for the ad of its current position. The key
     * is the owner list (or the activity when there is none) plus the adapter position, as for
     * the Mtg holders.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // Without data there is no ad point or type to look up, so the row stays empty.
        if (null == data) return;
        MobAdHandlerManager.LazyLoader loader = MobAdHandlerManager.getInstance()
                .getLoader(data.getAdPoint(), itemView, data.getMobAdType());

        String key;
        if (null == ViewHolderHelper.getOwnerRecyclerView(this)) {
            key = String.valueOf(ApplicationContext.getActivityContext(itemView));
        } else {
            key = String.valueOf(ViewHolderHelper.getOwnerRecyclerView(this));
        }
        // For example, an owner whose string is "R" and position 5 give the key "R5"; another list
        // with the same position gets a different key.
        key += String.valueOf(getAdapterPosition());
        // Saved so that checkKey answers true only for the key of this latest attach.
        pageToken = key;
        L.d("lmsg", "MobAd:" + key);

        IADMobGenInformation ad = loader.getPlaceHolder(key);
        if (null != ad) {
            showAd(ad);
        } else {
            // No ad is held for this key yet, so the holder registers for a callback, and
            // onLazyAdLoaded shows the ad once it arrives.
            loader.addOnLazyAdLoadedListener(key, this);
        }
    }

    @Override
    public void onLazyAdLoaded(IADMobGenInformation placeholder) {
        // A null placeholder leaves the container unchanged.
        if (null != placeholder) {
            showAd(placeholder);
        }
    }

    @Override
    public boolean checkKey(String pageToken) {
        // TextUtils.equals treats two nulls as equal, so before any attach a null token matches a
        // null key.
        return TextUtils.equals(this.pageToken, pageToken);
    }

    private void showAd(IADMobGenInformation ad) {
        // A destroyed ad is skipped, and any view already in the container stays.
        if (ad.isDestroy()) return;
        View adView = ad.getInformationAdView();
        if (null == adView) return;
        if (mAdContainer.getChildCount() > 0) {
            // The ad is already shown here, so adding and rendering it again is skipped.
            if (mAdContainer.getChildAt(0) == adView) {
                return;
            }
            // A different ad's view is cleared out so the container holds one ad at a time.
            mAdContainer.removeAllViews();
        }
        // A view can have only one parent, so it is detached from the old one first.
        if (null != adView.getParent()) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mAdContainer.addView(adView);
        ad.render();
    }

    @Override
    public void setFakeRecyclerAdapterPosition(int position) {
        fakeAdapterPosition = position;
    }

    @Override
    public int getFakeRecyclerAdapterPosition() {
        return fakeAdapterPosition;
    }

    @Override
    public void setFakeRecyclerViewOwner(FakeRecyclerViewOwner owner) {
        // The owner is bound through ViewHolderHelper, which getOwnerRecyclerView then reads when
        // building the key.
        ViewHolderHelper.setFakeRecyclerView2ViewHolder(this, owner);
    }

    public interface ItemInteract {
    }

    /**
     * Inflates app_vh_mob_ad for each holder and passes every holder the same interact given at
     * construction.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MobAdVOImpl> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_mob_ad, parent, false);
            return new MobAdVH2(v, interact);
        }
    }
}
