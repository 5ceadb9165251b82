/*
 * Holds a label that Gson fills from JSON by the serialized names, and that is passed between
 * Android components as a Parcelable. Related labels nest as a list of the same type, so parceling
 * recurses through CREATOR. As a list item, it hands itself to a view holder through
 * setToViewHolder.
 */
package com.ralrarix.motorfans.home.vovh;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 标签
 *
 */


public class LabelEntity implements Parcelable,RelatedLabelVO2 {
    /**
     * Numeric kinds stored in the type field: 0 is a plain label, 1 a motorcycle, 2 a brand.
     */
    public static final int TYPE_BRAND = 2;
    public static final int TYPE_MOTOR = 1;
    public static final int TYPE_NORMAL = 0;

    /** 从接口获取数据时的属性名称：isFav */
    public @interface FAVTYPE{
        int NOT_FAV = 0;        // 0：不是共同的标签收藏
        int FAV = 1;            // 1：共同的标签收藏
    }

    /** 从接口获取数据时的属性名称：type */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{
    }

    /** 内部使用（参考上面的：Type，两者是分开的） */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type2{
    }

    @SerializedName("id") private int serverId;
    @SerializedName("image") private String image;
    @SerializedName("name") private String name;
    @SerializedName("type") private @Type int type;
    @SerializedName("relatedTags") private List<LabelEntity> relatedTags;
    /**
     * Left at 0, which equals FAVTYPE.NOT_FAV, when the JSON has no isFav.
     */
    @SerializedName("isFav") private @FAVTYPE int isFav ;          // 扩展属性：用于判断标签是否被收藏

    /**
     * Sets only id and type, so image, name and relatedTags stay null and isFav is 0.
     */
    public LabelEntity(int serverId,int type){
        this.serverId=serverId;
        this.type=type;
    }

    /**
     * Null when the JSON or the parcel carried no related tags.
     */
    public List<LabelEntity> getRelatedTags() {
        return relatedTags;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getServerId() {
        return serverId;
    }

    public @Type int getType() {
        return type;
    }

    public int getIsFav() {
        return isFav;
    }
    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder2) {
        viewHolder2.setData(this);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either method alone
     * corrupts every later field.
     */
    protected LabelEntity(Parcel in) {
        serverId = in.readInt();
        image = in.readString();
        name = in.readString();
        type = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        relatedTags = in.createTypedArrayList(LabelEntity.CREATOR);
        isFav = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serverId);
        dest.writeString(image);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeTypedList(relatedTags);
        dest.writeInt(isFav);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LabelEntity> CREATOR = new Creator<LabelEntity>() {
        @Override
        public LabelEntity createFromParcel(Parcel in) {
            return new LabelEntity(in);
        }

        @Override
        public LabelEntity[] newArray(int size) {
            return new LabelEntity[size];
        }
    };
}
