/*
 * Data for the category row: the tags listed sideways, the category handed to the sub-list screen,
 * and a related id, as a Pandora DataSet.Data entry.
 */
package com.ralrarix.motorfans.modules.index.vh.category;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface IndexCategoryVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    List<HomeTagTypesEntity> getHomeTagList();
    CategoryEntity getCategoryEntity();
    String getRelatedid();
}
