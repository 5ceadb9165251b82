package com.ralrarix.motorfans.cars.vovh;

import com.ralrarix.motorfans.cars.vo.MotorDetailRecommendCar;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * The row of recommended motors on the motor detail page.
 */
public interface CarRecommendListVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<MotorDetailRecommendCar> getCarList();
}
