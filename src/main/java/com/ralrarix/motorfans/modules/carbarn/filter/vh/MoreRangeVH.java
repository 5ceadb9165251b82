/*
 * Shows one group of range filter conditions as a titled grid with a column count chosen by the
 * creator. Selecting an option first clears every option in the group and then marks the tapped
 * one, so selections behave like radio buttons. The constructor sets layout and spacing from
 * spanCount. Each setData builds a new data set with MoreRangeItemVH items whose callback updates
 * the flags, refreshes the grid and reports the group index, flag and condition to the outer
 * ItemInteract, whose listener Creator passes to each holder with the span count.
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
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionListVo;
import com.ralrarix.motorfans.modules.global.Divider;

public class MoreRangeVH extends AbsViewHolder<RangeConditionListVo> {
    @BindView(R.id.filter_rb_recyclerview)
    RecyclerView vRecyclerView;
    @BindView(R.id.filter_rb_title)
    TextView     vTitleTV;
    DataSet.ListDataSet dataSet;
    /**
     * Default of 3, always replaced by the constructor argument.
     */
    int spanCount=3;
    MoreRangeVH.ItemInteract itemInteract;

    public MoreRangeVH(View itemView, int spanCount, final MoreRangeVH.ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        this.spanCount=spanCount;

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),spanCount);
        vRecyclerView.setLayoutManager(gridLayoutManager);

        // Uses the same spanCount as the layout manager so the spacing matches the real column
        // count.
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(spanCount, Utility.dip2px(10) , Utility.dip2px(10), false));
    }

    @Override
    public void setData(final RangeConditionListVo vo) {
        vTitleTV.setText(BaseCondition.getGroupNameByIndex(vo.getGroupIndex()));
        // New per bind; the item callback reaches it through this holder, so a tap notifies the
        // set bound last.
        dataSet=new DataSet.ListDataSet();
        dataSet.registerDVRelation(RangeCondition.class, new MoreRangeItemVH.Creator(new MoreRangeItemVH.ItemInteract() {
            @Override
            public void onSelectedChanged(int position, boolean selected) {
                /*
                 *  取消其他选择
                 */
                if(selected) {
                    // Runs only when selecting; deselecting touches just the tapped condition.
                    for (RangeCondition condition : vo.getList()) {
                        condition.setSelected(false);
                    }
                }

                /*
                 *  当前条目 选中状态切换
                 */
                vo.getList().get(position).setSelected(selected);
                // Worked case: with A selected and a tap on B, the loop clears A and B is set,
                // leaving only B; a second tap on B clears it and the group has none selected.
                dataSet.notifyChanged();

                if (itemInteract != null) {
                    // The first argument passed is the group index, followed by the new flag and
                    // the tapped condition.
                    itemInteract.onSelectedChanged(vo.getGroupIndex(), selected,vo.getList().get(position));
                }
            }
        }));
        dataSet.setData(vo.getList());
        // A new adapter per bind makes the grid redraw fully from the new list.
        vRecyclerView.setAdapter(new RvAdapter(dataSet));
    }

    public static final class Creator extends ViewHolderCreator {
        MoreRangeVH.ItemInteract itemInteract;
        int spanCount;

        /**
         * The span count is stored and given to each holder, which applies it to both layout and
         * spacing.
         */
        public Creator(MoreRangeVH.ItemInteract itemInteract, int spanCount) {
            this.itemInteract = itemInteract;
            this.spanCount=spanCount;
        }

        @Override
        public AbsViewHolder<RangeConditionListVo> createViewHolder(ViewGroup parent) {
            View result= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_more_filter_rb_list,null);
            return new MoreRangeVH(result,spanCount,itemInteract);
        }
    }

    /**
     * Implementations get the group index as the first argument.
     */
    public interface ItemInteract {
        void onSelectedChanged(int adapterPosition, boolean selected,RangeCondition condition);
    }
}
