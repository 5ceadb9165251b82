/*
 * Dealer activity row built from a collection record: the constructor copies the id, subject,
 * status, location, jump link, content text, timestamp and first image into Gson-named fields.
 * getShowLabel turns the timestamp into a month-day label and pairs it with the class name, isOver
 * reads the status, and binding hands the object to the view holder.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.TimeUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;
import com.ralrarix.motorfans.util.Check;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import osp.leobert.android.pandora.rv.DataSet;

public class AgencyActivityVO2Impl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("address")
    private String address;
    @SerializedName("shopLogo")
    private String shopLogo;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("activityClassName")
    private String activityClassName;
    @SerializedName("activityClass")
    private String activityClass;
    @SerializedName("link")
    private String link;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("authorId")
    private String authorId;
    @SerializedName("cover")
    private String cover;
    @SerializedName("status")
    private int status;

    /**
     * Fields such as shopName, endTime and shopId are not assigned here and keep their defaults.
     * beginTime stores the dateline as text, which formatBeginDate later reads as seconds.
     */
    public AgencyActivityVO2Impl(CollectionDto collectionDto) {
        this.id = collectionDto.getRelatedid();
        this.name = collectionDto.getSubject().toString();
        this.status = collectionDto.getStatus();
        this.address = collectionDto.getLocation();
        this.link = collectionDto.getJumpLink();
        this.activityClassName = collectionDto.getContent().toString();
        this.beginTime = String.valueOf(collectionDto.getDateline());
        // A null or empty image list leaves cover as "" rather than null.
        this.cover = Check.isListNullOrEmpty(collectionDto.img) ? "" : collectionDto.img.get(0).imgOrgUrl;
    }


    /**
     * 格式化开始时间
     */
    @Nullable
    private String formatBeginDate() {
        if (!TextUtils.isEmpty(beginTime)) {
            // Converts seconds to milliseconds, so "1600000000" becomes 1600000000000.
            long beginTimeMills = CommonUtil.toLong(this.beginTime) * 1000;
            // Zero or negative values yield null, so no date label is shown for them.
            if (beginTimeMills > 0) {
                return TimeUtil.getTime(beginTimeMills, new SimpleDateFormat("M月d日", Locale.getDefault()));
            }
        }
        return null;
    }

    @NonNull
    public List<String> getShowLabel() {
        // The date comes first, then the class name. Each is added only when non-empty, so the
        // list holds zero, one or two items and is never null.
        List<String> texts = new ArrayList<>();

        String date = formatBeginDate();
        if (!TextUtils.isEmpty(date)) {
            texts.add(date);
        }

        if (!TextUtils.isEmpty(activityClassName)) {
            texts.add(activityClassName);
        }

        return texts;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getStatus(){
        return status;
    }

    public String getId() {
        // A null id becomes "".
        return id == null ? "" : id;
    }

    public String getLink() {
        return link;
    }

    public boolean isOver(){
        // Only statuses 1 and 2 count as not over; 0, 3 or any other value returns true.
        return status != 1 && status != 2;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

}
