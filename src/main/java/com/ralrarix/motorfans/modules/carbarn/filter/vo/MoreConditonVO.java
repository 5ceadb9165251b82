/*
 * Contract for condition rows that a DataSet can bind, adding a group index, key and display text.
 */
package com.ralrarix.motorfans.modules.carbarn.filter.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;

public interface MoreConditonVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>{

    /**
     * Only values declared by BaseCondition.GroupIndex are allowed.
     */
    @BaseCondition.GroupIndex
    int getGroupIndex();
    String getKey();
    String getDisplayText();
}
