/*
 * List item carrying the browsing history in a public field; binding hands the whole item to the
 * holder, which then reads historyList itself.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页的浏览历史
 */
public class BrowsingHistoryVO implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    public List<MotorHistoryPO> historyList;

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
