/*
 * Shows one group of id-based filter conditions as a titled three-column grid in which several
 * items can be selected together. The constructor sets up the grid layout and its spacing once per
 * holder. Each setData call builds a new list data set over the group's conditions and registers
 * MoreIdItemVH for them, with a callback that writes the new selected flag into the tapped
 * condition, redraws the grid and then forwards the group index, flag and condition to the outer
 * ItemInteract. Creator inflates the layout and hands the same listener to every holder it builds.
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
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionListVo;
import com.ralrarix.motorfans.modules.global.Divider;

public class MoreMultiIdVH extends AbsViewHolder<IdConditionListVo> {
    @BindView(R.id.filter_rb_recyclerview)
    RecyclerView vRecyclerView;
    @BindView(R.id.filter_rb_title)
    TextView vTitleTV;
    /**
     * Replaced on every setData call; the item callback reaches it through this holder, so a tap
     * refreshes whichever set was bound last.
     */
    DataSet.ListDataSet dataSet;
    ItemInteract itemInteract;

    public MoreMultiIdVH(View itemView, final ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3);
        vRecyclerView.setLayoutManager(gridLayoutManager);

        // The span count of 3 passed here matches the grid's column count above, and both spacing
        // values are dip2px(10).
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(3, Utility.dip2px(10) , Utility.dip2px(10), false));
    }

    @Override
    public void setData(final IdConditionListVo vo) {
        vTitleTV.setText(BaseCondition.getGroupNameByIndex(vo.getGroupIndex()));
        // A new data set per bind, so a recycled holder never keeps rows from the group it showed
        // before.
        dataSet=new DataSet.ListDataSet<IdCondition>();
        dataSet.registerDVRelation(IdCondition.class, new MoreIdItemVH.Creator(new MoreIdItemVH.ItemInteract() {
            @Override
            public void onSelectedChanged(int position,boolean selected) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) once the item holder
                // has left the adapter; indexing the list with it would throw.
                if(position<0) return;
                // Only the tapped condition changes, so other selected conditions in the group
                // stay selected.
                vo.getList().get(position).setSelected(selected);
                // The item holders repaint only after this call, because they style themselves
                // from the flag in setData.
                dataSet.notifyChanged();

                if(itemInteract!=null){
                    itemInteract.onSelectedChanged(vo.getGroupIndex(),selected,vo.getList().get(position));
                }
            }
        }));
        dataSet.setData(vo.getList());

        // A new adapter per bind makes the grid redraw fully from the new list.
        vRecyclerView.setAdapter(new RvAdapter<>(dataSet));
    }

    public static final class Creator extends ViewHolderCreator {
        ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder<IdConditionListVo> createViewHolder(ViewGroup parent) {
            View result= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_rb_list,null);
            return new MoreMultiIdVH(result,itemInteract);
        }
    }

    /**
     * Receives the group index of this holder, the new flag and the tapped condition.
     */
    public interface ItemInteract{
        void onSelectedChanged(int groupIndex,boolean selected,IdCondition idCondition);
    }
}
