/*
 * Holds every filter group that MoreFilterDataSet builds: id and range list entities plus a single
 * price edit range and a height range. Its public fields are assigned and read directly by that
 * class.
 */
package com.ralrarix.motorfans.modules.carbarn.filter;

import com.ralrarix.motorfans.modules.carbarn.pick.bean.IdConditionListEntity;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.bean.RangeConditionListEntity;

public class MoreFilterVo {
    public RangeConditionListEntity priceConditionList;
    public IdConditionListEntity goodTypeConditionList;
    public IdConditionListEntity configurationConditionList;
    public RangeConditionListEntity volumeConditionList;
    public IdConditionListEntity useageConditionList;
    public IdConditionListEntity statusConditionList;
    public IdConditionListEntity productTypeConditionList;

    public RangeCondition priceEditCondition;
    public RangeCondition heightCondition;


}
