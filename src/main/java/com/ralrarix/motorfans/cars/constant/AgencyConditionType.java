package com.ralrarix.motorfans.cars.constant;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 经销商列表的筛选条件
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({AgencyConditionType.ALL, AgencyConditionType.TRIAL_RUN, AgencyConditionType.DISCOUNT})
public @interface AgencyConditionType {
    /**
     * 全部条件
     */
    int ALL = 0;
    /**
     * 可试驾
     */
    int TRIAL_RUN = 1;
    /**
     * 有优惠
     */
    int DISCOUNT = 2;
}
