/*
 * List item for the hot-brand grid. The list is a public field that is also read through
 * getBrandList, and binding passes the whole item to the holder.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 车库首页的热门品牌宫格
 */
public class BrandListVo implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    /**
     * Set by whoever builds the item; nothing here checks it for null.
     */
    public List<BrandEntity> brandList;

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }
}
