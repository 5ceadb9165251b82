package com.ralrarix.motorfans.search.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A motor in a list: picture, brand and model name, price, and whether it is only a trial run.
 */
public interface CarSearchItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    int getId();

    String getGoodPic();

    String getBrandAndMotorName();

    CharSequence getPriceString();

    boolean isTrialRun();

    /**
     * The word searched for, "" outside a search.
     */
    String getSearchKey();
}
