/*
 * Presents the mall entry row, where a tap anywhere on the row calls navigate2Mall on the host
 * callback. The Creator inflates app_vh_mall_entrance and gives each holder the same ItemInteract.
 * The row binds no views, and setData only stores the item, so the entry looks alike for any item.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MallEntranceVH2 extends AbsViewHolder2<MallEntranceVO2> {
    private final ItemInteract interact;
    private MallEntranceVO2 data;

    public interface ItemInteract{
        void navigate2Mall();
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MallEntranceVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_mall_entrance, parent, false);
            return new MallEntranceVH2(root, interact);
        }
    }

    public MallEntranceVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener sits on itemView, so the whole row is the touch target. A null interact
        // turns taps into no-ops.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=MallEntranceVH2.this.interact) MallEntranceVH2.this.interact.navigate2Mall();
            }
        });
    }

    @Override
    public void setData(MallEntranceVO2 data) {
        this.data = data;
    }
}
