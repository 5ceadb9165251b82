/*
 * Shows the certification-centre entrance row. The creator inflates a fixed layout and hands it
 * the page's callback. A tap anywhere on the row asks the page to open the web certifications.
 * Binding changes nothing.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 认证中心 entrance row; a tap anywhere opens the web certifications.
 */
public class HaloCertifyVH2 extends AbsViewHolder2<HaloCertifyVO2> {

    public interface ItemInteract {
        void navigate2H5Certify();
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        /**
         * The creator keeps the callback and passes it to every row it builds.
         */
        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<HaloCertifyVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_halo_certify, parent, false);
            return new HaloCertifyVH2(root, interact);
        }
    }

    /**
     * The listener is on the whole row, so taps anywhere on it count.
     */
    public HaloCertifyVH2(View itemView, final ItemInteract interact) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interact) interact.navigate2H5Certify();
            }
        });
    }

    /**
     * Left empty on purpose: everything shown comes from the layout, not from the bound item.
     */
    @Override
    public void setData(HaloCertifyVO2 data) {
    }
}
