/*
 * Model for one car card: its id, name, cover, labels and prices, usable as a Pandora data item.
 */
package com.ralrarix.motorfans.modules.index.motor;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexMotorSubVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>>{
    /**
     * 车型Id
     */
    String getMotorId();

    /**
     * 车型名称
     */
    String getMotorName();

    /**
     * 车型图片
     */
    String getMotorCover();

    /**
     * 车型标签名称集合
     */
    List<String> getLabelList();

    int getMotorPrice();

    /**
     * The card treats a zero from either price bound as meaning no price at all.
     */
    int intMinPrice();

    int intMaxPrice();

}
