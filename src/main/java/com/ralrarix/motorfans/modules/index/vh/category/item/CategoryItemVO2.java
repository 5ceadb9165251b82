/*
 * Holds the data a category row reads: the tag entity handed back on click, the name and image
 * shown by CategoryItemVH2, and a sort value.
 */
package com.ralrarix.motorfans.modules.index.vh.category.item;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import osp.leobert.android.pandora.rv.DataSet;

public interface CategoryItemVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    HomeTagTypesEntity getHomeTagTypesEntity();

    String getName();

    String getSort();

    String getImage();
}
