/*
 * One choosable tag in a grid of id conditions. A tap does not change the condition; it asks the
 * listener to set the opposite of the current selection for this adapter position. When the holder
 * is rebound, setData restyles the tag from hasSelected. Creator hands one listener to every
 * holder it makes.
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
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionVo;

public class MoreIdItemVH extends AbsViewHolder<IdConditionVo>{

    IdConditionVo condition;

    ItemInteract listener;

    @BindView(R.id.type_item_name)
    TextView vNameTV;

    public MoreIdItemVH(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener = listener;
        // This listener is set once and reads condition at click time, so it uses whatever was
        // bound most recently.
        vNameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MoreIdItemVH.this.listener!=null){
                    // The first argument passed is the adapter position, and the second is the
                    // inverse of the current selection.
                    MoreIdItemVH.this.listener
                            .onSelectedChanged(getAdapterPosition(),!condition.hasSelected());
                }
            }
        });
    }

    @Override
    public void setData(IdConditionVo data) {
        this.condition=data;
        vNameTV.setText(condition.getDisplayText());
        // Selected tags get the highlighted background and text colour; others get the empty-box
        // background and the third-level text colour.
        if(condition.hasSelected()){
            vNameTV.setBackgroundResource(R.drawable.layer_filter_selected);
            vNameTV.setTextColor(getContext().getResources().getColor(R.color.ce5332c));
        }else{
            vNameTV.setBackgroundResource(R.drawable.btn_select_empty_cb);
            vNameTV.setTextColor(getContext().getResources().getColor(R.color.colorTextThird));
        }
    }

    public static final class Creator extends ViewHolderCreator{

        ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_more_filter_radio_item,null);
            return new MoreIdItemVH(itemView,listener);
        }
    }


    public interface ItemInteract {
        void onSelectedChanged(int rootGroupIndex, boolean hasSelected);
    }

}
