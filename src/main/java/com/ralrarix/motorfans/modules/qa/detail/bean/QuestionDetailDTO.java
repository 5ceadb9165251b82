/*
 * Gson target for the question detail response: author data, counts, collection state, and the
 * question body as lists of content blocks. Several Java names differ from their JSON keys, so the
 * SerializedName values are the contract with the server and must stay unchanged when a field is
 * renamed. QuestionDetailSubscriber hands the whole instance to the view.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionDetailDTO {

    /**
     * Held as an int while updateTime is a long; QuestionDetailInfoVOImpl compares values of this
     * kind and multiplies them by 1000 to get milliseconds.
     */
    @SerializedName("dateline")
    private int dateline;
    /**
     * When an update time is later than the creation time, QuestionDetailInfoVOImpl shows the
     * updated label.
     */
    @SerializedName("updateTime")
    private long updateTime;
    @SerializedName("gender")
    private int gender;
    @SerializedName("followType")
    private int followType;
    @SerializedName("autherImg")
    private String autherImg;
    /**
     * Gson fills both link and content as QDetailContentBean lists; each stays null when its key
     * is absent from the JSON.
     */
    @SerializedName("link")
    private List<QDetailContentBean> link;
    @SerializedName("mid")
    private int mid;
    /**
     * Starts as topic_detail, the same type string that the presenter logs and sends to
     * addFavorite; a type key in the JSON replaces it.
     */
    @SerializedName("type")
    private String type = "topic_detail";
    @SerializedName("content")
    private List<QDetailContentBean> content;
    @SerializedName("praise")
    private int praise;
    @SerializedName("praisecnt")
    private int praisecnt;
    @SerializedName("relatedid")
    private int relatedid;
    /**
     * The JSON key autherid maps to autherId; the spelling auther comes from the server's keys and
     * must match them exactly.
     */
    @SerializedName("autherid")
    private int autherId;
    @SerializedName("auther")
    private String auther;
    @SerializedName("location")
    private String location;
    @SerializedName("dynamicNum")
    private int dynamicNum;
    @SerializedName("id")
    private int id;
    @SerializedName("replycnt")
    private int replycnt;
    @SerializedName("cover")
    private String cover;
    /**
     * The JSON key fav maps to collect; CollectSubscriber treats 1 as collected, and toggleCollect
     * picks its log key by whether collect is 0.
     */
    @SerializedName("fav")
    private int collect;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key viewcnt maps to viewCnt.
     */
    @SerializedName("viewcnt")
    private int viewCnt;

    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    public int getDateline() {
        return dateline;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public int getFollowType() {
        return followType;
    }

    public void setAutherImg(String autherImg) {
        this.autherImg = autherImg;
    }

    public String getAutherImg() {
        return autherImg;
    }

    public void setLink(List<QDetailContentBean> link) {
        this.link = link;
    }

    public List<QDetailContentBean> getLink() {
        return link;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public int getMid() {
        return mid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(List<QDetailContentBean> content) {
        this.content = content;
    }

    public List<QDetailContentBean> getContent() {
        return content;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    public int getPraisecnt() {
        return praisecnt;
    }

    public void setRelatedid(int relatedid) {
        this.relatedid = relatedid;
    }

    public int getRelatedid() {
        return relatedid;
    }

    public void setAutherId(int autherId) {
        this.autherId = autherId;
    }

    public int getAutherId() {
        return autherId;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getAuther() {
        return auther;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setReplycnt(int replycnt) {
        this.replycnt = replycnt;
    }

    public int getReplycnt() {
        return replycnt;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setCollect(int collect) {
        this.collect = collect;
    }

    public int getCollect() {
        return collect;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Prints the Java field names, not the JSON keys, so the server's fav value appears here as
     * collect and autherid as autherId.
     */
    @Override
    public String toString() {
        return "QuestionDetailDTO{" +
                "dateline=" + dateline +
                ", updateTime=" + updateTime +
                ", gender=" + gender +
                ", followType=" + followType +
                ", autherImg='" + autherImg + '\'' +
                ", link=" + link +
                ", mid=" + mid +
                ", type='" + type + '\'' +
                ", content=" + content +
                ", praise=" + praise +
                ", praisecnt=" + praisecnt +
                ", relatedid=" + relatedid +
                ", autherId=" + autherId +
                ", auther='" + auther + '\'' +
                ", location='" + location + '\'' +
                ", dynamicNum=" + dynamicNum +
                ", id=" + id +
                ", replycnt=" + replycnt +
                ", cover='" + cover + '\'' +
                ", collect=" + collect +
                ", title='" + title + '\'' +
                ", viewCnt=" + viewCnt +
                '}';
    }
}
