/*
 * Shows a titled four-column grid of selectable conditions taken from an IdConditionListVo. Each
 * bind builds a fresh ListDataSet that renders IdCondition items through MoreTypeItemVH. A tap on
 * an item writes the new state back into that list entry and refreshes the grid. It then forwards
 * the group index, the state and the tapped item to the outer ItemInteract. Creator inflates the
 * layout and hands the same outer listener to every holder it makes.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionListVo;
import com.ralrarix.motorfans.modules.global.Divider;

public class MoreTypeVH extends AbsViewHolder<IdConditionListVo> {

    @BindView(R.id.filter_rb_recyclerview)
    RecyclerView vRecyclerView;
    @BindView(R.id.filter_rb_title)
    TextView vTitleTV;


    ItemInteract itemInteract;
    DataSet.ListDataSet dataSet;

    public MoreTypeVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        // The decoration is added in the constructor because setData runs on every bind and
        // addItemDecoration appends to the RecyclerView's list, so adding it there would stack
        // extra spacing on each rebind.
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(4, Utility.dip2px(5),
                Utility.dip2px(5), false));
    }


    @Override
    public void setData(IdConditionListVo listVo) {
        vTitleTV.setText("车型类别");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        // A new data set is created per bind so the item callback below closes over the listVo
        // currently shown, not one from an earlier bind.
        dataSet = new DataSet.ListDataSet();
        dataSet.registerDVRelation(IdCondition.class, new MoreTypeItemVH.Creator(new MoreTypeItemVH.ItemInteract() {
            @Override
            public void onSelectedChanged(int pos, boolean isSelected) {
                // A position of -1 is ignored, so list.get is never called with a negative index.
                if (pos == -1) return;
                listVo.getList().get(pos).setSelected(isSelected);
                // The selection is stored on the IdCondition itself, so the refreshed grid and the
                // outer listener both see the updated flag.
                dataSet.notifyChanged();
                if (null != itemInteract) {
                    // The outer listener gets the list's group index, not the item position,
                    // together with the tapped item.
                    itemInteract.onSelectedChanged(listVo.getGroupIndex(), isSelected, listVo.getList().get(pos));
                }
            }
        }));
        dataSet.setData(listVo.getList());
        vRecyclerView.setLayoutManager(gridLayoutManager);
        vRecyclerView.setAdapter(new RvAdapter<>(dataSet));
    }

    public static final class Creator extends ViewHolderCreator {

        ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // No parent is passed to inflate, so layout attributes on the root tag of the inflated
            // layout are not applied to the returned view.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_rb_list, null);
            return new MoreTypeVH(root, itemInteract);
        }
    }

    /**
     * Callback for a selection change inside one condition group.
     */
    public interface ItemInteract {
        /**
         * 行内确定选择状态
         * @param pos group index of the condition list.
         * @param isSelected true: selected; false deselected.
         * @see IdCondition
         */
        void onSelectedChanged(int pos, boolean isSelected, IdCondition data);
    }
}
