/*
 * Shows a year heading row between the collection entries. setData stores the item and writes its
 * year label into the single text view. Creator inflates the heading layout and passes the
 * callback to each holder. The callback interface declares no methods, so the row reacts to no
 * clicks here.
 */
package com.ralrarix.motorfans.modules.mine.collect.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class YearSectionCardVH2 extends AbsViewHolder2<YearSectionCardVHVO2> {
    @BindView(R.id.item_year_section_tv_year)
    TextView tvYearSection;

    /**
     * Kept from the last bind but not read elsewhere in this holder.
     */
    private YearSectionCardVHVO2 data;

    private final ItemInteract itemInteract;

    public YearSectionCardVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(YearSectionCardVHVO2 data) {
        this.data = data;
        // The label comes from the item itself, so the formatting stays in the value object.
        tvYearSection.setText(data.getYearSection());
    }

    /**
     * Declares no methods; holders and Creator only pass it along.
     */
    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<YearSectionCardVHVO2> createViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_year_section_card_vh, parent, false);
            return new YearSectionCardVH2(v, itemInteract);
        }
    }
}
