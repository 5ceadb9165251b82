/*
 * Item for one horizontal row of motor cards. type and list are public fields set by whoever
 * builds it, and binding hands the whole item to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页的一行车型卡片(横向)；type 区分埋点：111、131(推荐车型)
 */
public class MotorCardListVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public int type;
    public List<MotorCardVO> list;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
