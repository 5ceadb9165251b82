/*
 * Data for the three-picture grid card, adding a picture list and a count string to the shared
 * index fields.
 */
package com.ralrarix.motorfans.modules.index.vh.img;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexGridPicVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * Needs three or more entries, because IndexGridPicVH2 reads indices 0 to 2.
     */
    List<ImageEntity> getImg(); //3 img
    String getImageCount();
}
