package com.ralrarix.motorfans.modules.moment.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.moment.voImpl.MomentWholeVo;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Row data for MomentItemVH2: a whole moment, and the changes the row makes to it.
 */
public interface MomentItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    MomentWholeVo getMomentWholeVo();

    /**
     * 1 praised, 0 not; the count follows.
     */
    void updatePrasie(int praise);

    void updateFollow(int followType);
}
