/*
 * Describes an item for the older common adapter that carries one group of range conditions: its
 * group index and its RangeCondition beans.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;

import java.util.List;

public interface RangeConditionListVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getGroupIndex();

    List<RangeCondition> getList();
}
