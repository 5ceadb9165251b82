/*
 * Data for one recommended car row; CarRecommendItemVH2 reads its id, brand name, goods name and
 * goods picture.
 */
package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface CarRecommendItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    String getId();

    String getBrandName();

    String getMotorName();

    String getGoodName();

    String getGoodPic();
}
