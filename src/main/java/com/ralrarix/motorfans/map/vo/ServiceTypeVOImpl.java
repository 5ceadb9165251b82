/*
 * Mutable row item for a service type list; name, type and selected flag can all change after
 * creation, and a holder reads them through the ServiceTypeItemVO2 getters.
 */
package com.ralrarix.motorfans.map.vo;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.vovh.ServiceTypeItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class ServiceTypeVOImpl implements ServiceTypeItemVO2{

    String serviceName;
    @MapConst.LocusType
    int type;
    boolean selected;

    public ServiceTypeVOImpl(String serviceName, int type, boolean selected) {
        this.serviceName = serviceName;
        this.type = type;
        this.selected = selected;
    }

    @Override
    public String getServiceName() {
        // A null name comes back as an empty string, so callers never get null here.
        return serviceName==null ? "":serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @MapConst.LocusType
    @Override
    public int getType() {
        return type;
    }

    public void setType(@MapConst.LocusType int type) {
        this.type = type;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Hands itself to the holder, so the holder's setData does all the binding.
        holder.setData(this);
    }
}
