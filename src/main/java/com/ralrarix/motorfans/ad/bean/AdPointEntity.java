/*
 * Holds one ad placement entry as Gson reads it from the server and as LitePal stores it, tagged
 * with the point code it belongs to. saveToDb stamps a whole list with its point code before
 * saving it in one batch. getFirstMobAd reads back the first provider-1 row for a point. The other
 * helpers turn the advertPlat and advertStyle codes into checks and numeric types.
 */
package com.ralrarix.motorfans.ad.bean;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.util.Check;

import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * Description 广告点位
 */
@Keep
public class AdPointEntity extends LitePalSupport{

    @SerializedName("advertPlat")
    private String advertPlat;
    @SerializedName("advertStyle")
    private String advertStyle;
    @SerializedName("extAdvertId")
    private String unitId;
    @SerializedName("id")
    private int serverId;
    @SerializedName("position")
    private int position;
    @SerializedName("pageDisplay")
    private String pageDisplay;

    /**
     * 广告点位 {@link AdPoint}
     */
    @AdPoint
    private String adPoint;

    //爱夺卖  1 , Mtg  2
    public static final String PROVIDER_ADMOB = "1";
    /**
     * These provider codes are compared against advertPlat by isAndroidMob and isAndroidMtg, and
     * "1" is also used in the getFirstMobAd query.
     */
    public static final String PROVIDER_MTG   = "2";


    public void setAdvertPlat(String advertPlat) {
        this.advertPlat = advertPlat;
    }

    public String getAdvertPlat() {
        return advertPlat;
    }

    public void setAdvertStyle(String advertStyle) {
        this.advertStyle = advertStyle;
    }

    public String getAdvertStyle() {
        return advertStyle;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPageDisplay(String pageDisplay) {
        this.pageDisplay = pageDisplay;
    }

    public String getPageDisplay() {
        return pageDisplay;
    }

    public String getAdPoint() {
        return adPoint;
    }

    public void setAdPoint(String adPoint) {
        this.adPoint = adPoint;
    }


    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }


    @Override
    public String toString() {
        return
                "Response{" +
                        "advertPlat = '" + advertPlat + '\'' +
                        ",advertStyle = '" + advertStyle + '\'' +
                        ",unitId = '" + unitId + '\'' +
                        ",id = '" + serverId + '\'' +
                        ",position = '" + position + '\'' +
                        ",pageDisplay = '" + pageDisplay + '\'' +
                        ",adPoint = '" + adPoint + '\'' +
                        "}";
    }

    /**
     * Returns early when Check reports the list null or empty. Every non-null entity is stamped
     * with adPoint, so the caller's objects are changed, and then the list goes to
     * LitePal.saveAll. The unmodifiable wrapper only stops the list from being resized here, not
     * the entities from being edited.
     */
    public static void saveToDb(@AdPoint @NonNull String adPoint, List<AdPointEntity> entities) {
        if (Check.isListNullOrEmpty(entities)) return;

        entities = Collections.unmodifiableList(entities);
        for (AdPointEntity entity : entities) {
            if (entity == null) continue;
            entity.setAdPoint(adPoint);
        }
        LitePal.saveAll(entities);
    }

    /**
     * 是否Mtg广告
     */
    public boolean isAndroidMtg() {
        return PROVIDER_MTG.equals(this.advertPlat);
    }

    /**
     * 是否爱多美平台广告
     */
    public boolean isAndroidMob() {
        return PROVIDER_ADMOB.equals(this.advertPlat);
    }

    /**
     * 查询该点位下第一个爱多美平台广告, 查询失败时返回null
     */
    @Nullable
    public static AdPointEntity getFirstMobAd(@AdPoint String adPoint) {
        try {
            // Matches rows on both columns and returns the first match. It returns null when
            // nothing matches or the query throws. A null adPoint becomes the string "null"
            // through String.valueOf.
            return LitePal.where("adPoint = ? and advertPlat = ?", String.valueOf(adPoint), PROVIDER_ADMOB).findFirst(AdPointEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * advertStyle 为 '1' 时返回 3, 为 '2' 时返回 4, 其他情况返回 0
     */
    public int getModAdType() {
        // Maps style "1" to 3 and "2" to 4. Anything else, including null, gives 0; for example,
        // "3" gives 0.
        if ("1".equals(advertStyle)) return 3;
        if ("2".equals(advertStyle)) return 4;
        return 0;
    }

    /**
     * Uses the same mapping as the instance method, for a style string that is not held in an
     * entity.
     */
    public static int getModAdType(String advertStyle) {
        if ("1".equals(advertStyle)) return 3;
        if ("2".equals(advertStyle)) return 4;
        return 0;
    }

    public static boolean injectForEmptyList(@AdPoint String adPoint){
        // True only for points "4", "5" and "6", which are the article detail, moment detail and
        // image preview keys of ExternalAdvers. A null point gives false.
        return TextUtils.equals(adPoint,"4")||
                TextUtils.equals(adPoint,"5")||
                TextUtils.equals(adPoint,"6");
    }

}
