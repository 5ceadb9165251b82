package com.ralrarix.motorfans.search.main.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * A hot motor on the car search page: picture, brand and model; a tap opens the motor.
 */
public interface SearchHotCarItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getBrandName();

    String getGoodId();

    String getGoodName();

    String getGoodPic();
}
