/*
 * Binds one range-type quick pick condition, such as a price band, to the same condition layout
 * that IdPickConditionVH2 uses. setData keeps the item and shows its display text. A tap hands
 * ItemInteract the adapter position as the request tag, together with the wrapped BaseCondition
 * rather than the bounds. Creator passes one listener to every holder it inflates.
 */
package com.ralrarix.motorfans.modules.carbarn.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionVO2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 车库首页快速选车的一个条件块，点击时把它的条件交给 ItemInteract
 */
public class RangePickConditionVH2 extends AbsViewHolder2<RangeConditionVO2> {

    private final ItemInteract interact;
    private final TextView tvCondition;
    private RangeConditionVO2 data;

    public RangePickConditionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        tvCondition = itemView.findViewById(R.id.vh_pick_condition_tv);
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // A tap before any bind, or when the creator was given no listener, does nothing.
                if (null != data && null != RangePickConditionVH2.this.interact) {
                    // The condition is read from the item held at click time. The position may be
                    // NO_POSITION (-1) if the row is leaving the list, and it is passed on as is.
                    RangePickConditionVH2.this.interact.onConditionSelected(getAdapterPosition(), data.getRealData());
                }
            }
        });
    }

    @Override
    public void setData(RangeConditionVO2 data) {
        this.data = data;
        tvCondition.setText(data.getDisplayText());
    }

    public interface ItemInteract {
        void onConditionSelected(int requestTag, BaseCondition condition);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<RangeConditionVO2> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_pick_condition_item, parent, false);
            return new RangePickConditionVH2(view, interact);
        }
    }
}
