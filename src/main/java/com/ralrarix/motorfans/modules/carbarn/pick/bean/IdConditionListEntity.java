/*
 * Holds the id conditions of one group as a list item and hands itself to the view holder for
 * binding. The group index and the list are set either by the constructor or by the setters.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.pick.vo.IdConditionListVo;

import java.util.ArrayList;
import java.util.List;

public class IdConditionListEntity implements IdConditionListVo {
    List<IdCondition>list;
    @BaseCondition.GroupIndex int groupIndex;
    /**
     * Leaves list null and groupIndex 0, which is GOODTYPE, until the setters run.
     */
    public IdConditionListEntity() {
    }

    public IdConditionListEntity(@BaseCondition.GroupIndex int groupIndex,List<IdCondition>list) {
        this.groupIndex = groupIndex;
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public List<IdCondition> getList() {
        // When list is null, returns a new empty list that is not stored, so elements added to it
        // are lost.
        if(list == null){
            return new ArrayList<IdCondition>();
        }
        return list;
    }

    public void setList(List<IdCondition> list) {
        this.list = list;
    }

    @Override
    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(@BaseCondition.GroupIndex int groupIndex) {
        this.groupIndex = groupIndex;
    }
}
