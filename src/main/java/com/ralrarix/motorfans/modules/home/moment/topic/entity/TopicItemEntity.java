/*
 * Topic item read from JSON with content, follow state, name, unread count, images, view and fan
 * counts and a nearby status. It implements several view-object interfaces, so one instance can
 * feed follow lists, basic topic rows, picture rows and moment follow rows. Some getters hand back
 * fields as they are while others replace null with "" or "0", and equals and hashCode read
 * through those getters across all fourteen serialized fields.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.FollowTopicItemVO2;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.BasicTopicItemVO;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.HTopicGridPicVO;
import com.ralrarix.motorfans.modules.home.moment.topic.vo.HTopicItemPicVO;
import com.ralrarix.motorfans.modules.moment.vh.MomentFollowItemVO2;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class TopicItemEntity implements FollowTopicItemVO2 ,
        BasicTopicItemVO,HTopicItemPicVO, MomentFollowItemVO2 {

    @SerializedName("content")
    private String content;
    /**
     * Holds one of the TYPE_FOLLOW codes.
     */
    @SerializedName("followType")
    private int followType;
    @SerializedName("name")
    private String name;
    /**
     * Reset to 0 by clearNewNum.
     */
    @SerializedName("newNum")
    private int newNum;
    @SerializedName("recommendLableName")
    private String recommendLableName;
    @SerializedName("shortTopicId")
    private int shortTopicId;
    @SerializedName("titleImgs")
    private String titleImgs;
    @SerializedName("updateTime")
    private long updateTime;

    /**
     * May be null, since getContentImgs returns the field unchanged.
     */
    @SerializedName("contentImgs")
    private List<ContentImgsBean> contentImgs;
    @SerializedName("view")
    private String view;//微话题 浏览量

    @SerializedName("sortId")
    private String sortId;


    @SerializedName("nearbyStatus")
    private String nearbyStatus;

    @SerializedName("fans")
    private String fans;

    @SerializedName("shortType")
    private String shortType;

    /**
     * Int codes compared against followType: 0 unfollowed, 1 followed, 2 the FOLLOW_TEMP state.
     */
    public @interface TYPE_FOLLOW {
        int UNFOLLOW = 0;
        int FOLLOWED = 1;
        int FOLLOW_TEMP = 2;
    }

    /**
     * Codes for ContentImgsBean.type.
     */
    public @interface TYPE_IMG {
        String TYPE_IMAGE = "1"; //图片
        String TYPE_VIDEO = "2"; //视频
    }

    /**
     * The only nearbyStatus value isNearBy accepts.
     */
    public @interface TYPE_NEARBY{
        String TYPE_NEARBY = "1";//附近的话题
    }

    /**
     * Returns null as is, unlike the getters below that replace it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getNewNum() {
        return newNum;
    }

    public void setNewNum(int newNum) {
        this.newNum = newNum;
    }

    @Override
    public String getRecommendLableName() {
        return recommendLableName;
    }

    public void setRecommendLableName(String recommendLableName) {
        this.recommendLableName = recommendLableName;
    }

    @Override
    public int getShortTopicId() {
        return shortTopicId;
    }

    public void setShortTopicId(int shortTopicId) {
        this.shortTopicId = shortTopicId;
    }

    @Override
    public String getTitleImgs() {
        return titleImgs;
    }

    public void setTitleImgs(String titleImgs) {
        this.titleImgs = titleImgs;
    }

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public List<ContentImgsBean> getContentImgs() {
        return contentImgs;
    }

    public void setContentImgs(List<ContentImgsBean> contentImgs) {
        this.contentImgs = contentImgs;
    }

    public String getSortId() {
        return sortId==null?"":sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    @Override
    public String getView() {
        // A missing count reads as "0", so it shows as zero and equals treats null and "0" as the
        // same.
        return view==null?"0":view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getNearbyStatus() {
        // Gives "" for null, while isNearBy reads the raw field.
        return nearbyStatus==null?"":nearbyStatus;
    }

    public void setNearbyStatus(String nearbyStatus) {
        this.nearbyStatus = nearbyStatus;
    }

    @Override
    public String getFans() {
        return fans==null?"":fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    @Override
    public boolean isNearBy(){
        // The constant is the receiver, so a null status returns false instead of throwing; only
        // exactly "1" counts as nearby.
        return TYPE_NEARBY.TYPE_NEARBY.equals(nearbyStatus);
    }

    @Override
    public String getShortType() {
        return shortType == null ? "" : shortType;
    }

    @Override
    public void clearNewNum() {
        // newNum is part of equals and hashCode, so clearing it makes the item unequal to a copy
        // still holding the old count and changes its hash.
        this.newNum = 0;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }

    /**
     * One picture or video in contentImgs, with type holding one of the TYPE_IMG codes; two beans
     * are equal when img and type both match.
     */
    public static class ContentImgsBean implements HTopicGridPicVO{

        @SerializedName("img")
        private String img;
        @SerializedName("type")
        private String type;

        @Override
        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        @Override
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            holder.setData(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ContentImgsBean that = (ContentImgsBean) o;
            // Both sides go through the getters, which return the raw fields, so two null images
            // compare equal as long as CommonUtil.equals accepts nulls.
            return CommonUtil.equals(getImg(), that.getImg()) &&
                    CommonUtil.equals(getType(), that.getType());
        }

        @Override
        public int hashCode() {
            return CommonUtil.hash(getImg(), getType());
        }
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TopicItemEntity that = (TopicItemEntity) o;
        // Primitive fields compare first with ==, then the strings and the image list; because
        // several getters default null, an item with view null equals one with view "0" when all
        // else matches.
        return getFollowType() == that.getFollowType() &&
                getNewNum() == that.getNewNum() &&
                getShortTopicId() == that.getShortTopicId() &&
                getUpdateTime() == that.getUpdateTime() &&
                CommonUtil.equals(getContent(), that.getContent()) &&
                CommonUtil.equals(getName(), that.getName()) &&
                CommonUtil.equals(getRecommendLableName(), that.getRecommendLableName()) &&
                CommonUtil.equals(getTitleImgs(), that.getTitleImgs()) &&
                CommonUtil.equals(getView(), that.getView()) &&
                CommonUtil.equals(getFans(), that.getFans()) &&
                CommonUtil.equals(getNearbyStatus(), that.getNearbyStatus()) &&
                CommonUtil.equals(getSortId(), that.getSortId()) &&
                CommonUtil.equals(getShortType(), that.getShortType()) &&
                CommonUtil.equals(getContentImgs(), that.getContentImgs());
    }

    @Override
    public int hashCode() {
        // Hashes the same fourteen getter values that equals compares, so items that are equal get
        // the same hash.
        return CommonUtil.hash(getContent(), getFollowType(), getName(),
                getNewNum(), getRecommendLableName(), getShortTopicId(),
                getTitleImgs(), getView(), getFans(), getNearbyStatus(), getUpdateTime(), getSortId(),
                getContentImgs(), getShortType());
    }
}
