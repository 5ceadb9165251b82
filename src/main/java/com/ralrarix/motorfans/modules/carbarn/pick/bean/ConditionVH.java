/*
 * Binds one currently selected filter condition as a chip that shows its display text and a delete
 * icon. Tapping the icon reports the adapter position and the condition to an ItemInteract
 * callback. Creator inflates the item layout and passes that same callback to every holder it
 * creates.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "条件选车-选中的条件"
        , usage = "CarBarn_Filter_Motor *条件选车*"
        , version = 2
)
public class ConditionVH extends AbsViewHolder2<ConditionVO> {
    private final ItemInteract itemInteract;

    @BindView(R.id.id_close)
    ImageView imgDelete;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private ConditionVO condition;

    public ConditionVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(ConditionVO data) {
        this.condition = data;
        tvContent.setText(data.getDisplayText());
        // Rebinding replaces the previous listener. The listener reads the condition field when it
        // is clicked, so it always deletes the item bound most recently.
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemInteract!=null&&ConditionVH.this.condition!=null){
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an adapter
                    // update is pending, so the receiver gets -1 in that case.
                    itemInteract.deleteCondition(getAdapterPosition(),ConditionVH.this.condition);
                }
            }
        });
    }

    public interface ItemInteract{
        void deleteCondition(int pos, ConditionVO vo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<ConditionVO> createViewHolder(ViewGroup viewGroup) {
            // Inflates with attachToRoot false, so the RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.app_vh_condition, viewGroup, false);
            return new ConditionVH(view, itemInteract);
        }
    }
}
