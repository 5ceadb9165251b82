/*
 * Data contract for CarModelPagerVH2: each CarModelListEntity from getCarInfoList becomes one tab
 * in its strip.
 */
package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.car.CarModelListEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface CarModelPagerVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public List<CarModelListEntity> getCarInfoList();
}
