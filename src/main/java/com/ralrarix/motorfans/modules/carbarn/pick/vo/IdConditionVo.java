/*
 * Describes a single id-keyed condition for the older common adapter, adding its numeric id and
 * whether it is selected to MoreConditonVO.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.carbarn.filter.vo.MoreConditonVO;

public  interface IdConditionVo extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> ,
        MoreConditonVO  {

    int getId();

    boolean hasSelected();
}
