package com.ralrarix.motorfans.modules.index.vh.ad;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页广告卡片
 */
public interface IndexAdvertisingVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * 广告图
     */
    String getAdvertisingUrl();

    /**
     * 跳转的目标与类型
     */
    BannerDtoEntity getBannerDtoEntity();
}
