package com.ralrarix.motorfans.modules.ride.record;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;

/**
 * A trace uploaded to the server, as the trace rows and the riding picker show it.
 */
public interface NetTraceRecordVO extends DataSet.Data<NetTraceRecordVO, AbsViewHolder<NetTraceRecordVO>> {

    boolean isSelected();

    void setSelected(boolean selected);

    int getTraceId();

    String getSumTime();

    double getMaxSpeed();

    int getUserId();

    String getUrl1();

    long getBeginTime();

    String getSumDistance();

    String getHeight();

    /**
     * The trace as a related-content item of an article.
     */
    LinkVoImpl convertToLinkVoImpl();
}
