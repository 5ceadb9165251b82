/*
 * Represents a label or circle tag. Gson fills it from JSON, where the image and id keys may each
 * arrive under either of two names. The ICircleEntity and ShortTopicVO2 getters expose it, and
 * applyToTopicEntity converts a list of them into TopicEntity objects. The Parcel methods write
 * and read the five fields in the same order.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ICircleEntity;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.group.widget.ShortTopicVO2;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class LabelOrCircleEntity implements Parcelable, ICircleEntity, ShortTopicVO2 {
    public static final Parcelable.Creator<LabelOrCircleEntity> CREATOR = new Parcelable.Creator<LabelOrCircleEntity>() {
        @Override
        public LabelOrCircleEntity createFromParcel(Parcel source) {
            return new LabelOrCircleEntity(source);
        }

        @Override
        public LabelOrCircleEntity[] newArray(int size) {
            return new LabelOrCircleEntity[size];
        }
    };
    /**
     * Gson accepts "image" or "img" for this field, and "id" or "shortTopicId" for id below.
     */
    @SerializedName(value = "image", alternate = "img")
    private String image;
    @SerializedName("name")
    private String name;
    @SerializedName(value = "id", alternate = "shortTopicId")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("shortType")
    private String shortType;


    /**
     * Never returns null: a null input gives an empty list, and null items are skipped. Each
     * TopicEntity receives type, name, shortType and id through the circle getters, so the id
     * arrives as a string.
     */
    public static List<TopicEntity> applyToTopicEntity(List<LabelOrCircleEntity> data) {
        List<TopicEntity> entities = new ArrayList<>();
        if (data != null) {
            for (LabelOrCircleEntity item : data) {
                if (item == null) {
                    continue;
                }

                TopicEntity topicEntity = new TopicEntity();
                // getCircleType wraps type in String.valueOf, so a missing type reaches the
                // TopicEntity as the text "null", not as null.
                topicEntity.setType(item.getCircleType());
                topicEntity.setName(item.getCircleName());
                topicEntity.setShortType(item.getShortType());
                topicEntity.setShortTopicId(item.getCircleId());
                entities.add(topicEntity);
            }

        }
        return entities;
    }


    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Turns the int id into text here; an id absent from the JSON stays 0 and comes out as "0".
     */
    @Override
    public String getCircleId() {
        return String.valueOf(id);
    }

    @Override
    public String getCircleType() {
        return String.valueOf(type);
    }

    @Override
    public String getCircleName() {
        return name;
    }

    @Override
    public String getTopicName() {
        return name;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getShortType() {
        return shortType;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Reports image, name, id and type only; shortType is not printed.
     */
    @Override
    public String toString() {
        return "TagOrTopicEntity{" +
                "image = '" + image + '\'' +
                ",name = '" + name + '\'' +
                ",id = '" + id + '\'' +
                ",type = '" + type + '\'' +
                "}";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor, which reads the same five fields in this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image);
        dest.writeString(this.name);
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.shortType);
    }

    public LabelOrCircleEntity() {
    }

    protected LabelOrCircleEntity(Parcel in) {
        this.image = in.readString();
        this.name = in.readString();
        this.id = in.readInt();
        this.type = in.readString();
        this.shortType = in.readString();
    }

    /**
     * Binds to a row by handing this object to the holder's setData.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
