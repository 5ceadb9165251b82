/*
 * Integer codes for a motorcycle's sale status, used to annotate the saleStatus fields of the bean
 * classes.
 */
package com.ralrarix.motorfans.modules.carbarn;

/**
 * 摩托销售状态（0停售、1在售、2即将到货）
 */
public @interface MotorSaleStatus {
    int CESSATION_OF_SALE = 0;
    int ON_SALING = 1;
    int SOON_COME_TO_SEASON = 2;
    int NEVER_INTRODUCE_INTO_INTERNAL = 3;
    int DELAYED = 4;
    int UNKNOWN = 5;
}
