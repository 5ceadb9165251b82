/*
 * Describes a motorcycle model as a list item that binds to a view holder. It exposes display text
 * and numbers, a sale status annotated with MotorSaleStatus, a search key that callers can set,
 * and an optional linked essay.
 */
package com.ralrarix.motorfans.modules.carbarn.vo;

import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public interface MotorInfoVo extends DataSet.Data<DataSet.Data, IViewHolder<DataSet.Data>>{
    String getBrandAndMotorName();
    CharSequence getPriceString();
    String getGoodDesc();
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
    String getSearchKey();
    void setSearchKey(String key);

    Integer getEssayId();
    String getEssayTitle();

}
