/*
 * Location part of a moment: it holds the location text given at construction, and setToViewHolder
 * hands this object to the holder.
 */
package com.ralrarix.motorfans.modules.moment.voImpl;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.moment.vh.MomentLocationVO2;

import osp.leobert.android.pandora.rv.DataSet;

public class  LocationVoImpl extends BaseVoImpl implements MomentLocationVO2 {


    public String location;

    public LocationVoImpl(String location) {
        this.location = location;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
