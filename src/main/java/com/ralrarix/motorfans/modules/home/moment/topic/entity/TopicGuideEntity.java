/*
 * Topic guide entry read from JSON (logo, title, id, shortType) plus a local selection flag; it
 * travels between screens as a Parcelable and is shown as a selectable grid item. Its getters map
 * null strings to "", so callers that compare ids or titles never get null.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class TopicGuideEntity implements Parcelable, TopicGuideItemVO2 {

    @SerializedName("logo")
    String logo;
    @SerializedName("title")
    String title;
    @SerializedName("id")
    String id;

    @SerializedName("shortType")
    String shortType;

    /**
     * Has no SerializedName and is left out of the parcel, so an entity rebuilt from a Parcel
     * always starts unselected.
     */
    boolean isSelect;

    @Override
    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String img) {
        this.logo = img;
    }

    @Override
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    @Override
    public String getId() {
        // Callers compare ids with equals on this value, so two entries without an id both read ""
        // and match each other.
        return id == null ? "" : id;
    }

    public void setId(String ids) {
        this.id = ids;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String getShortType() {
        return shortType == null ? "" : shortType;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order logo, title, id, shortType must match the read order in the Parcel
        // constructor, or fields come back swapped.
        dest.writeString(this.logo);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.shortType);
    }

    public TopicGuideEntity() {
    }

    protected TopicGuideEntity(Parcel in) {
        // Reads the four strings in the order writeToParcel wrote them; isSelect keeps its default
        // false.
        this.logo = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.shortType = in.readString();
    }

    /**
     * The Parcelable.Creator used to rebuild instances from a Parcel, including when the fragment
     * reads its list with getParcelableArrayList.
     */
    public static final Parcelable.Creator<TopicGuideEntity> CREATOR = new Parcelable.Creator<TopicGuideEntity>() {
        @Override
        public TopicGuideEntity createFromParcel(Parcel source) {
            return new TopicGuideEntity(source);
        }

        @Override
        public TopicGuideEntity[] newArray(int size) {
            return new TopicGuideEntity[size];
        }
    };
}
