/*
 * A Gson-mapped module item that serves as the data for several index view-model interfaces at
 * once, so the same fields are read under different names depending on which interface a view
 * holder uses. cover and title back both the content getters and the motor getters, momentId
 * doubles as the motor id, and the price strings are parsed on each call. setToViewHolder hands
 * this object itself to the holder.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.index.minivideo.IndexMiniVideoSubVO2;
import com.ralrarix.motorfans.modules.index.motor.IndexMotorSubVO2;
import com.ralrarix.motorfans.modules.index.topic.IndexTopicItemVO2;
import com.ralrarix.motorfans.modules.index.user.IndexUserItemVO2;
import com.ralrarix.motorfans.modules.index.vh.recommend.IndexSearchItemVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * @see IndexMiniVideoSubVO2
 * @see IndexMotorSubVO2
 * @see IndexTopicItemVO2
 * @see IndexUserItemVO2
 * @see IndexSearchItemVO2
 */
public class ModuleEntity implements
        IndexMiniVideoSubVO2
        , IndexMotorSubVO2
        , IndexTopicItemVO2
        , IndexUserItemVO2
        , IndexSearchItemVO2{
    @SerializedName("id") private int momentId;
    @SerializedName("type") private String type;
    @SerializedName("image") private String cover;
    @SerializedName("title") private String title;
    @SerializedName("replyCnt") private int replyCount;
    @SerializedName("userInfo") private AuthorEntity author;
    @SerializedName("videoInfo") private VodInfoEntity videoInfo;
    @SerializedName("dateTime") private String dateTime;
    @SerializedName("lastPartId") private String lastPartId;
    @SerializedName("carConfig")
    List<String> carConfigs;
    @SerializedName("carPrice")
    private int carPrice;
    @SerializedName("viewCnt")
    int viewCount;

    @SerializedName("minPrice")
    String minPrice;
    @SerializedName("maxPrice")
    String maxPrice;

    /**
     * Not part of the implemented interfaces; read and written only through the two accessors
     * below.
     */
    private int moduleId;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public VodInfoEntity getVideoBeanInfo() {
        return videoInfo;
    }

    @Override
    public int getMomentId() {
        return momentId;
    }

    @Override
    public String getCover() {
        return cover;
    }

    @Override
    public AuthorEntity getAuthor() {
        return author;
    }

    @Override
    public String getTime() {
        return dateTime;
    }

    @Override
    public String getType() {
        return type==null?"":type;
    }

    @Nullable
    @Override
    public String getContent() {
        return title;
    }

    /**
     * Returns the reply count as the category value, so any code reading getCategory sees
     * replyCnt.
     */
    @Override
    public int getCategory() {
        return replyCount;
    }

    /**
     * Returns an empty string in place of null, so it can be passed on as the last-item id of a
     * page without a null check.
     */
    public String getLastPartId() {
        return lastPartId==null?"":lastPartId;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    /*
    车型部分
     */


    @Override
    public String getMotorCover() {
        return cover;
    }

    @Override
    public String getMotorName() {
        return title;
    }

    /**
     * Uses the same JSON "id" as getMomentId, rendered as a string; for example, 42 becomes "42".
     */
    @Override
    public String getMotorId() {
        return String.valueOf(momentId);
    }

    @Override
    public int getViewCnt() {
        return viewCount;
    }

    /**
     * Builds a new list of the non-empty carConfig strings in their original order. A null or
     * empty carConfig yields an empty list, and null or empty entries are skipped; for example,
     * ["ABS", "", null] gives ["ABS"].
     */
    @Override
    public List<String> getLabelList() {
        List<String> labels = new ArrayList<>();
        if (!Check.isListNullOrEmpty(carConfigs)){
            for (int i=0;i<carConfigs.size();i++){
                String item = carConfigs.get(i);
                if (!TextUtils.isEmpty(item))  labels.add(item);
            }
        }
        return  labels;
    }

    @Override
    public int getMotorPrice() {
        return carPrice;
    }

    /**
     * Parses maxPrice as a double and truncates toward zero, so "12999.9" gives 12999; a string
     * that cannot be parsed gives 0 after the stack trace is printed.
     */
    @Override
    public int intMaxPrice() {
        try {
            return Double.valueOf(maxPrice).intValue();
        }catch (NumberFormatException e){
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Uses the same parsing as intMaxPrice, applied to minPrice.
     */
    @Override
    public int intMinPrice() {
        try {
            return Double.valueOf(minPrice).intValue();
        }catch (NumberFormatException e){
            e.printStackTrace();
            return 0;
        }
    }
}
