/*
 * Wraps a list of CarModelListEntity so the whole list can be bound to a view holder as one
 * CarModelPagerVO2 item.
 */
package com.ralrarix.motorfans.entity.car;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.cars.vovh.CarModelPagerVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class CarModelListCollectionEntity implements CarModelPagerVO2 {
    List<CarModelListEntity> list;

    @Override
    public List<CarModelListEntity> getCarInfoList() {
        // When no list is set, a fresh empty list is returned on each call and is not stored, so
        // items added to it are lost.
        return list == null ? new ArrayList<>() : list;
    }

    public void setList(List<CarModelListEntity> list) {
        this.list = list;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
