package com.ralrarix.motorfans.modules.splash.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.ad.bean.ExternalAdvers;
import com.ralrarix.motorfans.entity.AdEntity;

import java.util.List;

/**
 * 广告配置：第三方广告点位和自有的开屏广告
 */
@Keep
public class AdConfigEntity {

    /**
     * 第三方广告各点位的配置
     */
    @SerializedName("externalAdvers")
    public ExternalAdvers externalAdvers;

    /**
     * 开屏广告，图片会预先下载到本地
     */
    @SerializedName("bannerList")
    public List<AdEntity> bannerList;
}
