/*
 * Ad record filled from JSON by Gson and stored locally through LitePal. canShow decides whether
 * the ad may be displayed now. It needs the frequency rule to allow it, based on lastShowTime, and
 * it needs the ad's image to already exist in the cache directory. copyEntityWithSameIdForMainAttr
 * refreshes content from a newer copy with the same realId. It keeps the local lastShowTime and
 * LitePal row.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.zenderen.android.util.TimeUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;

import java.io.File;
import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * 一些混合的广告，
 */
@Keep
public class AdEntity extends LitePalSupport implements Serializable {


    @SerializedName("appId")
    private String appId;
    @SerializedName("relatedType")
    public String relatedType;

    /**
     * When browser is "1" the stored type is overridden with "link_browser". Any other value,
     * including null, returns the raw type.
     */
    public String getType() {
        if (TextUtils.equals(browser, "1")) {
            return "link_browser";
        } else {
            return type;
        }
    }
    
    /**
     * 是否在浏览器打开
     * 0：不是
     * 1：是 浏览器
     */
    @SerializedName("browser")
    private String browser;

    /**
     * Server id from the "id" key. It is separate from the LitePal row id returned by
     * getSelfLitePalId.
     */
    @SerializedName("id") public int realId;
    /**
     * 频率
     * 1不受限制
     * 2：每天显示一次
     * 3：仅显示一次
     */
    @SerializedName("frequency") public String frequency;

    /**
     * Epoch milliseconds of the last display. canShow treats values below 1 as never shown.
     */
    public long lastShowTime;

    public long expirationTime;

    public String link;

    public String pic;

    public int relatedid;

    public String subject;

    public String type;

    public String content;

    public long getSelfLitePalId() {
        return getBaseObjId();
    }

    /**
     * Does nothing for a null entity or a different realId. lastShowTime is deliberately not
     * copied, so display history survives a refresh.
     */
    public void copyEntityWithSameIdForMainAttr(AdEntity entity) {
        if (entity == null) return;
        if (realId != entity.realId) return;

        expirationTime = entity.expirationTime;
        link = entity.link;
        pic = entity.pic;
        relatedid = entity.relatedid;
        subject = entity.subject;
        type = entity.type;
        content = entity.content;
        appId = entity.appId;
        browser = entity.browser;
        frequency = entity.frequency;
        relatedType = entity.relatedType;
    }

    /**
     * An empty, null or unrecognised frequency always gives false.
     */
    public boolean canShow(File dir) {
        boolean frequencyAllow = false;
        if(TextUtils.isEmpty(this.frequency)){
            frequencyAllow=false;
        }else {
            switch (this.frequency) {
                case "1":
                    frequencyAllow = true;
                    break;
                case "2":
                    //每天显示一次
                    if (lastShowTime < 1) {
                        frequencyAllow = true;
                    } else {
                        // Example: last shown at 23:00 and now 01:00 the next day. The gap of 2
                        // hours is under 24 hours, but TimeUtil.getDay differs, so the ad is
                        // allowed. If the clock reads at or before lastShowTime, it is refused.
                        long curr = System.currentTimeMillis();
                        if (curr > lastShowTime) {
                            //超过24h，或已不是同一天
                            if (curr - lastShowTime > 60L * 60L * 24L * 1000L) {
                                frequencyAllow = true;
                            } else if (TimeUtil.getDay(curr) != TimeUtil
                                    .getDay(lastShowTime)) {
                                frequencyAllow = true;
                            } else {
                                frequencyAllow = false;
                            }
                        } else {
                            frequencyAllow = false;
                        }
                    }
                    break;
                case "3":
                    //仅仅一次
                    if (lastShowTime < 1) {
                        frequencyAllow = true;
                    } else {
                        frequencyAllow = false;
                    }
                    break;
                default:
                    frequencyAllow = false;
                    break;
            }
        }

        //hint:这里全是缓存的url，再次匹配一下后缀就可以；
        String dotX;
        // The cached file suffix follows the pic URL: ".gif" if it contains that text in any case,
        // otherwise ".jpg". A null pic also gives ".jpg".
        if(!TextUtils.isEmpty(this.pic) && this.pic.toLowerCase().contains(".gif")){
            dotX=".gif";
        }else {
            dotX=".jpg";
        }

        // The path is dir/AdImage/ plus the hash of pic plus the suffix; dir must not be null. The
        // ad shows only when both the frequency rule and the cached file agree.
        File file = new File(dir.getPath() + "/AdImage/" + (new HashCodeFileNameGenerator()).generate(this.pic)
                +dotX);

        return frequencyAllow && file.exists();
    }
}
