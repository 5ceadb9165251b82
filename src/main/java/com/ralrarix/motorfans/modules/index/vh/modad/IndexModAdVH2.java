/*
 * Shows a feed advertisement inside a row. setData takes the ad's view from the bound item, places
 * it as the container's only child and then asks the ad to render. Binding the same ad view again
 * does nothing, so the ad is not rendered twice into the same row.
 */
package com.ralrarix.motorfans.modules.index.vh.modad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 首页信息流广告
 */
public class IndexModAdVH2 extends AbsViewHolder2<IndexModAdVO2> {

    @BindView(R.id.mod_ad_container)
    FrameLayout mModAdContainer;

    private final ItemInteract interact;


    private IndexModAdVO2 data;

    public IndexModAdVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }


    @Override
    public void setData(IndexModAdVO2 data) {
        this.data = data;
        View adView = this.data.getAd().getInformationAdView();
        // If the container already shows this exact view, returning early skips both re-adding and
        // rendering; any other child is removed first.
        if (mModAdContainer.getChildCount() > 0) {
            if (mModAdContainer.getChildAt(0) == adView) {
                return;
            } else {
                mModAdContainer.removeAllViews();
            }
        }

        // A view can have only one parent, and addView throws if adView is still attached to
        // another row, so it is detached first.
        if (null != adView.getParent()) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mModAdContainer.addView(adView);
        // 渲染
        this.data.getAd().render();
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexModAdVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_mod_ad, parent, false);
            return new IndexModAdVH2(v, interact);
        }
    }
}
