/*
 * The same ad row contract for the pandora DataSet. MtgAdDvRelationV2 keys holder choice on
 * getStyle.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

public interface MtgAdVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    @AdPoint
    String getAdPoint();

    String getUnitId();

    String getStyle();
}
