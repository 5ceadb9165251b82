/*
 * Gson bean for the server's ad configuration object, whose keys "0" through "16" each hold a list
 * of AdPointEntity for one placement. saveAllToDb passes every list to AdPointEntity.saveToDb with
 * its key as the point code. put2Map copies the same key-to-list pairs into a map the caller
 * supplies. The numeric keys in the annotations, in saveAllToDb and in put2Map must therefore stay
 * identical. Lists are kept exactly as Gson built them, and a key missing from the JSON leaves its
 * field null.
 */
package com.ralrarix.motorfans.ad.bean;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Only the getters, the setters and the two static helpers read these fields, and nothing here
 * copies or validates the lists.
 */
public class ExternalAdvers {
    /**
     * 开屏
     */
    @SerializedName("0")
    private List<AdPointEntity> splashAds;
    /**
     * 首页信息流
     */
    @SerializedName("1")
    private List<AdPointEntity> indexFeedRecAds;
    /**
     * 首页信息流(其他)
     */
    @SerializedName("2")
    private List<AdPointEntity> indexFeedOtherAds;
    /**
     * 摩托圈-动态
     * */
    @SerializedName("3")
    private List<AdPointEntity> motorMomentAds;
    /**
     * 摩托圈-资讯(文章)详情
     * */
    @SerializedName("4")
    private List<AdPointEntity> articleRecAds;
    /**
     * 摩托圈-动态详情
     * */
    @SerializedName("5")
    private List<AdPointEntity> momentRecAds;
    /**
     * 图片预览
     * */
    @SerializedName("6")
    private List<AdPointEntity> imgPreviewAds;
    /**
     * 全部评论列表
     * */
    @SerializedName("7")
    private List<AdPointEntity> allCommentListAds;
    /**
     * 首页活动信息流
     * */
    @SerializedName("8")
    private List<AdPointEntity> indexFeedActivityAds;
    /**
     * 摇一摇
     * */
    @SerializedName("9")
    private List<AdPointEntity> cycleFavorAds;
    /**
     * 话题详情
     * */
    @SerializedName("10")
    private List<AdPointEntity> topicIndexAds;
    /**
     * 摩友圈
     */
    @SerializedName("11")
    private List<AdPointEntity> cycleMomentListAds;
    /**
     * 摩托车详情页
     * */
    @SerializedName("12")
    private List<AdPointEntity> motorDetailAds;
    /**
     * 摩托车(最新)列表
     * */
    @SerializedName("13")
    private List<AdPointEntity> neoMotorListAds;
    /**
     * 摩托车(最热)列表
     * */
    @SerializedName("14")
    private List<AdPointEntity> hotMotorListAds;

    /**
     * 经销商列表
     * */
    @SerializedName("15")
    private List<AdPointEntity> dealerListAds;


    /**
     * 附近人动态广告
     */
    @SerializedName("16")
    private List<AdPointEntity> nearByListAds;




    /**
     * Getters hand back the field itself, so a caller that edits the returned list edits this
     * object's list. They return null for any key absent from the JSON.
     */
    public List<AdPointEntity> getSplashAds() {
        return splashAds;
    }

    /**
     * Setters replace the reference without copying it, so a list set here is the one saveAllToDb
     * and put2Map later see.
     */
    public void setSplashAds(List<AdPointEntity> splashAds) {
        this.splashAds = splashAds;
    }

    public List<AdPointEntity> getIndexFeedRecAds() {
        return indexFeedRecAds;
    }

    public void setIndexFeedRecAds(List<AdPointEntity> indexFeedRecAds) {
        this.indexFeedRecAds = indexFeedRecAds;
    }

    public List<AdPointEntity> getIndexFeedOtherAds() {
        return indexFeedOtherAds;
    }

    public void setIndexFeedOtherAds(List<AdPointEntity> indexFeedOtherAds) {
        this.indexFeedOtherAds = indexFeedOtherAds;
    }

    public List<AdPointEntity> getMotorMomentAds() {
        return motorMomentAds;
    }

    public void setMotorMomentAds(List<AdPointEntity> motorMomentAds) {
        this.motorMomentAds = motorMomentAds;
    }

    /**
     * This is the key "4" list. Together with keys "5" and "6", it is one of the points for which
     * AdPointEntity.injectForEmptyList returns true.
     */
    public List<AdPointEntity> getArticleRecAds() {
        return articleRecAds;
    }

    public void setArticleRecAds(List<AdPointEntity> articleRecAds) {
        this.articleRecAds = articleRecAds;
    }

    public List<AdPointEntity> getMomentRecAds() {
        return momentRecAds;
    }

    public void setMomentRecAds(List<AdPointEntity> momentRecAds) {
        this.momentRecAds = momentRecAds;
    }

    public List<AdPointEntity> getImgPreviewAds() {
        return imgPreviewAds;
    }

    public void setImgPreviewAds(List<AdPointEntity> imgPreviewAds) {
        this.imgPreviewAds = imgPreviewAds;
    }

    public List<AdPointEntity> getAllCommentListAds() {
        return allCommentListAds;
    }

    public void setAllCommentListAds(List<AdPointEntity> allCommentListAds) {
        this.allCommentListAds = allCommentListAds;
    }

    public List<AdPointEntity> getIndexFeedActivityAds() {
        return indexFeedActivityAds;
    }

    public void setIndexFeedActivityAds(List<AdPointEntity> indexFeedActivityAds) {
        this.indexFeedActivityAds = indexFeedActivityAds;
    }

    public List<AdPointEntity> getCycleFavorAds() {
        return cycleFavorAds;
    }

    public void setCycleFavorAds(List<AdPointEntity> cycleFavorAds) {
        this.cycleFavorAds = cycleFavorAds;
    }

    public List<AdPointEntity> getTopicIndexAds() {
        return topicIndexAds;
    }

    public void setTopicIndexAds(List<AdPointEntity> topicIndexAds) {
        this.topicIndexAds = topicIndexAds;
    }

    public List<AdPointEntity> getCycleMomentListAds() {
        return cycleMomentListAds;
    }

    public void setCycleMomentListAds(List<AdPointEntity> cycleMomentListAds) {
        this.cycleMomentListAds = cycleMomentListAds;
    }

    /**
     * This is the key "12" list, which is saved and mapped under the point code "12".
     */
    public List<AdPointEntity> getMotorDetailAds() {
        return motorDetailAds;
    }

    public void setMotorDetailAds(List<AdPointEntity> motorDetailAds) {
        this.motorDetailAds = motorDetailAds;
    }


    public List<AdPointEntity> getNeoMotorListAds() {
        return neoMotorListAds;
    }

    public void setNeoMotorListAds(List<AdPointEntity> neoMotorListAds) {
        this.neoMotorListAds = neoMotorListAds;
    }

    public List<AdPointEntity> getHotMotorListAds() {
        return hotMotorListAds;
    }

    public void setHotMotorListAds(List<AdPointEntity> hotMotorListAds) {
        this.hotMotorListAds = hotMotorListAds;
    }

    public List<AdPointEntity> getDealerListAds() {
        return dealerListAds;
    }

    public void setDealerListAds(List<AdPointEntity> dealerListAds) {
        this.dealerListAds = dealerListAds;
    }

    /**
     * This is the key "16" list, the highest key handled by saveAllToDb and put2Map.
     */
    public List<AdPointEntity> getNearByListAds() {
        return nearByListAds;
    }

    public void setNearByListAds(List<AdPointEntity> nearByListAds) {
        this.nearByListAds = nearByListAds;
    }

    @Override
    public String toString() {
        // Each list is rendered through its own toString, so every AdPointEntity appears in its
        // Response{...} form, which labels serverId as id. A null list prints as null.
        return "ExternalAdvers{" +
                "splashAds=" + splashAds +
                ", indexFeedRecAds=" + indexFeedRecAds +
                ", indexFeedOtherAds=" + indexFeedOtherAds +
                ", motorMomentAds=" + motorMomentAds +
                ", articleRecAds=" + articleRecAds +
                ", momentRecAds=" + momentRecAds +
                ", imgPreviewAds=" + imgPreviewAds +
                ", allCommentListAds=" + allCommentListAds +
                ", indexFeedActivityAds=" + indexFeedActivityAds +
                ", cycleFavorAds=" + cycleFavorAds +
                ", topicIndexAds=" + topicIndexAds +
                ", cycleMomentListAds=" + cycleMomentListAds +
                ", motorDetailAds=" + motorDetailAds +
                ", neoMotorListAds=" + neoMotorListAds +
                ", hotMotorListAds=" + hotMotorListAds +
                ", dealerListAds=" + dealerListAds +
                '}';
    }

    /**
     * Persists every placement list under the point code equal to its JSON key. For example, the
     * key "12" list is saved with adPoint "12", which getFirstMobAd("12") later queries.
     */
    public static void saveAllToDb(ExternalAdvers externalAdvers) {
        // A null bean is ignored. Null or empty lists inside it are skipped one by one by
        // saveToDb, so a partial response saves only the keys it carried.
        if (externalAdvers == null) return;

        // Each call also stamps adPoint on the entities of the in-memory list, so after this
        // method the bean's entries carry their point codes.
        AdPointEntity.saveToDb("0", externalAdvers.splashAds);
        AdPointEntity.saveToDb("1", externalAdvers.indexFeedRecAds);
        AdPointEntity.saveToDb("2", externalAdvers.indexFeedOtherAds);
        AdPointEntity.saveToDb("3", externalAdvers.motorMomentAds);
        AdPointEntity.saveToDb("4", externalAdvers.articleRecAds);
        AdPointEntity.saveToDb("5", externalAdvers.momentRecAds);
        AdPointEntity.saveToDb("6", externalAdvers.imgPreviewAds);
        AdPointEntity.saveToDb("7", externalAdvers.allCommentListAds);
        AdPointEntity.saveToDb("8", externalAdvers.indexFeedActivityAds);
        AdPointEntity.saveToDb("9", externalAdvers.cycleFavorAds);
        AdPointEntity.saveToDb("10", externalAdvers.topicIndexAds);
        AdPointEntity.saveToDb("11", externalAdvers.cycleMomentListAds);
        AdPointEntity.saveToDb("12", externalAdvers.motorDetailAds);
        AdPointEntity.saveToDb("13", externalAdvers.neoMotorListAds);
        AdPointEntity.saveToDb("14", externalAdvers.hotMotorListAds);
        AdPointEntity.saveToDb("15",externalAdvers.dealerListAds);
        AdPointEntity.saveToDb("16",externalAdvers.nearByListAds);
    }

    /**
     * 将bean对象放入一个map当中
     */
    public static void put2Map(ExternalAdvers externalAdvers, @NonNull Map<String, List<AdPointEntity>> map) {
        // There is no null check, so a null bean throws NullPointerException at this first access.
        // Each key is overwritten with this bean's list, null lists included, which replaces any
        // earlier entry under the same key. Whether a null value is accepted depends on the map
        // implementation. Unlike saveAllToDb, this method does not stamp adPoint on the entities.
        map.put("0", externalAdvers.splashAds);
        map.put("1", externalAdvers.indexFeedRecAds);
        map.put("2", externalAdvers.indexFeedOtherAds);
        map.put("3", externalAdvers.motorMomentAds);
        map.put("4", externalAdvers.articleRecAds);
        map.put("5", externalAdvers.momentRecAds);
        map.put("6", externalAdvers.imgPreviewAds);
        map.put("7", externalAdvers.allCommentListAds);
        map.put("8", externalAdvers.indexFeedActivityAds);
        map.put("9", externalAdvers.cycleFavorAds);
        map.put("10", externalAdvers.topicIndexAds);
        map.put("11", externalAdvers.cycleMomentListAds);
        map.put("12", externalAdvers.motorDetailAds);
        map.put("13", externalAdvers.neoMotorListAds);
        map.put("14", externalAdvers.hotMotorListAds);
        map.put("15", externalAdvers.dealerListAds);
        // Keys run from "0" to "16", matching saveAllToDb, so a caller can look up a placement by
        // the same point code it would query from the database.
        map.put("16",externalAdvers.nearByListAds);
    }

}
