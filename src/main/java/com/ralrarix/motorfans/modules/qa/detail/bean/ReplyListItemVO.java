/*
 * Adapts one reply record to the card interfaces used by the feed flow views, so the same object
 * can be bound as text, picture, video or advertising card. Each getter reads the inherited JSON
 * fields and falls back to an empty string, null or zero when the data is missing, and the
 * duration is parsed once and cached.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.BannerDtoEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.ContentVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ReplyListItemVO extends ReplyBaseVO
        implements AdvertisingVO, ContentVO, GridPicCardVO, MainPicCardVO, SubPicCardVO, VideoVo {

    /**
     * Read from the "dateline" JSON key like the inherited fields.
     */
    @SerializedName("dateline")
    private long dateline;

    /**
     * Null until getOrgDuration first runs; afterwards holds the parsed duration or 0.
     */
    private Integer durationCache;

    public ReplyListItemVO() {
    }

    @Override
    public List<ImageEntity> getImg() {
        return this.images;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {

        holder.setData(this);

    }

    @Override
    public String getCoverUrl() {
        // An empty string, not null, when the reply has no images.
        return Check.isListNullOrEmpty(this.images) ? "" : images.get(0).imgUrl;
    }

    @Override
    public String getCover600Url() {
        // Builds the 600-size URL by rewriting the original URL, so "a.jpg?x=1" becomes
        // "a_600.jpg?x=1"; a URL without ".jpg?" is returned unchanged.
        return Check.isListNullOrEmpty(this.images) ? "" : images.get(0).imgOrgUrl.replace(".jpg?", "_600.jpg?");
    }

    @Override
    public long getDateline() {
        return this.dateline;
    }

    @Override
    public CharSequence getHintInfo() {
        // Joins the formatted view count and like count into one line, with " · " between them.
        return Transformation.getViewCount(this.viewcnt) + "浏览 · " + Transformation.getViewCount(this.praisecnt) + "赞";
    }

    @Override
    public boolean hasGenderAvatar() {
        return this.user != null;
    }

    @Override
    public String getGender() {
        // Converts the author's gender to text, so a gender of 1 becomes "1"; an empty string when
        // there is no author.
        return this.user == null ? "" : String.valueOf(this.user.gender);
    }

    @Override
    public String getAvatarUrl() {
        return this.user == null ? "" : this.user.autherimg;
    }

    @Override
    public String getAdvertisingUrl() {
        return Check.isListNullOrEmpty(this.images) ? "" : images.get(0).imgOrgUrl;
    }

    @Override
    public CharSequence getContent() {
        return this.content;
    }

    @Override
    public CharSequence getTitle() {
        if (!TextUtils.isEmpty(this.content)) {
            return this.content;
        }
        return "";
    }

    @Override
    public String getImageCount() {
        return String.valueOf(this.imgNum);
    }

    @Override
    public String getJumpLink() {
        return this.link;
    }

    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return this.bannerDtoEntity;
    }

    /**
     * Parses duration once and caches the result; a null or non-numeric value is logged and cached
     * as 0, so the parse is not retried.
     */
    @Override
    public int getOrgDuration() {
        if (null != durationCache) {
            return durationCache;
        }
        try {
            durationCache = Integer.valueOf(this.duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            durationCache = 0;
        }
        return durationCache;
    }

    @Override
    public String getVodType() {
        return this.vodType;
    }

    @Override
    public int getPraise() {
        return this.praise;
    }

    @Override
    public int getReplycnt() {
        return this.replycnt;
    }

    @Override
    public String getRelatedid() {
        return this.relatedid;
    }

    @Override
    public int getPraisecnt() {
        return this.praisecnt;
    }

    @Override
    public int getViewcnt() {
        return this.viewcnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return this.user;
    }

    public void setUserInfo(AuthorEntity user){
        this.user = user;
    }

    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(this.images) ? "" : images.get(0).getImgUrl();
    }

    @Override
    public int getId() {
        // Parses the string id on every call, so the id must be a decimal integer.
        return Integer.valueOf(this.id);
    }

    @Override
    public String getDuration() {
        // An empty duration gives an empty string; otherwise the value is parsed as a long and
        // formatted by CommonUtil.
        return TextUtils.isEmpty(this.duration) ? "" : CommonUtil.parseDuration(Long.parseLong(this.duration));
    }

    @Override
    public int getDurationInt() {
        // Unlike getOrgDuration, this parses on each call with no fallback and no cache.
        return Integer.valueOf(this.duration);
    }

    @Override
    public String getAdType() {
        return null;
    }

    @Override
    public int getDigest() {
        return 0;
    }

    @Override
    public List<ItemEntityDTO.Link> getLink() {
        return null;
    }

    @Override
    public String getLocation() {
        return "";
    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public CharSequence getSubject() {
        return "";
    }

    @Override
    public String getType() {
        // Every reply reports this fixed type, whatever its JSON type field holds.
        return "opinion_detail";
    }

    @Override
    public boolean isUnderLineShow() {
        return false;
    }

    /**
     * Source-only annotation whose string constants name the values of the type field; it has no
     * effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReplyItemType {

        String TYPE_TEXT = "1"; // 纯文本内容

        String TYPE_SINGLE_IMG = "2";  // 单图内容

        String TYPE_IMG_TEXT = "3";

        String TYPE_PARAGRAPH = "4";

        String TYPE_LINK = "5";

        String TYPE_SINGLE_VIDEO = "6";

        String TYPE_VIDEO_TEXT = "7"; // 视频+文本

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFlag {

        int FLAG_NOT_VIDEO = 0;

        int FLAG_VIDEO = 1;

    }

}
