/*
 * Gson model for one group of user stories: a group type, a timestamp and a list of story cards.
 * Each card implements StoryCardVO so a view holder can show it. setToViewHolder hands the card
 * itself to the holder, getStoryCoverUrl exposes the image address, and isVideo tells video cards
 * from image cards by the numeric type field.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.mine.index.vh.StoryCardVO;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class UserStoriesDTO {

    /**
     * groupType : 故事组类型，为"0"时显示资料卡入口
     */

    @SerializedName("groupType")
    private String groupType;
    @SerializedName("dateline")
    private long dateline;
    @SerializedName("details")
    private List<StoryCardVOImpl> details;

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setDateline(long dateline) {
        this.dateline = dateline;
    }

    public long getDateline() {
        return dateline;
    }

    public List<StoryCardVOImpl> getDetails() {
        return details;
    }

    public void setDetails(List<StoryCardVOImpl> details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "UserStoriesDTO{" + "groupType='" + groupType + '\'' + ", dateline=" + dateline + ", details=" + details + '}';
    }

    /**
     * groupType为"0"时为资料卡入口
     */
    public boolean canShowEntrance(){
        // Calling equals on the constant means a missing groupType gives false instead of
        // throwing.
        return "0".equals(groupType);
    }

    /**
     * Card deserialized from each element of details, with type and img filled from the JSON keys
     * of the same names.
     */
    public static class StoryCardVOImpl implements StoryCardVO {

        @SerializedName("type")
        @Type
        private int type;
        @SerializedName("img")
        private ImageEntity img;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ImageEntity getImg() {
            return img;
        }

        public void setImg(ImageEntity img) {
            this.img = img;
        }

        @Override
        public String getStoryCoverUrl() {
            // A card without an image gives a null cover URL rather than failing.
            return img==null? null : img.getImgUrl();
        }

        @Override
        public boolean isVideo() {
            // A type absent from the JSON stays at 0 and so counts as an image, not a video.
            return type ==Type.video;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
            // Passes the card itself as the holder's data, so the holder reads the cover and video
            // flag from this object.
            holder.setData(this);
        }

        /**
         * Allowed values of type: img is 0 and video is 1.
         */
        public @interface Type{
            int img =0;
            int video =1;
        }
    }
}
