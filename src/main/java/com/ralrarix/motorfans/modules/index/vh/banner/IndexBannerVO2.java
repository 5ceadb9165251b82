/*
 * Data of the home banner: a list of image URLs, and the BannerEntity behind each position.
 */
package com.ralrarix.motorfans.modules.index.vh.banner;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页轮播图
 */
public interface IndexBannerVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    /**
     * 图片地址
     */
    List<String> getBanners();

    /**
     * The position is an index into getBanners.
     */
    BannerEntity getBannerEntity(int position);
}
