/*
 * Data a posted-location item supplies to LocationVH. Only the location text and the optional
 * associated topic are read there, and a null topic turns the row click into a no-op.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;

public interface LocationVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getLocation();

    String getNearByCount();

    String getLat();

    String getLon();

    String getType();

    @Nullable
    LabelOrCircleEntity getAssociatedTopic();
}
