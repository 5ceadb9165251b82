/*
 * Groups the range conditions offered for one filter group under that group's index and hands
 * itself to a list view holder as its data. The list is kept by reference exactly as set, with no
 * copy or check.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.RangeConditionListVo;

import java.util.List;

public class RangeConditionListEntity implements RangeConditionListVo {
    @BaseCondition.GroupIndex
    int groupIndex;
    List<RangeCondition> list;

    @Override
    public List<RangeCondition> getList() {
        return list;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setList(List<RangeCondition> list) {
        this.list = list;
    }


    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
