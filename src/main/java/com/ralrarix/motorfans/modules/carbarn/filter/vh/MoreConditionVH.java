/*
 * Shows one active filter condition as a row with its text and a close icon. A tap on the icon is
 * reported to the owner through ItemInteract, with the row's adapter position and the bound
 * condition. Creator inflates the row layout and hands the same listener to every holder it makes.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.ConditionVO;

public class MoreConditionVH extends AbsViewHolder<ConditionVO>{

    /**
     * Last condition given to setData; the click handler reads this field rather than the
     * argument, so it reports whatever was bound most recently.
     */
    private ConditionVO condition;

    ItemInteract listener;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.id_close)
    ImageView imgDelete;


    public MoreConditionVH(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener=listener;
    }

    @Override
    public void setData(ConditionVO condition) {
        this.condition=condition;
        tvContent.setText(condition.getDisplayText());
        // A new click listener is set on every bind and replaces the one from the previous bind.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null && MoreConditionVH.this.condition!=null){
                    // The adapter position is read at click time, so it reflects where the row
                    // sits now rather than where it was when bound.
                    listener.deleteCondition(getAdapterPosition(),MoreConditionVH.this.condition);
                }
            }
        });
    }

    public static final class Creator extends ViewHolderCreator{

        ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            return new MoreConditionVH(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_condition,parent,false),listener);
        }
    }

    public interface ItemInteract{
        void deleteCondition(int index,ConditionVO item);
    }

}
