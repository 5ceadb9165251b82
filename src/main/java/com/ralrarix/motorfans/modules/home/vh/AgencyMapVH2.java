/*
 * Shows a row with two tappable images, a point image and an agency image, and forwards each tap
 * to its own ItemInteract method. setData ignores its item, so what the row shows comes only from
 * its layout.
 */
package com.ralrarix.motorfans.modules.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.DynamicHeightImageView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class AgencyMapVH2 extends AbsViewHolder2<AgencyMapVO2> {

    @BindView(R.id.iv_point) DynamicHeightImageView mImagePoint;
    @BindView(R.id.iv_agency) DynamicHeightImageView mImageAgency;

    /**
     * May be null; both listeners check it before calling.
     */
    private final ItemInteract interact;

    private AgencyMapVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        mImagePoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AgencyMapVH2.this.interact != null) {
                    AgencyMapVH2.this.interact.onPointClick();
                }
            }
        });

        mImageAgency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AgencyMapVH2.this.interact != null) {
                    AgencyMapVH2.this.interact.onAgencyClick();
                }
            }
        });
    }

    /**
     * Nothing is drawn from the item; all of the row's content comes from the inflated layout.
     */
    @Override
    public void setData(AgencyMapVO2 data) {

    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        /**
         * Inflates the map row without attaching it; the RecyclerView adds it to the parent.
         */
        @Override public AbsViewHolder2<AgencyMapVO2> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_agency_map, parent, false);
            return new AgencyMapVH2(itemView, interact);
        }
    }

    /**
     * Neither callback receives an item, because the holder keeps none.
     */
    public interface ItemInteract {
        void onPointClick();
        void onAgencyClick();
    }
}
