/*
 * Renders one sheet action as a button and reports its clicks, and supplies a creator that
 * inflates the row layout for each new holder. setData keeps the bound item so the click handler
 * can pass it, with the row's current adapter position, to the ItemInteract given to the creator.
 */
package com.ralrarix.motorfans.ui.actionsheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class SheetActionVH2 extends AbsViewHolder2<SheetActionVO2> {

    private SheetActionVO2 data;
    @BindView(R.id.vh_sheet_action_btn)
    Button btnAction;

    private final ItemInteract interact;

    public SheetActionVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Registered once per holder. It reads data and the position at click time, so it stays
        // correct after the holder is rebound to another row.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null!=SheetActionVH2.this.interact){
                    SheetActionVH2.this.interact.onActionTriggered(getAdapterPosition(),data);
                }
            }
        });
    }

    @Override
    public void setData(SheetActionVO2 data) {
        this.data = data;
        btnAction.setText(data.getAction());
    }

    public interface ItemInteract{
        void onActionTriggered(int pos,SheetActionVO2 action);
    }

    public static final class Creator extends ViewHolderCreator {


        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<SheetActionVO2> createViewHolder(ViewGroup parent) {

            // attachToRoot is false because the RecyclerView adds the row itself.
            return new SheetActionVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_sheet_action,parent,false),interact);
        }
    }
}
