/*
 * Declares three binding calls through which a feed receives a shared DataSet, a reply type and a
 * CtrPresenter.
 */
package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.data.ctr.CtrPresenter;
import com.ralrarix.motorfans.modules.moment.vh.MomentItemVH2;

import osp.leobert.android.pandora.rv.DataSet;

public interface IDVFeedManger {
    void bindDVRelation(DataSet sharedDataSet);

    void bindReplyType(@MomentItemVH2.REPLYTYPE int type);

    void bindCtrPresenter(CtrPresenter ctrPresenter);
}
