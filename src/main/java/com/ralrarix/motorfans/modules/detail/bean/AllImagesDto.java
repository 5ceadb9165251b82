/*
 * Holds a post's pictures plus the fields the preview float needs, and converts three kinds of
 * source post into that shape. Each toDto copies matching fields from a MotionEntity, an ItemDto
 * or an ArticleDetailBean, and returns null for a null source. createFloatingViewBean turns the
 * stored fields into an InteractiveFloatBean. As an ImgRecommendItemVO2, the same object also
 * serves as a recommendation row that opens itself.
 */
package com.ralrarix.motorfans.modules.detail.bean;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.ICircleEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.modules.detail.vh.ImgRecommendItemVO2;
import com.ralrarix.motorfans.modules.home.bean.ItemDto;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * All pictures of a post with what the full-screen preview shows over them: the post's text, its
 * author and counters. It travels to ImagePreviewActivity in the Intent, and comes from the API
 * (22012, 22019) or from a post already loaded (toDto).
 */
@Keep
public class AllImagesDto implements Serializable, ImgRecommendItemVO2 {

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public String type;
    @SerializedName("info")
    public String info;
    @SerializedName("images")
    public List<ImageEntity> images;
    @SerializedName("autherid")
    public int autherid;
    @SerializedName("autherimg")
    public String autherimg;
    @SerializedName("gender")
    public String gender;
    @SerializedName("followType")
    public int followType;
    @SerializedName("praise")
    public int praise;
    @SerializedName("praisecnt")
    public int praisecnt;
    @SerializedName("replycnt")
    public int replycnt;
    @SerializedName("location")
    public String location;
    @SerializedName("circleList")
    public List<TopicEntity> circleList;
    /**
     * AppApi.CollectState; null until known, the preview then asks for it.
     */
    @SerializedName("collect")
    public Integer collectState;

    /**
     * Boxes the int into the nullable field, so after this call the state counts as known.
     */
    public void collectState(int collectState) {
        this.collectState = collectState;
    }

    /**
     * The float over the pictures: author, counters, circle and the post's text. From a detail
     * page the float cannot lead back to the detail.
     */
    public InteractiveFloatBean createFloatingViewBean(boolean fromDetail) {
        // A List<TopicEntity> cannot be passed where a List<ICircleEntity> is needed, so the
        // circles go into a fresh list. A null circleList gives an empty list, not null.
        List<ICircleEntity> circles = new ArrayList<>();
        if (null != circleList) circles.addAll(circleList);
        // id doubles as the detail id and info as the description. A dto from the article variant
        // therefore shows the article title as its text.
        return InteractiveFloatBean.newBuilder(autherid, circles)
                .avatar(autherimg)
                .gender(gender)
                .followState(followType)
                .praiseState(praise)
                .praiseNumbers(praisecnt)
                .commentNumbers(replycnt)
                .location(location)
                .description(info)
                .detailId(id)
                .type(type)
                .canJumpDetail(!fromDetail)
                .collectState(collectState)
                .build();
    }

    @Nullable
    public static AllImagesDto toDto(@Nullable MotionEntity entity) {
        if (null == entity) return null;
        // No toDto variant sets collectState, so every dto built by them starts with it null.
        AllImagesDto dto = new AllImagesDto();
        dto.id = entity.id;
        dto.type = entity.type;
        dto.info = entity.content;
        // The dto shares the entity's image list by reference; it is not a copy.
        dto.images = entity.image;
        dto.autherid = entity.autherid;
        dto.autherimg = entity.autherimg;
        dto.gender = entity.gender;
        dto.followType = entity.followType;
        dto.praise = entity.praise;
        dto.praisecnt = entity.praisecnt;
        dto.replycnt = entity.replycnt;
        dto.location = entity.location;
        dto.circleList = entity.circleList;
        return dto;
    }

    @Nullable
    public static AllImagesDto toDto(@Nullable ItemDto item) {
        if (null == item) return null;
        AllImagesDto dto = new AllImagesDto();
        dto.id = item.id;
        dto.type = item.type;
        dto.info = item.content;
        dto.images = item.img;
        // Author fields come from the nested userInfo. When userInfo is null they keep their
        // defaults: 0 for numbers and null for text.
        if (null != item.userInfo) {
            dto.autherid = item.userInfo.autherid;
            dto.autherimg = item.userInfo.autherimg;
            // String.valueOf stores the text form of gender, so a numeric 1 becomes "1".
            dto.gender = String.valueOf(item.userInfo.gender);
            dto.followType = item.userInfo.followType;
        }
        dto.praise = item.praise;
        dto.praisecnt = item.praisecnt;
        dto.replycnt = item.replycnt;
        dto.location = item.location;
        dto.circleList = item.circleList;
        return dto;
    }

    /**
     * Null when the detail has no id that is a number.
     */
    @Nullable
    public static AllImagesDto toDto(@Nullable ArticleDetailBean article) {
        if (null == article) return null;
        AllImagesDto dto = new AllImagesDto();
        try {
            // A null or non-numeric id makes parseInt throw NumberFormatException, which returns
            // null before any other field is copied.
            dto.id = Integer.parseInt(article.id);
        } catch (NumberFormatException e) {
            return null;
        }
        dto.type = article.type;
        dto.info = article.title;
        // The image list is copied, so later changes to the article's list do not reach the dto.
        // The copy constructor throws NullPointerException if wholeImgList is null.
        dto.images = new ArrayList<>(article.wholeImgList);
        dto.autherid = article.autherId;
        dto.autherimg = article.autherImg;
        dto.gender = String.valueOf(article.gender);
        dto.followType = article.followType;
        dto.praise = article.praise;
        dto.praisecnt = article.praisecnt;
        dto.replycnt = article.replycnt;
        // circleList is not set here, so a float built from this dto gets an empty circle list.
        dto.location = article.location;
        return dto;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public List<ImageEntity> getImages() {
        return images;
    }

    @Override
    public AllImagesDto getAllImagesDto() {
        // Returning itself means a tapped recommendation opens this same set.
        return this;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
