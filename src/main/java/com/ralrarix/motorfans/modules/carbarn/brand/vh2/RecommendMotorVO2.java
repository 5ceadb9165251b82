/*
 * Read side of a recommended model row: id as text, name, brand and picture, with binding done
 * through setToViewHolder from DataSet.Data.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.vh2;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 品牌页推荐的一款车型
 */
public interface RecommendMotorVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * @return 车型id(goodId)
     */
    String getCarId();

    String getName();

    String getBrandName();

    String getGoodPic();
}
