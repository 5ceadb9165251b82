/*
 * Stores a pop-up window ad as a LitePal row. copyFrom fills it from a BannerEntity, and
 * equalsBanner matches it against fresh banners. lastShowTime is left for callers to set.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.LitePalSupport;

@Keep
public class WindowAdVo extends LitePalSupport {
    public int  id;//: 封面Id
    public String link;//H5跳转链接/活动ID
    public String pic;//封面图
    public String type;//跳转类型
    public int relatedId;//relatedid
    public String platform;
    public int status;

    public int sort;
    public String subject;
    public String appId;
    public String browser;//是否用内置浏览器？0:跳外部浏览器 1：跳内置浏览器
    public String frequency;
    @SerializedName("relatedType")
    public String relatedType;
    public long lastShowTime;//上一次显示时间戳



    /**
     * Reads through BannerEntity getters, so a null appId, browser or relatedType is stored as "",
     * and type is stored as "link_browser" when browser is "1"; lastShowTime is not touched.
     */
    public void copyFrom(BannerEntity entity){
        this.id = entity.getId();
        this.link = entity.getLink();
        this.pic = entity.getPic();
        this.type = entity.getType();
        this.relatedId = entity.getRelatedid();
        this.platform = entity.getPlatform();
        this.status = entity.getStatus();

        this.sort=entity.getSort();
        this.subject=entity.getSubject();
        this.appId=entity.getAppId();
        this.browser=entity.getBrowser();
        this.frequency=entity.getFrequency();
        this.relatedType = entity.getRelatedType();
    }

    /**
     * Compares link and the getter-derived type, the same value copyFrom stored, so a banner still
     * matches its saved copy when type was rewritten.
     */
    public boolean equalsBanner(BannerEntity entity){

        return this.link.equals(entity.getLink()) && this.type.equals(entity.getType());
    }
}
