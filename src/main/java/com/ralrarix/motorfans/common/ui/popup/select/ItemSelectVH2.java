/*
 * Binds one row of a single-choice popup list and reports taps back to the owner by position. The
 * Creator inflates the row layout and hands every holder it makes the same ItemInteract. setData
 * recolours the text on each bind, so a recycled row never keeps the previous item's selected
 * look.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 单选弹窗的一行：选中项以主题红显示，点击交给 ItemInteract
 */
public class ItemSelectVH2 extends AbsViewHolder2<ItemSelectVO2> {

    @BindView(R.id.tv_item)
    TextView vItemTV;

    private final ItemInteract itemInteract;

    public ItemSelectVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // Set once per holder; because the position is read when the tap happens, it follows the
        // row after moves or inserts.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null ItemInteract, taps are ignored.
                if (ItemSelectVH2.this.itemInteract != null) {
                    ItemSelectVH2.this.itemInteract.onItemClickListener(getAdapterPosition());
                }
            }
        });
    }

    @Override
    public void setData(ItemSelectVO2 data) {
        vItemTV.setText(data.getItemName());
        // The selected state and the text colour are both set from isSelected, so they always
        // change together.
        vItemTV.setSelected(data.isSelected());
        vItemTV.setTextColor(ContextCompat.getColor(getContext(),
                data.isSelected() ? R.color.ce5332c : R.color.colorTextFirst));
    }

    public interface ItemInteract {
        void onItemClickListener(int position);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<ItemSelectVO2> createViewHolder(ViewGroup parent) {
            // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_item_select, parent, false);
            return new ItemSelectVH2(view, itemInteract);
        }
    }
}
