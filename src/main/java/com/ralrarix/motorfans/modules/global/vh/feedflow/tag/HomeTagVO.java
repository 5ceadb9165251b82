/*
 * Read-only data for one home category card within the adapter's DataSet: the category's
 * CategoryEntity, its list of HomeTagTypesEntity tags, and a related id held as a string.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import java.util.List;

/**
 * A home category and its tags.
 */
public interface HomeTagVO extends DataSet.Data<HomeTagVO, AbsViewHolder<HomeTagVO>> {

    List<HomeTagTypesEntity> getHomeTagList();

    String getRelatedid();

    CategoryEntity getCategoryEntity();
}
