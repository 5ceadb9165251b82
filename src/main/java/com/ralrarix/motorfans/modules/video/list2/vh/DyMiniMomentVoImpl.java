/*
 * Adapts a moment record inherited from MomentItemEntity into the video-item model used by a
 * short-video list. A list holder receives the object itself, and the player reads the URLs,
 * duration, rotation and resolution taken from the first vodInfo entry. The first vodInfo entry,
 * the share config and the wide-in-portrait flag are computed on first request and cached in
 * transient fields. Those caches are not serialized and are not refreshed when the underlying
 * fields change later. Playback state such as the play-target flag, percent, playback count and
 * priority is only stored for the player to read back, and instances are built through the nested
 * Builder.
 */
package com.ralrarix.motorfans.modules.video.list2.vh;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.http.api.AppApi;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.ConstantUtil;
import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.MomentItemEntity;
import com.ralrarix.motorfans.entity.base.TopicEntity;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 抖音视频风格item展示的dy视频适配模型
 */
public class DyMiniMomentVoImpl extends MomentItemEntity implements DyMiniVideoVO, Serializable {

    /**
     * Kept nullable so an absent state reaches the floating view bean unchanged; values follow the
     * AppApi.CollectState annotation.
     */
    @Nullable
    @AppApi.CollectState
    public Integer collectState;

    private int playbackTimes;
    private transient More.ShareConfig shareConfig;
    private boolean playTarget = false;
    private int percent = 0;
    /**
     * Cache for isWideVideoInPortrait, where null means the value has not been computed yet; being
     * transient, it is recomputed after deserialization.
     */
    private transient Boolean wideInPortrait = null;

    /**
     * Transient, so a deserialized instance reads 0 here until setPriority is called again.
     */
    @VideoPriority
    private transient int priority;

    public DyMiniMomentVoImpl() {
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        // Hands this object to the holder as its data, so the holder reads everything through the
        // DyMiniVideoVO getters below.
        holder.setData(this);
    }

    /**
     * Turns followType into the int passed to the floating view. Spaces are stripped first, so " 1
     * " gives 1, while a null, empty or unparsable value such as "a" keeps the default 2.
     */
    private int parseFollowType() {
        int tmp = 2;
        if (TextUtils.isEmpty(followType)) {

        } else {
            try {
                tmp = Integer.parseInt(followType.replaceAll(" ", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return tmp;
    }

    /**
     * Builds the share payload from the picture, text, title and target address, choosing the
     * picture in two passes over vodInfo; a null vodInfo is treated as an empty list.
     */
    private More.ShareConfig buildShareConfig() {
        String mTitle;
        String mContent;
        String mImageUrl = null;
        String mTargetUrl;
        List<VodInfoEntity> vodInfo = CommonUtil.nonnullList(this.vodInfo);
        // The first pass takes the first entry of type "2" or "3" whose image is non-empty.
        for (int i = 0; i < vodInfo.size(); i++) {
            VodInfoEntity entity = vodInfo.get(i);
            if (entity != null) {
                if (TextUtils.equals(entity.type, "2") || TextUtils.equals(entity.type, "3")) {
                    mImageUrl = entity.img;
                    // An entry of these types with an empty image leaves mImageUrl empty and the
                    // scan goes on, so a later entry of the same types can still supply the
                    // picture.
                    if (TextUtils.isEmpty(mImageUrl)) {
                    } else {
                        break;
                    }
                }
            }
        }
        // The second pass runs only when the first pass found no picture, and it looks at entries
        // of type "6" or "7" instead.
        if (TextUtils.isEmpty(mImageUrl)) {
            for (int i = 0; i < vodInfo.size(); i++) {
                VodInfoEntity entity = vodInfo.get(i);
                if (entity != null) {
                    if (TextUtils.equals(entity.type, "6") || TextUtils.equals(entity.type, "7")) {
                        mImageUrl = entity.img;
                        if (TextUtils.isEmpty(mImageUrl)) {
                            // In this pass the first matching entry ends the scan, with the shared
                            // logo address used when its image is empty; if neither pass matches,
                            // the picture stays null or empty.
                            mImageUrl = ConstantUtil.SHARE_LOGO_URL;
                        }
                        break;
                    }
                }
            }
        }

        mContent = content;
        if (TextUtils.isEmpty(mContent)) {
            mContent = MyApplication.getInstance().getResources().getString(R.string.default_share_content);
        }
        // The default title is written back into the title field itself, so after the first share
        // build the object keeps that title for every later reader.
        if (TextUtils.isEmpty(title)) {
            title = MyApplication.getInstance().getResources().getString(R.string.default_share_title);
        }
        mTitle = title;

        // The base address depends on the type string, and any type other than the two checked
        // here falls through to the third base.
        if (TextUtils.equals(type, "essay_detail")) {
            mTargetUrl = "https://wap.app.example/details-article/";
        } else if (TextUtils.equals(type, "moment_detail")) {
            mTargetUrl = "https://wap.app.example/circle-article/";
        } else {
            mTargetUrl = "https://wap.app.example/details-views/";
        }
        // For example, type "moment_detail" with id 42 yields the circle-article base followed by
        // "42?share=true".
        mTargetUrl += id;
        mTargetUrl += "?share=true";

        return new More.ShareConfig(mTitle, mContent, mImageUrl, mTargetUrl, type, this.id);
    }

    /**
     * Builds the share config once and then reuses it, so edits to the title, content or vodInfo
     * made after the first call are not reflected.
     */
    private More.ShareConfig getShareConfig() {
        if (null == shareConfig) {
            shareConfig = buildShareConfig();
        }
        return shareConfig;
    }

    @Override
    public InteractiveFloatBean createFloatingViewBean() {
        // Gives the floating view bean its own copy of the circle list, and a null list becomes
        // empty. The bean's type is always "moment_detail", while the share config inside it uses
        // this object's own type.
        return InteractiveFloatBean.newBuilder(this.autherid,new ArrayList<>(CommonUtil.nonnullList(this.circleList)))
                .avatar(this.autherimg)
                .gender(this.gender)
                .commentNumbers(this.replycnt)
                .detailId(this.id)
                .description(this.content)
                .followState(parseFollowType())
                .location(this.location)
                .praiseState(this.praise)
                .praiseNumbers(this.praisecnt)
                .commentNumbers(this.replycnt)
                .shareConfig(getShareConfig())
                .type("moment_detail")
                .collectState(this.collectState).build();
    }

    // cached first entry of vodInfo
    private transient VodInfoEntity firstVodInfo;

    /**
     * Resolves and caches the first vodInfo entry. A null or empty list produces a fresh
     * placeholder entity that is cached as well, so entries added to vodInfo afterwards are never
     * seen.
     */
    @NonNull
    private VodInfoEntity getFirstVodInfo() {
        if (null != firstVodInfo) {
            return firstVodInfo;
        }

        if (null == vodInfo || vodInfo.isEmpty()) {
            firstVodInfo = new VodInfoEntity();
        } else {
            firstVodInfo = vodInfo.get(0);
        }
        return firstVodInfo;
    }

    /**
     * Reads the first image of the first entry; any exception, such as a missing or empty image
     * list, gives an empty string instead.
     */
    @Override
    public String getCoverUrl() {
        try {
            return getFirstVodInfo().images.get(0).imgUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getDuration() {
        // Always null; the numeric length comes from getRawDuration instead.
        return null;
    }

    @Override
    public String getVideoUrl() {
        try {
            return getFirstVodInfo().link;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public String getVideoId() {
        try {
            return getFirstVodInfo().id;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Parses the first entry's duration string, so a null or non-numeric value such as "12.5"
     * gives 0.
     */
    @Override
    public int getRawDuration() {
        try {
            return Integer.parseInt(getFirstVodInfo().duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public String getDesc() {
        try {
            return getFirstVodInfo().content;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }

    @Override
    public void setPlayTarget(boolean target) {
        this.playTarget = target;
    }

    @Override
    public void setPercent(int percent) {
        this.percent = percent;
    }

    @Override
    public void setPlaybackTimes(int playbackTimes) {
        this.playbackTimes = playbackTimes;
    }

    @Override
    public int getPlaybackTimes() {
        return this.playbackTimes;
    }

    @Override
    public int getPercent() {
        return percent;
    }

    /**
     * Always false, and setNeedSeek stores nothing, so this model never asks the player to seek.
     */
    @Override
    public boolean isNeedSeek() {
        return false;
    }

    @Override
    public void setNeedSeek(boolean need) {
    }

    /**
     * Caches whether width is at least height after rotation. A missing or malformed resolution
     * gives (0, 0), which counts as wide because 0 >= 0.
     */
    @Override
    public boolean isWideVideoInPortrait() {
        if (wideInPortrait != null) {
            return wideInPortrait;
        }
        Point p = parseResolution();
        wideInPortrait = p.x >= p.y;
        return wideInPortrait;
    }

    /**
     * Returns the resolution text of the first entry, such as "1280x720", which parseResolution
     * splits; any failure gives an empty string.
     */
    private String getVodType() {
        try {
            return getFirstVodInfo().vodType;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Rotation code of the first entry, which decides in parseResolution whether width and height
     * are swapped.
     */
    @Override
    @CustomVideoOrientation
    public int getFirstVodRotation() {
        try {
            return getFirstVodInfo().rotation;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The moment id serves as the essay id.
     */
    @Override
    public int getEssayId() {
        return this.id;
    }

    @Override
    public void setPriority(@VideoPriority int priority) {
        this.priority = priority;
    }


    @Override
    @VideoPriority
    public int getPriority() {
        return priority;
    }

    @Override
    public String getType() {
        return this.type;
    }

    /**
     * Parses the vodType text into a point, and returns (0, 0) when the text is empty, lacks an
     * "x", or splits into anything but two parts.
     */
    @Override
    public Point parseResolution() {
        Point p = new Point();
        p.set(0, 0);
        String info = getVodType();
        if (TextUtils.isEmpty(info) || !info.contains("x")) {
            return p;
        }
        String[] array = info.split("x");
        if (array == null || array.length != 2) {
            return p;
        }
        int orientation = getFirstVodRotation();
        // Rotation 0 or 2 swaps the parsed values. For example, "1280x720" with rotation 0 gives
        // (720, 1280), so isWideVideoInPortrait is false, while rotation 1 keeps (1280, 720) and
        // gives true.
        boolean needReverse = orientation == 0 || orientation == 2;
        try {
            p.x = Integer.parseInt(array[0]);
            p.y = Integer.parseInt(array[1]);
            if (needReverse) {
                int tmp = p.x;
                p.x = p.y;
                p.y = tmp;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            p.set(0, 0);
        }

        return p;
    }

    /**
     * Collects the moment fields before build; each setter returns the builder, and for a repeated
     * call the last value wins.
     */
    public static final class Builder {
        private String auther;
        private String autherimg;
        private int autherid;
        private String category;
        private String title;
        private String content;
        private int dateline;
        private String followType;
        private String gender;
        private String hot;
        private int id;
        private String location;
        private int praise;
        private int praisecnt;
        private int relatedId;
        private int replycnt;
        private String type;
        private String score;
        private List<ImageEntity> image;
        private List<MotionEntity.ReplyContent> replyContentList;
        private List<ContentBean> link;
        private List<VodInfoEntity> vodInfo;
        private List<TopicEntity> circleList;

        @Nullable
        @AppApi.CollectState
        public Integer collectState;

        /**
         * Stored unchanged, null included, and copied to the built object's collectState.
         */
        public Builder collectState(@Nullable @AppApi.CollectState Integer state) {
            collectState = state;
            return this;
        }

        /**
         * Converts label-or-circle entries into new TopicEntity objects and skips null entries. A
         * null list leaves any list set earlier, for example by cycleList2, in place.
         */
        public Builder cycleList(List<LabelOrCircleEntity> list) {
            if (null != list) {
                this.circleList = new ArrayList<>();
                for (LabelOrCircleEntity circleInfo : list) {
                    if (circleInfo == null) {
                        continue;
                    }

                    TopicEntity circle = new TopicEntity();
                    circle.setType(circleInfo.getCircleType());
                    circle.setName(circleInfo.getCircleName());
                    circle.setShortTopicId(circleInfo.getCircleId());
                    circle.setShortType(circleInfo.getShortType());
                    this.circleList.add(circle);
                }
            }
            return this;
        }

        /**
         * Uses the given topic list as it is, replacing whatever cycleList or an earlier call
         * stored.
         */
        public Builder cycleList2(List<TopicEntity> value) {
            this.circleList = value;
            return this;
        }

        public Builder auther(String auther) {
            this.auther = auther;
            return this;
        }

        public Builder autherimg(String autherimg) {
            this.autherimg = autherimg;
            return this;
        }

        public Builder autherid(int autherid) {
            this.autherid = autherid;
            return this;
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder dateline(int dateline) {
            this.dateline = dateline;
            return this;
        }

        public Builder followType(String followType) {
            this.followType = followType;
            return this;
        }

        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        public Builder hot(String hot) {
            this.hot = hot;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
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

        public Builder relatedId(int relatedId) {
            this.relatedId = relatedId;
            return this;
        }

        public Builder replycnt(int replycnt) {
            this.replycnt = replycnt;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder score(String score) {
            this.score = score;
            return this;
        }

        public Builder image(List<ImageEntity> image) {
            this.image = image;
            return this;
        }


        public Builder replyContentList(List<MotionEntity.ReplyContent> replyContentList) {
            this.replyContentList = replyContentList;
            return this;
        }

        public Builder link(List<ContentBean> link) {
            this.link = link;
            return this;
        }

        public Builder vodInfo(List<VodInfoEntity> vodInfo) {
            this.vodInfo = vodInfo;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public DyMiniMomentVoImpl build() {
            return new DyMiniMomentVoImpl(this);
        }
    }

    /**
     * Copies every builder field across; playback state and the caches keep their defaults until
     * set or computed later.
     */
    private DyMiniMomentVoImpl(Builder builder) {
        auther = builder.auther;
        autherimg = builder.autherimg;
        autherid = builder.autherid;
        category = builder.category;
        title = builder.title;
        content = builder.content;
        dateline = builder.dateline;
        followType = builder.followType;
        gender = builder.gender;
        hot = builder.hot;
        id = builder.id;
        location = builder.location;
        praise = builder.praise;
        praisecnt = builder.praisecnt;
        relatedId = builder.relatedId;
        replycnt = builder.replycnt;
        type = builder.type;
        score = builder.score;
        image = builder.image;
        replyContentList = builder.replyContentList;
        link = builder.link;
        vodInfo = builder.vodInfo;
        collectState = builder.collectState;
        circleList = builder.circleList;
    }

    /**
     * Entry point for creating instances, because the Builder constructor is the only path that
     * fills the moment fields.
     */
    public static Builder newBuilder() {
        return new Builder();
    }
}
