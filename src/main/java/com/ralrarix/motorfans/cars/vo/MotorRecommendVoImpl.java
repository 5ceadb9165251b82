/*
 * Holds the list of recommended motorcycles for one recycler list row, and passes itself to the
 * row's view holder when the adapter binds it.
 */
package com.ralrarix.motorfans.cars.vo;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.cars.vovh.CarRecommendListVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class MotorRecommendVoImpl implements CarRecommendListVO2 {

    List<MotorDetailRecommendCar> carList;

    @Override
    public List<MotorDetailRecommendCar> getCarList() {
        // When no list was set, this returns a new empty list on each call, so callers can loop
        // without a null check but nothing added to it is kept.
        return carList == null ? new ArrayList<MotorDetailRecommendCar>() : carList;
    }

    public void setCarList(List<MotorDetailRecommendCar> carList) {
        this.carList = carList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
