/*
 * Holds one home-page banner entry as deserialized by Gson, with each field mapped from the JSON
 * key named in its @SerializedName. Getters for relatedType, appId, browser and shortType turn
 * null into an empty string. getType substitutes "link_browser" whenever browser is "1", so
 * callers reading through getters see these derived values rather than the raw fields. Identity is
 * the id alone: equals and hashCode both use only id. The nested annotations list the allowed int
 * codes for Type and State and the string codes for Frequency.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 首页的中间轮播条
 */
@Keep
public class BannerEntity {


    /**
     * id : 13
     * link : 首页轮播条测试 文本
     * sort : 2
     * relatedid : 不一定
     * type : 大部分是 0
     * platform : 0_1
     * status : 1
     */

    @SerializedName("id")
    private int id;
    @SerializedName("pic")
    private String pic;
    @SerializedName("link")
    private String link;
    @SerializedName("sort")
    private int sort;
    @SerializedName("relatedid")
    private int relatedid;
    @SerializedName("type")
    private String type;//跳转类型
    @SerializedName("platform")
    private String platform;//0:m站，1：Android,2：iOS
    @SerializedName("status")
    private int status;
    @SerializedName("subject")
    private String subject;
    @SerializedName("appId")
    private String appId;
    @SerializedName("browser")
    private String browser;//是否用内置浏览器？0:跳外部浏览器 1：跳内置浏览器
    @SerializedName("frequency")
    private String frequency;
    @SerializedName("relatedType")
    private String relatedType;
    @SerializedName("shortType")
    private String shortType;


    /**
     * Annotated with Frequency so the result is read as one of its codes "1", "2" or "3"; the raw
     * field is returned, so it can be null.
     */
    @Frequency
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Null becomes "" so callers can compare or use it without a null check; WindowAdVo.copyFrom
     * stores this converted value.
     */
    public String getRelatedType() {
        return relatedType==null? "":relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }

    /**
     * Sets only these four fields; sort, status, platform, browser and the rest keep their
     * defaults of 0 or null, so getType returns type unchanged until browser is set.
     */
    public BannerEntity(int id, String pic, int relatedid, String type) {
        this.id = id;
        this.pic = pic;
        this.relatedid = relatedid;
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    private int expirationTime;

    /**
     * Int codes for the banner kind; the values skip 10, 12 and 13, so they do not form a
     * contiguous range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Type.BANNER, Type.GUANG_GAO, Type.QI_DONG_YE,
            Type.HUO_DONG, Type.DUAN_HUA_TI, Type.CHE_KU_SHOU_YE,
            Type.HUO_DONG_LIE_BIAO, Type.TIAN_QI, Type.QIAN_DAO, Type.RIDING,
            Type.WINDOW_AD,Type.SEARCH_PEOPLE})
    public @interface Type {
        int BANNER = 0;
        int GUANG_GAO = 1;
        int QI_DONG_YE = 2;
        int HUO_DONG = 3;
        int DUAN_HUA_TI = 4;
        int CHE_KU_SHOU_YE = 5;
        int HUO_DONG_LIE_BIAO = 6;
        int TIAN_QI = 7;
        int QIAN_DAO = 8;
        int RIDING = 9;
        int WINDOW_AD = 11;
        int SEARCH_PEOPLE = 14;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Frequency {
        String EVERY = "1";
        String DAY = "2";
        String ONCE = "3";
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({State.ALIVE, State.FUTURE, State.END})
    public @interface State {
        int ALIVE = 1;//正在显示中
        int FUTURE = 2;//即将显示起
        int END = 3;// 结束
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getRelatedid() {
        return relatedid;
    }

    public void setRelatedid(int relatedid) {
        this.relatedid = relatedid;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * When browser is exactly "1", the stored type is ignored and "link_browser" is returned.
     * TextUtils.equals accepts null, so with browser null or "0" and type "3" the result is "3".
     */
    public String getType() {
        if (TextUtils.equals(browser,"1")){
            return "link_browser";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId==null?"":appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBrowser() {
        return browser==null?"":browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getShortType() {
        return shortType==null?"":shortType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BannerEntity that = (BannerEntity) o;

        // Only id is compared, so two banners with id 13 but different pic or link are equal and
        // collapse to one in a HashSet.
        return id == that.id;
    }

    /**
     * Hashes the id only, so banners that are equal share the same hash code.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
