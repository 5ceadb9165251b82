/*
 * A titled group of single-choice id conditions, laid out as a three-column grid. Each bind builds
 * a fresh data set and adapter for the group's list. Each MoreIdItemVH is wired to a callback that
 * keeps at most one item selected, refreshes the grid, and forwards the change to this holder's
 * ItemInteract with the group index and the tapped item.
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

public class MoreIdVH extends AbsViewHolder<IdConditionListVo>{

    @BindView(R.id.filter_rb_recyclerview)
    RecyclerView vRecyclerView;

    @BindView(R.id.filter_rb_title)
    TextView vTitleTV;

    ItemInteract listener;

    DataSet.ListDataSet dataSet;

    public MoreIdVH(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener=listener;
        // The grid and its spacing decoration both use 3 columns, and the spacing is 10dp,
        // converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.addItemDecoration(
                Divider.generalGridSpace(3,Utility.dip2px(10),Utility.dip2px(10),false));
    }

    @Override
    public void setData(final IdConditionListVo vo) {
        // The title is looked up from the group index through BaseCondition.
        vTitleTV.setText(BaseCondition.getGroupNameByIndex(vo.getGroupIndex()));
        // A new data set and adapter are made on every bind, so no item state carries over from a
        // previously bound group.
        this.dataSet = new DataSet.ListDataSet<IdCondition>();
        dataSet.registerDVRelation(IdCondition.class,new MoreIdItemVH.Creator(
                new MoreIdItemVH.ItemInteract() {
                    @Override
                    public void onSelectedChanged(int rootGroupIndex, boolean hasSelected) {
                        // Selecting clears every item first, so only the tapped one ends up
                        // selected. For example, with B selected, tapping C leaves only C
                        // selected, while tapping C again just unselects C.
                        if(hasSelected){
                            for(IdCondition condition:vo.getList()){
                                condition.setSelected(false);
                            }
                        }
                        // The tapped item's adapter position is used directly as the index into
                        // the list.
                        vo.getList().get(rootGroupIndex).setSelected(hasSelected);
                        // The grid is refreshed before the outer listener runs, so it already
                        // shows the new state when the listener is told.
                        dataSet.notifyChanged();
                        if(listener!=null){
                            listener.onSelectedChanged(vo.getGroupIndex(),hasSelected,
                                    vo.getList().get(rootGroupIndex));
                        }
                    }
                }));
        dataSet.setData(vo.getList());
        vRecyclerView.setAdapter(new RvAdapter<>(dataSet));
    }

    public static final class Creator extends ViewHolderCreator{

        ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_more_filter_rb_list,null);
            return new MoreIdVH(itemView,listener);
        }
    }


    public interface ItemInteract {
        void onSelectedChanged(int rootGroupIndex, boolean hasSelected,IdCondition condition);
    }

}
