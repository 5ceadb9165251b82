package com.ralrarix.motorfans.modules.home.vh;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.home.RecommendEntity;

import java.util.List;

/**
 * A strip of recommended items for RecommendVH; getRecommendList must not return null.
 */
public interface RecommendVO extends DataSet.Data<RecommendVO, AbsViewHolder<RecommendVO>> {

    List<RecommendEntity> getRecommendList();
}
