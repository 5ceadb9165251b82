/*
 * Row contract for one candidate model in the pick result: picture, brand and model names, sale
 * status flag, and price already given as text.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 选车结果中的一款车型
 */
public interface MotorCandidateVO extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getGoodPic();

    String getBrandName();

    String getGoodName();

    @MotorSaleStatus
    int getSaleStatus();

    String getGoodPrice();
}
