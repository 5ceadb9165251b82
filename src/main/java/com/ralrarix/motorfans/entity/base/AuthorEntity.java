/*
 * Holds an author's name, id, avatar, follow state, gender and certification list as parsed from
 * JSON. It can be passed through an Android Parcel, which carries only the five scalar fields, so
 * certifyList is null after a Parcel round trip. Equality and hashing depend on the author id
 * alone.
 */
package com.ralrarix.motorfans.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Func:用户头像的实体类
 *
 */
public class AuthorEntity implements Parcelable,Serializable {

    /**
     * Fixed serial id for the Serializable form, which, unlike the Parcel form, also includes
     * certifyList.
     */
    private static final long serialVersionUID = -4214480676424272927L;

    @SerializedName("auther")
    public String auther;//	String	用户名

    @SerializedName("autherid")
    public int autherid;// 用户id

    @SerializedName("autherimg")
    public String autherimg;//	String	用户头像

    @SerializedName("followType")
    public int followType;//    关注状态  0未关注 1已关注 2互相关注

    @SerializedName("gender")
    public int gender;// int 用户性别 0:未知 1:男 2:女

    @SerializedName("certifyList")
    public List<AuthorCertifyEntity> certifyList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: gender is written before followType,
        // which differs from the field order.
        dest.writeString(this.auther);
        dest.writeInt(this.autherid);
        dest.writeString(this.autherimg);
        dest.writeInt(this.gender);
        dest.writeInt(this.followType);
    }

    public AuthorEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes; certifyList is not read and stays null.
     */
    protected AuthorEntity(Parcel in) {
        this.auther = in.readString();
        this.autherid = in.readInt();
        this.autherimg = in.readString();
        this.gender = in.readInt();
        this.followType = in.readInt();
    }

    public static final Parcelable.Creator<AuthorEntity> CREATOR = new Parcelable.Creator<AuthorEntity>() {
        @Override
        public AuthorEntity createFromParcel(Parcel source) {
            return new AuthorEntity(source);
        }

        @Override
        public AuthorEntity[] newArray(int size) {
            return new AuthorEntity[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthorEntity that = (AuthorEntity) o;

        // Two authors with the same id are equal even if name, avatar or follow state differ.
        return autherid == that.autherid;
    }

    @Override
    public int hashCode() {
        // The hash is taken from autherid alone, matching equals.
        return autherid;
    }
}
