/*
 * Read-only data for one home tag card within the adapter's DataSet: its image, its name, a sort
 * value kept as a string, and its HomeTagTypesEntity.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

/**
 * One tag of a home category.
 */
public interface HomeTagItemVO extends DataSet.Data<HomeTagItemVO, AbsViewHolder<HomeTagItemVO>> {

    String getImage();

    String getName();

    String getSort();

    HomeTagTypesEntity getHomeTagTypesEntity();
}
