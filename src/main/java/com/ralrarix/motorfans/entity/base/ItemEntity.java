/*
 * Adapts a feed record from ItemEntityDTO to the global feed-flow view objects: advertising,
 * content, picture cards, video cards and the normal-video list. Most methods hand back inherited
 * fields. Others derive display values: titles, the view hint, cover URLs, and author avatar and
 * gender, which fall back to empty strings when userInfo is null. Playback state and the
 * wide-video cache are transient, so Gson neither reads nor writes them. Rotation comes from the
 * JSON key "rotation" and feeds resolution parsing.
 */
package com.ralrarix.motorfans.entity.base;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.global.vh.feedflow.ad.AdvertisingVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.ContentVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.GridPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.MainPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.pic.SubPicCardVO;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.VideoResolutionHelper;
import com.ralrarix.motorfans.modules.video.list.vh.NormalVideoVO;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ItemEntity extends ItemEntityDTO implements AdvertisingVO, ContentVO, GridPicCardVO,
        MainPicCardVO, SubPicCardVO, VideoVo, NormalVideoVO {

    @Override
    public boolean isUnderLineShow() {
        return this.isUnderLineShow;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    /**
     * SOURCE retention drops the annotation at compile time, so it only serves to group the 1/0
     * video flag constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFlag {
        int FLAG_VIDEO = 1;
        int FLAG_NOT_VIDEO = 0;
    }

    @Override
    public String getCoverUrl() {
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl();
    }

    @Override
    public String getCover600Url() {
        // Inserts _600 before ".jpg?" in the original-size URL, so "a.jpg?v=1" becomes
        // "a_600.jpg?v=1". An empty img list gives "".
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).imgOrgUrl.replace(".jpg?", "_600.jpg?");
    }

    /**
     * 广告及展示相关属性
     */
    public String adType;                   //广告类型
    public boolean isUnderLineShow;         //是否显示下划线

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public String getAdType() {
        return adType;
    }

    @Override
    public long getDateline() {
        return dateline;
    }

    public @interface ImageType {
        String TYPE_IMG_SMALL = "2";
        String TYPE_IMG_BIG = "1";
    }

    /**
     * TYPE_ORIGINAL "1" is the same value that IndexItemEntity.isOriginal tests for.
     */
    public @interface OriginalType {
        String TYPE_NOT_ORIGINAL = "0";
        String TYPE_ORIGINAL = "1";
    }


    @Override
    public CharSequence getHintInfo() {
        // Topics pair views with answer counts, while other types pair views with like counts.
        // setPraisecnt changes the like figure shown here.
        if ("topic_detail".equals(getType())) {
            return Transformation.getViewCount(super.viewcnt) + "浏览 · " + Transformation.getViewCount(super.replycnt) + "回答";
        } else {
            return Transformation.getViewCount(super.viewcnt) + "浏览 · " + Transformation.getViewCount(super.praisecnt) + "赞";
        }
    }

    @Override
    public boolean hasGenderAvatar() {
        // True whenever an author object exists, whatever its fields contain.
        return this.userInfo != null;
    }

    @Override
    public String getGender() {
        // A missing author gives "". Otherwise the gender field is turned into text with
        // String.valueOf.
        return this.userInfo == null ? "" : String.valueOf(this.userInfo.gender);
    }

    @Override
    public String getAvatarUrl() {
        return this.userInfo == null ? "" : this.userInfo.autherimg;
    }

    @Override
    public String getAdvertisingUrl() {
        return Check.isListNullOrEmpty(super.img) ? "" : super.img.get(0).imgOrgUrl;
    }

    @Override
    public List<ImageEntity> getImg() {
        return super.img;
    }

    @Override
    public String getLocation() {
        return super.location;
    }

    @Override
    public CharSequence getSubject() {
        return super.subject;
    }

    @Override
    public CharSequence getContent() {
        return super.content;
    }

    @Override
    public CharSequence getTitle() {
        // Opinion items always use content. Other types prefer a non-empty subject, then a
        // non-empty content, and otherwise return "".
        if (TextUtils.equals("opinion_detail", super.type)) {
            return super.content;
        }
        if(!TextUtils.isEmpty(super.subject)){
            return getSubject();
        }

        if(!TextUtils.isEmpty(super.content)){
            return getContent();
        }

        return "";
    }

    @Override
    public String getImageCount() {
        return super.imageCount;
    }

    @Override
    public String getJumpLink() {
        return super.jumpType;
    }

    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return super.bannerDtoEntity;
    }

    /**
     * Parses duration with no fallback, so null, empty or non-numeric text throws
     * NumberFormatException. getVideoDuration returns 0 in those cases instead.
     */
    @Override
    public int getOrgDuration() {
        return Integer.valueOf(super.duration);
    }

    @Override
    public String getVodType() {
        return super.vodType;
    }

    @Override
    public int getPraise() {
        return super.praise;
    }

    @Override
    public int getReplycnt() {
        return super.replycnt;
    }

    @Override
    public String getRelatedid() {
        return super.relatedid;
    }

    @Override
    public int getPraisecnt() {
        return super.praisecnt;
    }

    @Override
    public int getViewcnt() {
        return super.viewcnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return super.userInfo;
    }

    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl();
    }

    @Override
    public CharSequence getDisplayTitle(Context context) {
        // Ignores the context and returns only the subject, without the content fallback that
        // getTitle applies.
        return super.subject;
    }

    @Override
    public int getVideoDuration() {
        try {
            // Any parse failure, including null or empty duration, falls back to 0. For example,
            // "95" gives 95 and "abc" gives 0.
            return Integer.valueOf(super.duration);
        } catch (Exception ignored) {

        }
        return 0;
    }

    @Override
    public String getVideoFileId() {
        return super.relatedid;
    }

    /**
     * Transient, so the last playback position never reaches or comes from JSON and resets to 0
     * when the object is rebuilt by Gson.
     */
    private transient int curPlayBackTime; // 上一次播放到哪里

    @Override
    public int getCurPlaybackTime() {
        return this.curPlayBackTime;
    }


    public transient boolean playTarget;    // 是否是播放对象
    public transient boolean paused;    // 是否暂停中


    @Override
    public boolean isPlayTarget() {
        return this.playTarget;
    }


    @Override
    public void setPlayTarget(boolean b) {
        this.playTarget = b;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public void setCurPlaybackTime(int curPlaybackTime) {
        this.curPlayBackTime = curPlaybackTime;
    }

    @Override
    public VideoRes getVideoRes() {
        return new StringUrlRes(super.jumpType);
    }

    @Override
    public void setPaused(boolean b) {
        this.paused = b;
    }

    @Override
    public void setPraisecnt(int num) {
        // Writes straight into the inherited counter, so getPraisecnt and getHintInfo show the new
        // value at once.
        super.praisecnt = num;
    }

    @Override
    public void setPraise(int num) {
        super.praise = num;
    }

    @Override
    public String getVideoUrl() {
        return super.jumpType;
    }

    /**
     * Read from the JSON key "rotation". parseResolution passes it together with vodType to
     * VideoResolutionHelper.
     */
    @SerializedName("rotation")
    @CustomVideoOrientation
    public int rotation = 0;

    /**
     * Cache for isWideVideoInPortrait. It is null until the first call and transient, so Gson
     * leaves it out.
     */
    private transient Boolean mWideVideoInPortrait = null;

    /**
     * Volatile, so a priority written on one thread is visible to readers on another without
     * locking.
     */
    @VideoPriority
    public volatile int priority = 0;

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public boolean isWideVideoInPortrait() {
        // Computed once and cached. x >= y counts square video as wide: 1280x720 gives true,
        // 720x1280 gives false.
        if (mWideVideoInPortrait != null) {
            return mWideVideoInPortrait;
        }
        Point videoResolution = parseResolution();
        mWideVideoInPortrait = videoResolution.x >= videoResolution.y;
        return mWideVideoInPortrait;
    }

    @Override
    public Point parseResolution() {
        return VideoResolutionHelper.parseResolution(super.vodType, rotation);
    }

    @Override
    public int getId() {
        // Returns the id as an int, whereas IndexItemEntity returns it as text.
        return super.id;
    }

    @Override
    public String getType() {
        return super.type;
    }

    @Override
    public int getDigest() {
        return super.digest;
    }

    @Override
    public String getDuration() {
        // A null or empty duration gives "". Any other value must parse as a long, or
        // NumberFormatException is thrown.
        return TextUtils.isEmpty(super.duration) ? "" : CommonUtil.parseDuration(Long.parseLong(super.duration));
    }

    @Override
    public int getDurationInt() {
        // Same parse as getOrgDuration, and it likewise throws on null or non-numeric duration.
        return Integer.valueOf(duration);
    }

    public void setUserInfo(AuthorEntity userInfo) {
        // Replaces the author that hasGenderAvatar, getGender and getAvatarUrl read from.
        super.userInfo = userInfo;
    }

    @Override
    public List<Link> getLink() {
        return super.link;
    }

    @Override
    public boolean isNeedSeek() {
        return false;
    }

    @Override
    public void setNeedSeek(boolean b) {

    }
}
