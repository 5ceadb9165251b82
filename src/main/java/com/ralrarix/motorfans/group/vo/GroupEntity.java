/*
 * Represents one group (short topic) that can be stored through LitePal, passed between components
 * as a Parcelable or Serializable, and shown in the group selection list as a SelectGroupVO2. When
 * Gson fills it from JSON, the key id lands in serverId and shortType lands in type. The pair
 * serverId and type identifies a group when publish data is built: getPublishJson sends them
 * together with the title, and isRepeatForPublish compares only those two.
 */
package com.ralrarix.motorfans.group.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.LitePalSupport;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class GroupEntity extends LitePalSupport implements Parcelable,SelectGroupVO2,Serializable {
    private static final long serialVersionUID = 1L;
    private int autherid;
    //背景
    private String background;
    //累计互动数
    private int dynamic;
    //粉丝数
    private int fans;
    //当前用户是否关注
    private String followType;
    //短Topic id
    @SerializedName("id")
    private int serverId;
    //简介
    private String intro;
    //图标
    private String logo;
    //名称
    private String title;
    //阅读次数
    private int view;
    private int score;
    @SerializedName("shortType")
    private String type;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getLogo() {
        return logo;
    }

    @Override
    public int getServerId() {
        return serverId;
    }

    /**
     * Sets only id, title and type, and every other field keeps its default of 0 or null.
     */
    public GroupEntity(int serverId, String title, String type) {
        this.serverId = serverId;
        this.title = title;
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads the twelve fields in exactly the order writeToParcel writes them; changing one order
     * without the other shifts every later value.
     */
    protected GroupEntity(Parcel in) {
        autherid = in.readInt();
        background = in.readString();
        dynamic = in.readInt();
        fans = in.readInt();
        followType = in.readString();
        serverId = in.readInt();
        intro = in.readString();
        logo = in.readString();
        title = in.readString();
        view = in.readInt();
        score = in.readInt();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autherid);
        dest.writeString(background);
        dest.writeInt(dynamic);
        dest.writeInt(fans);
        dest.writeString(followType);
        dest.writeInt(serverId);
        dest.writeString(intro);
        dest.writeString(logo);
        dest.writeString(title);
        dest.writeInt(view);
        dest.writeInt(score);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild GroupEntity objects from a Parcel through the protected constructor.
     */
    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public GroupEntity getRealEntity() {
        return this;
    }

    /**
     * Binds the entity itself as the row data, so the holder receives the full GroupEntity.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * For serverId 12 and title "Rides" it returns
     * {"shortTopicId":12,"name":"Rides","shortType":type}. On a JSONException it prints the trace
     * and returns null, so callers must check for null.
     */
    public JSONObject getPublishJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("shortTopicId", serverId);
            jsonObject.put("name", title);
            jsonObject.put("shortType", type);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isRepeatForPublish(@NonNull GroupEntity entity) {
        // The title is ignored, so (12, "A", "t") and (12, "B", "t") count as repeats.
        // TextUtils.equals treats two null types as equal.
        if (TextUtils.equals(type, entity.type) && serverId == entity.serverId) {
            return true;
        }
        return false;
    }

}
