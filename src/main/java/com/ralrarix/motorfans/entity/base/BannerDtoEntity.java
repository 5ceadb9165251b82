/*
 * Holds banner ad fields parsed from JSON. Most getters turn a null field into an empty string.
 * getBannerType instead reports "link_browser" when browser is "1" and otherwise passes the raw,
 * possibly null, bannerType through.
 */
package com.ralrarix.motorfans.entity.base;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerDtoEntity implements Serializable {
    @SerializedName("appId")
    private String appId;        //String	当bannerType=applettype时，随banner携带小程序的appId
    @SerializedName("bannerType")
    private String bannerType;//	String	为1234的时，跳转 H5 地址  为 applettype 时， 调用跳转小程序（ 可能会端是否安 装 微信）
    @SerializedName("browser")
    private String browser;//	String	0:站内  1 站外 ， 当 banner 为 1234 为三方链接时， 用来判断是否动调用三方的浏览器进行打开
    @SerializedName("jumpLink")
    private String jumpLink;//	String	当bannerType 为 applettype， 随 banner 返回的跳转后的 小程序页面路径。
    @SerializedName("relatedid")
    private String relatedid;//	广告id
    @SerializedName("subject")
    private String subject;//	String	跳转小程序原生码广告正文
    @SerializedName("relatedType")
    private String relatedType;//广告关联类型 1，车系 2，品牌 3，车型 4，为空默认为车系

    /**
     * Null becomes "" here and in the other plain getters, so callers need no null check.
     */
    public String getAppId() {
        return appId == null ? "" : appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBannerType() {
        // TextUtils.equals accepts null. A browser value of "1" wins over any bannerType:
        // bannerType "2" with browser "1" gives "link_browser"; with browser "0" it gives "2".
        if (TextUtils.equals("1", browser)) {
            return "link_browser";
        }
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBrowser() {
        return browser == null ? "" : browser;
    }

    public void setBrowser(String browser) {
        this.browser = browser;
    }

    public String getJumpLink() {
        return jumpLink == null ? "" : jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    public String getRelatedid() {
        return relatedid == null ? "" : relatedid;
    }

    public void setRelatedid(String relatedid) {
        this.relatedid = relatedid;
    }

    public String getSubject() {
        return subject == null ? "" : subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRelatedType() {
        return relatedType == null?"":relatedType;
    }

    public void setRelatedType(String relatedType) {
        this.relatedType = relatedType;
    }




    /**
     * Holds the string values for browser; "1" is the value getBannerType tests for.
     */
    public @interface BrowserVerifyType{
        String BROSER_NOT = "0";
        String BROSER_YES = "1";
    }
}
