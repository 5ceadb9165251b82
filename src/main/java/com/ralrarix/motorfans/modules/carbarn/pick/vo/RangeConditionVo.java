/*
 * Describes a single min/max range condition for the older common adapter; both bounds are boxed
 * Integer values, so each can be null, and they can be read, replaced and marked selected.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.filter.vo.MoreConditonVO;

public interface RangeConditionVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>>, MoreConditonVO {

    Integer getMin();

    Integer getMax();

    void setMin(Integer min);

    void setMax(Integer max);

    void setSelected(boolean selected);

    boolean hasSelected();
}
