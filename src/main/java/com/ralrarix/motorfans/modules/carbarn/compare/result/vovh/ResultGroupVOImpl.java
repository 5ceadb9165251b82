/*
 * Value object for a group header that copies the icon and name from an attribute group once, at
 * construction.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorAttrV2;

import osp.leobert.android.pandora.rv.DataSet;

public class ResultGroupVOImpl implements ResultGroupVO2{

    private final String icon;

    private final String name;

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    public ResultGroupVOImpl(MotorAttrV2 attr) {
        this.icon = attr.getIcon();
        this.name = attr.getName();
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        // Lets the list bind this entry by passing itself to the holder's setData.
        holder.setData(this);
    }
}
