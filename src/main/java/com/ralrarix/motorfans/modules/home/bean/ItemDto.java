/*
 * Gson-mapped feed item that is converted into other view models on demand. getTitle and
 * getHintInfo derive display text from the raw fields. getVodInfo packs the video fields into a
 * fresh VodInfoEntity, and getDyMiniMomentVoImpl combines userInfo, getLink and getVodInfo through
 * DyMiniMomentVoImpl's Builder. Nothing is cached, so each call builds new objects.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.global.vh.feedflow.Digest;
import com.ralrarix.motorfans.modules.video.list2.vh.DyMiniMomentVoImpl;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemDto {

    @PraiseState
    @SerializedName("praise") public int praise;
    @SerializedName("id") public int id;
    @SerializedName("replycnt") public int replycnt;
    @ItemEntityDTO.VideoCategory @SerializedName("videoCategory") public int videoCategory;
    @SerializedName("content") public String content;
    @SerializedName("img") public List<ImageEntity> img;
    @SerializedName("vodInfo") public List<VodInfoEntity> vodInfo;
    @SerializedName("praisecnt") public int praisecnt;
    @SerializedName("relatedid") public String relatedid;
    @SerializedName("videoFlag") public int videoFlag;
    @SerializedName("lastScore") public String lastScore;
    /**
     * The JSON key "jumpLink" is mapped to the field jumpType, which getVodInfo passes on as the
     * video's link.
     */
    @SerializedName("jumpLink") public String jumpType;
    @SerializedName("location") public String location;
    @SerializedName("link") public List<ItemEntityDTO.Link> link;
    @SerializedName("circleList") public List<TopicEntity> circleList;
    @SerializedName("userInfo") public AuthorEntity userInfo;
    @SerializedName("replyContentList") public List<MotionEntity.ReplyContent> replycontents;
    @SerializedName("dateline") public long dateline;
    @SerializedName("tags") public List<LabelOrCircleEntity> tags;
    @SerializedName("relatedType") public String relatedType;
    @SerializedName("type") public String type;
    @SerializedName("latitude") public String latitude;
    @SerializedName("subject") public String subject;
    @SerializedName("viewcnt") public int viewcnt;
    @SerializedName("duration") public String duration;
    @SerializedName("longitude") public String longitude;
    @SerializedName("bannerDTO") public BannerDtoEntity bannerDtoEntity;
    @SerializedName("bigOrSmall") public String bigOrSmall;
    @SerializedName("digest") @Digest.DigestType public int digest;
    @SerializedName("browser") public String browser;
    @SerializedName("original") @ItemEntity.OriginalType public String isOriginal;
    @SerializedName("imageCount") public String imageCount;
    @SerializedName("vodSize") public String vodSize;
    @SerializedName("vodType") public String vodType;
    @SerializedName("favcnt") public int favcnt;

    /**
     * Not read by any method in this class.
     */
    public List<ModuleEntity> moduleEntityList;

    /**
     * Chooses the display text. For type "opinion_detail" it returns content even when content is
     * empty. Otherwise it returns subject if non-empty, then content if non-empty, then an empty
     * string; for example, subject "" and content "hi" give "hi".
     */
    public CharSequence getTitle() {
        if (TextUtils.equals("opinion_detail",type)){//意外，使用content
            return content;
        }

        if (!TextUtils.isEmpty(subject)) return subject;
        if (!TextUtils.isEmpty(content)) return content;
        return "";
    }

    /**
     * Builds a new VodInfoEntity on each call. The id is always "0" and the rotation always 0,
     * while content, duration, images, size, type, link and relation type are copied from this
     * item.
     */
    public VodInfoEntity getVodInfo() {
        VodInfoEntity result = new VodInfoEntity();
        result.content = content;
        result.duration = duration;
        result.images = img;
        result.id = String.valueOf(0);
        result.vodSize = vodSize;
        result.vodType = vodType;
        result.link = jumpType;
        result.rotation = 0;
        result.relationType = relatedType;
        return result;
    }

    /**
     * Needs non-null userInfo and link, because userInfo's fields are read directly and getLink
     * iterates link. dateline is narrowed to int, and the video list always holds exactly one
     * entry, built by getVodInfo.
     */
    public DyMiniMomentVoImpl getDyMiniMomentVoImpl(){
        return new DyMiniMomentVoImpl.Builder()
                .auther(userInfo.auther)
                .autherid(userInfo.autherid)
                .autherimg(userInfo.autherimg)
                .category(null)
                .content(content)
                .dateline((int)dateline)
                .followType(userInfo.followType+"")
                .gender(userInfo.gender+"")
                .hot(null)
                .id(id)
                .image(img)
                .link(getLink())
                .location(location)
                .praise(praise)
                .praisecnt(praisecnt)
                .replycnt(replycnt)
                .replyContentList(replycontents)
                .score(lastScore)
                .title(subject)
                .vodInfo(Arrays.asList(getVodInfo()))
                .type(type)
                .cycleList2(circleList)
                .build();
    }

    /**
     * Copies each Link into a new List<ContentBean>; a null link field throws instead of yielding
     * an empty list.
     */
    public List<ContentBean> getLink() {
        List<ContentBean> result = new ArrayList<>();
        for (ItemEntityDTO.Link link : this.link) {
            result.add(link);
        }
        return result;
    }

    /**
     * Builds "<views>浏览 · <n>回答" for "topic_detail" items, where n is the reply count; for all
     * other types it builds "<views>浏览 · <n>赞", where n is the praise count. Each number is
     * formatted by Transformation.getViewCount.
     */
    public CharSequence getHintInfo() {
        if ("topic_detail".equals(type)) {
            return Transformation.getViewCount(viewcnt) + "浏览 · " + Transformation.getViewCount(replycnt) + "回答";
        }
        return Transformation.getViewCount(viewcnt) + "浏览 · " + Transformation.getViewCount(praisecnt) + "赞";
    }
}
