/*
 * Holds one video item for the home feed. It is built once through its Builder and then read by
 * the index video view holders through the main and sub video interfaces. The private constructor
 * copies the builder's plain values into the inherited feed fields and the video fields, and it
 * routes paused, play target and priority through their setters. Playback state (paused, play
 * target, current time, priority) is transient and changes later through setters. Whether the
 * video counts as wide is decided once, either by the builder or lazily from the parsed
 * resolution. setToViewHolder hands the item to a holder by calling that holder's setData with
 * this object.
 */
package com.ralrarix.motorfans.modules.home.vo;

import android.graphics.Point;
import android.support.annotation.Nullable;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVO2;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.VideoResolutionHelper;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class IndexVideoVoImpl extends IFeedNotMomentVo
        implements IndexMainVideoVO2, IndexSubVideoVO2 {

    /**
     * Gson reads and writes this under the key "rotation", and parseResolution uses it together
     * with vodType.
     */
    @SerializedName("rotation")
    @CustomVideoOrientation
    public int rotation=0;

    /**
     * Gson skips transient fields, so playback state never comes from or goes into JSON.
     */
    public transient boolean paused;

    /**
     * Null means the answer is not decided yet. isWideVideoInPortrait fills it on its first call
     * unless the builder already supplied a value.
     */
    private transient Boolean wideInPortraitCache = null;

    public transient boolean playTarget;

    /**
     * Volatile, so a value written through setPriority on one thread is seen by reads on another.
     */
    @VideoPriority
    public volatile int priority=0;

    private transient int curPlaybackTime;

    //下面是转换的字段
    String vodType;
    int duration;
    String videoUrl;
    List<ImageEntity> imgs;
    @ItemEntityDTO.VideoCategory
    int videoCategory;
    String relatedid;
    String content;
    @PraiseState
    int praise;
    int praisecnt;
    int replycnt;
    String jumpType;
    @ItemEntity.ImageType
    public String bigOrSmall;


    /**
     * Copies every builder value into this object. Any value the builder never set keeps its Java
     * default (null, 0 or false).
     */
    private IndexVideoVoImpl(IndexVideoVoImpl.Builder builder) {
        super();
        id = builder.id;
        type = builder.type;
        title = builder.title;
        userInfo = builder.authorEntity;
        digest = builder.digest;
        hintInfo = builder.hintInfo;
        original = builder.isOriginal;
        link = builder.links;

        curPlaybackTime = builder.curPlayBackTime;
        setPaused(builder.paused);
        setPlayTarget(builder.playTarget);

        rotation = builder.rotation;

        // A non-null value here means parseResolution is never consulted for the wide check.
        wideInPortraitCache = builder.wideVideoInPortrait;//切记
        vodType = builder.vodType;
        duration = builder.duration;
        videoUrl = builder.jumpType;
        imgs = builder.imgs;
        videoCategory = builder.videoCategory;
        relatedid = builder.relatedid;
        content = builder.content;
        praise = builder.praise;
        praisecnt = builder.praisecnt;
        replycnt = builder.replycnt;
        jumpType = builder.imageCount;
        bigOrSmall = builder.bigOrSmall;
        // lastScore and tags are not declared in this class; they are fields inherited from
        // IFeedNotMomentVo.
        lastScore = builder.lastScore;
        tags = builder.tags;

        // The initial priority goes through setPriority, so an override of that setter also sees
        // it.
        setPriority(builder.priority);

    }

    public static IndexVideoVoImpl.Builder newBuilder() {
        return new IndexVideoVoImpl.Builder();
    }

    @Override
    public List<ImageEntity> getImg() {
        return imgs;
    }
    
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns "" when there are no images. Otherwise it takes the first image URL and replaces
     * "_300.jpg?" with "_600.jpg?", so "a_300.jpg?w=1" becomes "a_600.jpg?w=1". A URL without that
     * substring comes back unchanged.
     */
    @Override
    public String getVideoCover() {
        return Check.isListNullOrEmpty(imgs) ? "" : imgs.get(0).getImgUrl().replace("_300.jpg?", "_600.jpg?");
    }

    /**
     * Formats the raw duration with CommonUtil.parseDuration for display, while getVideoDuration
     * returns the same value unformatted.
     */
    @Override
    public String getDuration() {
        return CommonUtil.parseDuration(duration);
    }

    @Override
    public int getVideoDuration() {
        try {
            return Integer.valueOf(duration);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getRelatedid() {
        return relatedid;
    }

    @Override
    public String getVodType() {
        return vodType;
    }

    @Override
    public CharSequence getContent() {
        return content;
    }

    @Override
    public int getPraise() {
        return praise;
    }

    @Override
    public int getPraisecnt() {
        return praisecnt;
    }

    @Override
    public int getReplycnt() {
        return replycnt;
    }

    @Override
    public int getCurPlaybackTime() {
        return curPlaybackTime;
    }

    /**
     * Creates a new StringUrlRes around videoUrl on every call; nothing is cached.
     */
    @Override
    public VideoRes getVideoRes() {
        return new StringUrlRes(videoUrl);
    }
    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * Computes the answer once and then caches it. A width at least as large as the height counts
     * as wide: 1280x720 gives true, 720x1280 gives false, and a square 720x720 also gives true.
     * Changing rotation later does not refresh a cached answer.
     */
    @Override
    public boolean isWideVideoInPortrait() {
        if (null != wideInPortraitCache) {
            return wideInPortraitCache;
        } else {
            Point point = parseResolution();

            wideInPortraitCache = point.x >= point.y;
            return wideInPortraitCache;
        }
    }

    /**
     * Delegates to VideoResolutionHelper with the vodType string and the rotation.
     * isWideVideoInPortrait compares the x of the returned Point against its y.
     */
    @Override
    public Point parseResolution() {
        return VideoResolutionHelper.parseResolution(vodType, rotation);
    }

    @Override
    public void setPlayTarget(boolean playTarget) {
        this.playTarget = playTarget;
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setCurPlaybackTime(int curPlaybackTime) {
        this.curPlaybackTime = curPlaybackTime;
    }

    @Override
    public void setNeedSeek(boolean needSeek) {
        //empty
    }

    /**
     * Returns relatedid, the same value that getRelatedid returns.
     */
    @Override
    public String getVideoFileId() {
        return relatedid;
    }

    @Override
    public void setPriority(@VideoPriority int priority) {
        this.priority = priority;
    }

    @Override
    public int getVideoCategory() {
        return videoCategory;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Nullable
    @Override
    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    @Nullable
    @Override
    public List<ItemEntityDTO.Link> getLink() {
        return link;
    }

    @Override
    public int getDigest() {
        return digest;
    }

    @Override
    public CharSequence getHintInfo() {
        return hintInfo;
    }

    @Override
    public boolean isOriginal() {
        return original;
    }

    @Override
    public List<LabelOrCircleEntity> getTags() {
        return tags;
    }

    /**
     * Works as double dispatch: the item passes itself to the holder, so the holder's own setData
     * does the binding.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> handle) {
        handle.setData(this);
    }

    /**
     * A mutable staging object in which each setter stores one value and returns this for
     * chaining. Every build call creates a new item, and all such items share the same list
     * references held by the builder.
     */
    public static final class Builder {
        private String id;
        private String type;
        private String title;
        private AuthorEntity authorEntity;
        private int digest;
        private CharSequence hintInfo;
        private boolean isOriginal;
        private List<ItemEntityDTO.Link> links;
        private int curPlayBackTime;
        private boolean paused;
        private boolean playTarget;
        private int rotation;
        /**
         * Boxed so it can stay null, and null leaves the wide decision to isWideVideoInPortrait.
         */
        private Boolean wideVideoInPortrait;

        private String vodType;
        private int duration;
        private String jumpType;
        private List<ImageEntity> imgs;
        private int videoCategory;
        private String relatedid;
        private String content;
        private int praise;
        private int praisecnt;
        private int replycnt;
        private String imageCount;
        private int priority;

        private String bigOrSmall;
        private String lastScore;
        private List<LabelOrCircleEntity> tags;
        
        private Builder() {
        }

        public Builder id(String val) {
            id = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder authorEntity(AuthorEntity val) {
            authorEntity = val;
            return this;
        }

        public Builder digest(int val) {
            digest = val;
            return this;
        }

        public Builder hintInfo(CharSequence val) {
            hintInfo = val;
            return this;
        }

        public Builder isOriginal(boolean val) {
            isOriginal = val;
            return this;
        }

        public Builder links(List<ItemEntityDTO.Link> links) {
            this.links = links;
            return this;
        }

        public Builder curPlayBackTime(int curPlayBackTime) {
            this.curPlayBackTime = curPlayBackTime;
            return this;
        }

        public Builder paused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public Builder playTarget(boolean playTarget) {
            this.playTarget = playTarget;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * Sets wideVideoInPortrait. Passing null brings back lazy computation from the resolution.
         */
        public Builder mWideVideoInPortrait(Boolean wide) {
            wideVideoInPortrait = wide;
            return this;
        }

        public Builder vodType(String vodType) {
            this.vodType = vodType;
            return this;
        }

        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder jumpType(String jumpType) {
            this.jumpType = jumpType;
            return this;
        }

        public Builder imgs(List<ImageEntity> imgs) {
            this.imgs = imgs;
            return this;
        }

        public Builder videoCategory(int videoCategory) {
            this.videoCategory = videoCategory;
            return this;
        }

        public Builder relatedid(String relatedid) {
            this.relatedid = relatedid;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder praise(int praise) {
            this.praise = praise;
            return this;
        }

        public Builder praisecnt(int praisecnt) {
            this.praisecnt = praisecnt;
            return this;
        }

        public Builder replycnt(int replycnt) {
            this.replycnt = replycnt;
            return this;
        }

        public Builder imageCount(String imageCount) {
            this.imageCount = imageCount;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder bigOrSmall(String bigOrSmall) {
            this.bigOrSmall = bigOrSmall;
            return this;
        }

        public Builder lastScore(String lastScore) {
            this.lastScore = lastScore;
            return this;
        }

        public Builder tags(List<LabelOrCircleEntity> tags) {
            this.tags = tags;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate item from the builder's
         * current values.
         */
        public IndexVideoVoImpl build() {
            return new IndexVideoVoImpl(this);
        }
    }
}
