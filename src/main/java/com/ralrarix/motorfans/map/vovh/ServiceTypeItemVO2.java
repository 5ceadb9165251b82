/*
 * What a service type row reads: a display name, a LocusType code and whether the row is selected.
 */
package com.ralrarix.motorfans.map.vovh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.map.MapConst;

import osp.leobert.android.pandora.rv.DataSet;

public interface ServiceTypeItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    String getServiceName();
    @MapConst.LocusType int getType();
    boolean isSelected();
}
