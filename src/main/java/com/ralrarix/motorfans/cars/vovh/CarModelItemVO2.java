/*
 * Contract a list item must meet for CarModelItemVH2 to draw it: name, price texts, attribute
 * text, sale status and a compare flag that the row reads on bind and sets on tap.
 */
package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import osp.leobert.android.pandora.rv.DataSet;

public interface CarModelItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getCarName();

    CharSequence getGoodPriceWithDiscount();

    String getDiscount();

    CharSequence getDiscountAndPriceSpan();

    String strAttrInfo();

    /**
     * @see MotorSaleStatus
     */
    @MotorSaleStatus
    int getSaleStatus();

    /**
     * The only writable state here: CarModelItemVH2 reads it to pick the button label and sets it
     * to true on a compare tap.
     */
    boolean isAddIntoCompare();

    void setAddIntoCompare(boolean added);

    String getCarPrice();

    String getBrandAndMotorName();
}
