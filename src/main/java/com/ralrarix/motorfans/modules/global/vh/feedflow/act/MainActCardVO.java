/*
 * Data a MainActCardVH reads for an activity card. getType and getRelatedId feed the ContentBean
 * built on a tap, and getStatus is read as one of the codes documented below.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.act;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

/**
 * 活动卡片的数据
 */
public interface MainActCardVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getActivityId();

    String getActivityName();

    String getBeginTime();

    String getImg();

    boolean isJoin();

    String getLink();

    /**
     * 1 未开始，2 进行中，3 已结束
     */
    String getStatus();

    String getType();

    String getRelatedId();
}
