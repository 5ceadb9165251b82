/*
 * Wraps the recommended words as one list row, so a single view holder binds the whole strip
 * through setData.
 */
package com.ralrarix.motorfans.entity.home;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页的推荐词一行（IndexRecommendVH2）
 */
public class RecommendListEntity implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    public List<RecommendEntity> recommendList;

    /**
     * Leaves recommendList null, so getRecommendList returns null until the field is set.
     */
    public RecommendListEntity() {
    }

    public RecommendListEntity(List<RecommendEntity> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Returns the same list the constructor received, so changes made through it show in this row.
     */
    public List<RecommendEntity> getRecommendList() {
        return recommendList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
