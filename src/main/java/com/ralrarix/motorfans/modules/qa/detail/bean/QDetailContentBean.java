/*
 * Holds one content block of a question, such as text, an image, a link or a short topic list,
 * through accessors over fields inherited from ContentBean, and makes the block Parcelable.
 * writeToParcel writes the superclass part first and then ten fields in a fixed order. The Parcel
 * constructor reads them back in that same order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ShortTopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

public class QDetailContentBean extends ContentBean implements Parcelable {

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRelationType() {
        return relationType;
    }

    public List<ImageEntity> getImages() {
        return images;
    }

    public void setImages(List<ImageEntity> images) {
        this.images = images;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setShortTopicList(List<ShortTopicEntity> shortTopicList) {
        this.shortTopicList = shortTopicList;
    }

    public List<ShortTopicEntity> getShortTopicList() {
        return shortTopicList;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * Builds debug text from this class's fields only; it does not call the superclass toString,
     * so the superclass part that writeToParcel writes is not shown.
     */
    @Override
    public String toString() {
        return
                "ContentItem{" +
                        "duration = '" + duration + '\'' +
                        ",relationType = '" + relationType + '\'' +
                        ",images = '" + images + '\'' +
                        ",img = '" + img + '\'' +
                        ",shortTopicList = '" + shortTopicList + '\'' +
                        ",link = '" + link + '\'' +
                        ",id = '" + id + '\'' +
                        ",label = '" + label + '\'' +
                        ",type = '" + type + '\'' +
                        ",content = '" + content + '\'' +
                        "}";
    }

    /**
     * This order is the wire format: each write here must match a read at the same position in the
     * Parcel constructor, so a new field has to be added at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.content);
        dest.writeString(this.duration);
        dest.writeString(this.id);
        dest.writeString(this.img);
        dest.writeString(this.label);
        dest.writeString(this.link);
        // A null list is written as a marker and comes back as null from createTypedArrayList, so
        // a missing list round-trips as null and not as an empty list.
        dest.writeTypedList(this.shortTopicList);
        dest.writeString(this.relationType);
        dest.writeString(this.type);
        dest.writeTypedList(this.images);
    }

    /**
     * Needed for instances built without a Parcel, such as the content blocks that Gson fills for
     * QuestionDetailDTO.
     */
    public QDetailContentBean() {
    }

    /**
     * super(in) has to run first because writeToParcel writes the superclass data before this
     * class's fields.
     */
    protected QDetailContentBean(Parcel in) {
        super(in);
        this.content = in.readString();
        this.duration = in.readString();
        this.id = in.readString();
        this.img = in.readString();
        this.label = in.readString();
        this.link = in.readString();
        this.shortTopicList = in.createTypedArrayList(ShortTopicEntity.CREATOR);
        this.relationType = in.readString();
        this.type = in.readString();
        this.images = in.createTypedArrayList(ImageEntity.CREATOR);
    }

    /**
     * Required by the Parcelable contract; createFromParcel goes through the protected Parcel
     * constructor, and newArray just allocates an array of the requested size.
     */
    public static final Parcelable.Creator<QDetailContentBean> CREATOR = new Parcelable.Creator<QDetailContentBean>() {
        @Override
        public QDetailContentBean createFromParcel(Parcel source) {
            return new QDetailContentBean(source);
        }

        @Override
        public QDetailContentBean[] newArray(int size) {
            return new QDetailContentBean[size];
        }
    };

    /**
     * 0 declares that no file descriptors are among the written contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
