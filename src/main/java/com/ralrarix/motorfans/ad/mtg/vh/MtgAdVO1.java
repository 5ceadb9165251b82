/*
 * Contract for an ad row item in the older DataSet framework. It exposes the ad point, unit id and
 * style, and MtgAdDvRelationV1 uses the style to pick the holder.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;

public interface MtgAdVO1 extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    @AdPoint
    String getAdPoint();

    String getUnitId();

    String getStyle();
}
