/*
 * List item carrying the followed motors in a public field; binding hands the whole item to the
 * holder, which then reads list itself.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.modules.carbarn.bean.CollectedMotorBean;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页的我关注的车辆
 */
public class CollectedMotorSectionVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public List<CollectedMotorBean> list;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
