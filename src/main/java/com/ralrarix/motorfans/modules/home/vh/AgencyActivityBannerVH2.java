/*
 * Shows a card holding an auto-looping banner of AgencyActivityVO2Impl pages plus a "more" link.
 * The constructor sets the indicator offset computed by Creator. It also installs a BannerFactory
 * that builds each page through AgencyActivityVH2.CreatorForBanner and forwards page clicks to
 * ItemInteract.onItemClick. setData hides the card when the list is null or empty and otherwise
 * passes the list to the banner, and the more link calls onMoreClick.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.vo.AgencyActivityVO2Impl;
import com.ralrarix.motorfans.ui.widget.banner.AutoLooperBanner;
import com.ralrarix.motorfans.ui.widget.banner.BannerFactory;
import com.ralrarix.motorfans.util.Check;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class AgencyActivityBannerVH2 extends AbsViewHolder2<AgencyActivityBannerVO2Impl> {

    @BindView(R.id.card_view)
    CardView mCardView;
    @BindView(R.id.banner)
    AutoLooperBanner<View, AgencyActivityVO2Impl> mBanner;
    @BindView(R.id.tv_more)
    TextView mTextMore;


    private final ItemInteract interact;

    public AgencyActivityBannerVH2(View itemView, ItemInteract interact, int indicatorMarginTop) {
        super(itemView);
        this.interact = interact;
        // This must run after super(itemView), because mBanner is only assigned during that call.
        mBanner.setIndicatorMarginTop(indicatorMarginTop);
        mBanner.setBannerFactory(new BannerFactory<View, AgencyActivityVO2Impl>(null) {
            @NonNull
            @Override
            public View createBannerView(int position, AgencyActivityVO2Impl data) {
                return createItemView(position, data);
            }

            @NonNull
            public View createItemView(int position, AgencyActivityVO2Impl data) {
                // A fresh page holder is created for every banner view requested, with mBanner as
                // parent. Its click wrapper drops the click when either the data or interact is
                // null.
                AbsViewHolder2<AgencyActivityVO2Impl> viewHolder = new AgencyActivityVH2.CreatorForBanner(new AgencyActivityVH2.ItemInteractImpl() {
                    @Override
                    public void onItemClick(AgencyActivityVO2Impl data) {
                        if (null != data && null != interact) {
                            interact.onItemClick(data);
                        }
                    }
                }).createViewHolder(mBanner);
                viewHolder.setData(data);
                // Only the holder's itemView goes to the banner, and the holder object itself is
                // not kept.
                return viewHolder.itemView;
            }

        });

        mTextMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) {
                    interact.onMoreClick();
                }
            }
        });
    }

    @Override
    public void setData(AgencyActivityBannerVO2Impl data) {
        // The empty case hides the card without calling mBanner.setData, so the banner still holds
        // its previous list while hidden.
        if (Check.isListNullOrEmpty(data.getDataList())) {
            mCardView.setVisibility(View.GONE);
        } else {
            mCardView.setVisibility(View.VISIBLE);
            mBanner.setData(data.getDataList());
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
    }

    public interface ItemInteract {
        void onItemClick(AgencyActivityVO2Impl data);

        void onMoreClick();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<AgencyActivityBannerVO2Impl> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_agency_activity_banner, parent,
                            false);
            // The int cast applies before dip2px(12) is subtracted. If the parent is 1080 px wide
            // and dip2px(28) and dip2px(12) return 84 and 36, then (1080 - 84) * 0.37 = 368.52,
            // which truncates to 368 and gives 332. Before layout the parent width is 0, which
            // gives a negative offset.
            int indicatorMarginTop = (int) ((parent.getWidth() - Utility.dip2px(28)) * 0.37f) - com.ralrarix.motorfans.common.utils.Utility.dip2px(12);
            return new AgencyActivityBannerVH2(view, interact,indicatorMarginTop);
        }
    }
}
