/*
 * Carries one inquiry result, a module with its type, subject, image count and id, all as strings.
 * Getters read them null-safely, and Parcelable support lets the object travel in an Intent to the
 * success page.
 */
package com.ralrarix.motorfans.cars.price;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
/**
 * type：模块类型
 subject：模块名称
 imageCount：图片数量
 id:module_id

 */
public class AskResultEntity implements Parcelable{

    String type;
    String subject;
    String imageCount;
    String id;
    /**
     * Each getter turns null into an empty string, but code that reads the fields directly, such
     * as the success activity, can still see null.
     */
    public String getType() {
        return type==null?"":type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getSubject() {
        return subject==null?"":subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getImageCount() {
        return imageCount==null?"":imageCount;
    }
    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }
    public String getId() {
        return id==null?"":id;
    }
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: type, subject,
        // imageCount, id.
        dest.writeString(this.type);
        dest.writeString(this.subject);
        dest.writeString(this.imageCount);
        dest.writeString(this.id);
    }

    public AskResultEntity() {
    }

    protected AskResultEntity(Parcel in) {
        this.type = in.readString();
        this.subject = in.readString();
        this.imageCount = in.readString();
        this.id = in.readString();
    }

    /**
     * CREATOR is the static hook Android uses to rebuild instances from a Parcel, for example in
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<AskResultEntity> CREATOR = new Creator<AskResultEntity>() {
        @Override
        public AskResultEntity createFromParcel(Parcel source) {
            return new AskResultEntity(source);
        }

        @Override
        public AskResultEntity[] newArray(int size) {
            return new AskResultEntity[size];
        }
    };
}
