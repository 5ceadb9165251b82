/*
 * Model for the quick-pick card: holds the total count text and hands itself to the holder's
 * setData.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.text.TextUtils;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public class PickConditionVO implements DataSet.Data<DataSet.Data,AbsViewHolder2<DataSet.Data>>{
    public String count;


    /**
     * A null or empty count yields "999+"; a fresh instance shows "999+" until count is assigned.
     */
    public String getTotalCount(){
        return TextUtils.isEmpty(count) ? "999+" : count;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
