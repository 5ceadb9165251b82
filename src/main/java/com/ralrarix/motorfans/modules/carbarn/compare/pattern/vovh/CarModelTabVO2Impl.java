/*
 * Wraps a car-style list entity as a tab item that a view holder can bind, exposing its name and
 * nested model list and keeping a checked flag that lives only in this wrapper, not in the entity.
 * createList converts a whole entity list for an adapter, and setToViewHolder hands the wrapper
 * itself to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pattern.vovh;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.cars.bean.SimpleMotorStyleModelListEntity;
import com.ralrarix.motorfans.cars.vovh.CarModelTabVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class CarModelTabVO2Impl implements CarModelTabVO2 {
    @NonNull private final SimpleMotorStyleModelListEntity entity;
    /**
     * Starts unchecked, so each wrapper built by createList begins unchecked whatever an earlier
     * wrapper of the same entity held.
     */
    private boolean checked = false;

    public static CarModelTabVO2Impl create(@NonNull SimpleMotorStyleModelListEntity entity){
        return new CarModelTabVO2Impl(entity);
    }

    /**
     * A null input list gives null rather than an empty list; null entries are skipped, so three
     * entries with one null give two tabs.
     */
    public static List<CarModelTabVO2Impl> createList(List<SimpleMotorStyleModelListEntity> vos){
        if(vos==null) return null;
        List<CarModelTabVO2Impl> des = new ArrayList<>();

        for(SimpleMotorStyleModelListEntity item:vos){
            if(item==null) continue;
            des.add(create(item));
        }

        return des;
    }

    public CarModelTabVO2Impl(@NonNull SimpleMotorStyleModelListEntity entity) {
        this.entity = entity;
    }

    @Override
    public String getName() {
        return entity.getName();
    }

    @Override
    public boolean getChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<MotorStyleModelEntity> getCarInfoList() {
        return entity.getCarInfoList();
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
