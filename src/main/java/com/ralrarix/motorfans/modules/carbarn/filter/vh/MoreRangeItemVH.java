/*
 * Renders one range filter option as a tappable text chip whose background and text color show
 * whether it is selected. setData keeps the bound condition so the click listener can request the
 * opposite of its current state. The listener does not change the state itself; it reports the
 * adapter position and the requested flag to ItemInteract, and the chip only restyles when the
 * owner updates the data and setData runs again.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVo;

public class MoreRangeItemVH extends AbsViewHolder<RangeConditionVo> {
    @BindView(R.id.type_item_name)
    TextView             vNameTV;
    /**
     * Last bound condition; the click handler reads its selected flag, so a bind has to come
     * before any click.
     */
    RangeConditionVo     conditionVo;
    MoreRangeItemVH.ItemInteract itemInteract;

    public MoreRangeItemVH(View itemView, final MoreRangeItemVH.ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        vNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MoreRangeItemVH.this.itemInteract != null) {
                    // A tap on a selected chip asks to deselect it, and a tap on an unselected
                    // chip asks to select it.
                    MoreRangeItemVH.this.itemInteract.onSelectedChanged(getAdapterPosition(), !conditionVo.hasSelected());
                }
            }
        });
    }

    @Override
    public void setData(RangeConditionVo vo) {
        conditionVo = vo;
        vNameTV.setText(vo.getDisplayText());
        // Both branches set background and text color, so a recycled chip never keeps the look of
        // its earlier item.
        if (vo.hasSelected()) {
            vNameTV.setBackgroundResource(R.drawable.layer_filter_selected);
            vNameTV.setTextColor(getContext().getResources().getColor(R.color.ce5332c));
        } else {
            vNameTV.setBackgroundResource(R.drawable.btn_select_empty_cb);
            vNameTV.setTextColor(getContext().getResources().getColor(R.color.colorTextThird));
        }
    }

    public static final class Creator extends ViewHolderCreator {
        MoreRangeItemVH.ItemInteract itemInteract;

        public Creator(MoreRangeItemVH.ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder<RangeConditionVo> createViewHolder(ViewGroup parent) {
            // Uses the radio-item layout, unlike the grid holders that use the list layout.
            View result = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_radio_item, null);
            return new MoreRangeItemVH(result, itemInteract);
        }
    }

    /**
     * Gets the adapter position, which can be -1 if the holder is no longer in the adapter.
     */
    public interface ItemInteract {
        void onSelectedChanged(int adapterPosition, boolean selected);
    }
}
