/*
 * Describes one video item. It is read from JSON through the SerializedName keys, or built by the
 * static factory from an already parsed ContentBean. The factory copies every field one to one, so
 * both paths give the same shape.
 */
package com.ralrarix.motorfans.entity.base;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.io.Serializable;
import java.util.List;

@Keep
public class VodInfoEntity implements Serializable {


    @SerializedName("content")
    public String content;

    @SerializedName("duration")
    public String duration;

    @SerializedName("id")
    public String id;

    @SerializedName("images")
    public List<ImageEntity> images;

    @SerializedName("img")
    public String img;

    @SerializedName("label")
    public String label;

    @SerializedName("link")
    public String link;

    @SerializedName("relationType")
    public String relationType;

    /**
     * rotation is the only primitive field, so it can never be null, while every other field may
     * be.
     */
    @SerializedName("rotation")
    public int rotation;

    @SerializedName("type")
    public String type;

    @SerializedName("vodSize")
    public String vodSize;

    @SerializedName("vodType")
    public String vodType;

    /**
     * Passing null throws NullPointerException on the first read. The images list is assigned, not
     * copied, so the new entity and the bean share one list object and a change made through
     * either is seen by both.
     */
    public static VodInfoEntity of(ContentBean contentBean) {
        VodInfoEntity vodInfoEntity = new VodInfoEntity();
        vodInfoEntity.content = contentBean.content;
        vodInfoEntity.duration = contentBean.duration;
        vodInfoEntity.id = contentBean.id;
        vodInfoEntity.images = contentBean.images;
        vodInfoEntity.img = contentBean.img;
        vodInfoEntity.label = contentBean.label;
        vodInfoEntity.link = contentBean.link;
        vodInfoEntity.relationType = contentBean.relationType;
        vodInfoEntity.type = contentBean.type;
        vodInfoEntity.vodType = contentBean.vodType;
        vodInfoEntity.vodSize = contentBean.vodSize;
        vodInfoEntity.rotation = contentBean.rotation;
        return vodInfoEntity;
    }
}
