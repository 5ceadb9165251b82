/*
 * Data AdvertisingVH reads. Id, image, title and ad type are shown on the card, and the jump link,
 * the type or the banner drive the tap. When getBannerDtoEntity is non-null, it is used instead of
 * getJumpLink and getType.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.ad;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;

/**
 * 信息流中的广告卡片（banner_detail）
 */
public interface AdvertisingVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    int getId();

    String getType();

    CharSequence getTitle();

    /**
     * 广告图
     */
    String getAdvertisingUrl();

    /**
     * 广告类型（角标文字）
     */
    String getAdType();

    String getJumpLink();

    /**
     * 跳转的目标与类型
     */
    BannerDtoEntity getBannerDtoEntity();

    boolean isUnderLineShow();
}
