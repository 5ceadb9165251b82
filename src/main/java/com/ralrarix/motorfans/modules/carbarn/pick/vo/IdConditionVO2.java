/*
 * Adds a numeric id to a popup condition, plus the wrapped BaseCondition that IdPickConditionVH2
 * hands on when tapped.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.vo;

import com.ralrarix.motorfans.modules.carbarn.pick.bean.BaseCondition;
import com.ralrarix.motorfans.modules.carbarn.pick.popup.PopupFilterRbItemVO;

/**
 * Id 类条件(车型类别、用途…)在新版列表中的展示项
 */
public interface IdConditionVO2 extends PopupFilterRbItemVO {

    int getId();

    /**
     * @return 被包装的条件
     */
    BaseCondition getRealData();
}
