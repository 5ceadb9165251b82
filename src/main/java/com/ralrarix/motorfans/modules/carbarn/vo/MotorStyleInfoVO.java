/*
 * Narrower model item contract than MotorInfoVo. It has the same display getters, sale status and
 * trial flag, but no description, search key or linked essay, and is still bindable to a view
 * holder.
 */
package com.ralrarix.motorfans.modules.carbarn.vo;

import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public interface MotorStyleInfoVO extends DataSet.Data<DataSet.Data, IViewHolder<DataSet.Data>>{
    String getBrandAndMotorName();
    CharSequence getPriceString();
    String getSeriesName();
    String getGoodTime();
    String getGoodCylinder();
    int getGoodId();
    String getGoodName();
    String getGoodPic();
    int iGetGoodPrice();
    String getBrandName();

    @MotorSaleStatus
    int getSaleStatus();

    boolean canTrial();
}
