/*
 * Item with no fields of its own that passes itself to a holder's setData so that a list can bind
 * it.
 */
package com.ralrarix.motorfans.cars.vo;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.cars.vovh.MoYouShuoVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * description：车友说实体封装类
 */

@Keep
public class MoYouShuoVoImpl implements MoYouShuoVO2 {
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
