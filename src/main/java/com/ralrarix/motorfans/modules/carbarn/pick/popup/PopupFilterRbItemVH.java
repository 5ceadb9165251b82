/*
 * Shows one single-choice condition of the filter popup as a radio button and reports taps without
 * changing the data. setData stores the item and mirrors its text and selected flag. A click sends
 * the adapter position, the negation of the stored flag, and the item to ItemInteract. The data
 * must be changed and rebound for the new state to show.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.popup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 弹窗中的一项单选条件，点击时报告与当前选中状态相反的值
 */
class PopupFilterRbItemVH extends AbsViewHolder2<PopupFilterRbItemVO> {

    private final ItemInteract interact;
    private final RadioButton radioButton;
    private PopupFilterRbItemVO item;

    PopupFilterRbItemVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        radioButton = itemView.findViewById(R.id.vh_filter_rb);
        // The stored flag changes only when the listener updates the data set, so the button's
        // own checked state is not what is reported.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the first setData, or with no listener, is dropped.
                if (interact != null && item != null) {
                    // For an item stored as selected this reports false, even though the click has
                    // just left the radio button checked.
                    interact.onSelectedChanged(getAdapterPosition(), !item.hasSelected(), item);
                }
            }
        });
    }

    @Override
    public void setData(PopupFilterRbItemVO data) {
        this.item = data;
        radioButton.setText(data.getDisplayText());
        radioButton.setChecked(data.hasSelected());
    }

    public interface ItemInteract {
        void onSelectedChanged(int adapterPosition, boolean selected, PopupFilterRbItemVO data);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<PopupFilterRbItemVO> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_popup_filter_rb_item, parent, false);
            return new PopupFilterRbItemVH(view, interact);
        }
    }
}
