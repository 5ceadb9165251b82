/*
 * Adds boxed lower and upper bounds to a popup condition, plus the wrapped BaseCondition that
 * RangePickConditionVH2 passes on when tapped.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;

/**
 * 区间类条件(价格…)在新版列表中的展示项；边界为 null 表示不限
 */
public interface RangeConditionVO2 extends PopupFilterRbItemVO {

    Integer getMin();

    Integer getMax();

    /**
     * @return 被包装的条件
     */
    BaseCondition getRealData();
}
