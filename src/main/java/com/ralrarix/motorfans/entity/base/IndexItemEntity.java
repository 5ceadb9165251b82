/*
 * Wraps one home-feed record, whose fields come from ItemEntityDTO, so that a single object can
 * serve every index view-holder type it implements: mini video, motor info, ad, content, picture
 * and video cards. Most getters pass inherited fields through. Others derive display values such
 * as the title, the view/like hint, cover URLs and durations. Playback state (play target, paused
 * flag, last position) and the cached wide-video check are transient fields, which Gson skips, so
 * they live only in memory. An ad module and a module list are attached by setters, and the module
 * list plus a custom integer key join the parent's equals and hashCode.
 */
package com.ralrarix.motorfans.entity.base;

import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.ixdania.admobgensdk.ad.information.IADMobGenInformation;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.bean.LabelOrCircleEntity;
import com.ralrarix.motorfans.modules.home.bean.ModuleEntity;
import com.ralrarix.motorfans.modules.index.minivideo.IndexMiniVideoVO2;
import com.ralrarix.motorfans.modules.index.motor.IndexMotorVO2;
import com.ralrarix.motorfans.modules.index.vh.ad.IndexAdvertisingVO2;
import com.ralrarix.motorfans.modules.index.vh.content.IndexMainConentVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexGridPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexMainPicVO2;
import com.ralrarix.motorfans.modules.index.vh.img.IndexSubPicVO2;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexMainVideoVO2;
import com.ralrarix.motorfans.modules.index.vh.video.IndexSubVideoVO2;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.VideoResolutionHelper;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页信息流的实体
 */
public class IndexItemEntity extends ItemEntityDTO implements
        // 小视频
        IndexMiniVideoVO2,
        // 摩托基础信息
        IndexMotorVO2,
        // 广告
        IndexAdvertisingVO2,
        // 主体内容
        IndexMainConentVO2,
        // 多图
        IndexGridPicVO2,
        // 主要图片
        IndexMainPicVO2,
        // 次要图片
        IndexSubPicVO2,
        IndexModAdVO2,
        IndexMainVideoVO2,
        IndexSubVideoVO2{

    /**
     * 标志位
     */
    public transient boolean playTarget;    // 是否是播放对象
    public transient boolean paused;    // 是否暂停中
    private transient int curPlayBackTime; // 上一次播放到哪里
    /**
     * Null means not yet computed. isWideVideoInPortrait fills it on the first call and reuses it
     * afterwards, so the resolution is parsed at most once per object.
     */
    private transient Boolean mWideVideoInPortrait = null; // 是否是横向视频

    /**
     * 优先级
     */
    @VideoPriority
    public volatile int priority = 0;

    /**
     * 角度
     */
    @SerializedName("rotation")
    @CustomVideoOrientation
    public int rotation = 0;

    /**
     * 自定义key 参与equals和hashCode
     */
    private int customAtomicIntegerKey;

    /**
     * 模块列表
     */
    List<ModuleEntity> moduleEntityList;

    /**
     * 广告模块
     */
    private IADMobGenInformation adModInformation;


    /**
     * getAd hands this object to the module-ad view holder, and it stays null until this setter
     * runs.
     */
    public void setAdModInformation(IADMobGenInformation adModInformation) {
        this.adModInformation = adModInformation;
    }

    @Override
    public String getAdvertisingUrl() {
        // Uses the original-size URL of the first image. A null or empty img list gives an empty
        // string instead of an index error.
        return Check.isListNullOrEmpty(super.img) ? "" : super.img.get(0).imgOrgUrl;
    }

    @Override
    public BannerDtoEntity getBannerDtoEntity() {
        return super.bannerDtoEntity;
    }

    @Override
    public String getId() {
        // Converts the numeric id to text, so id 42 becomes "42".
        return String.valueOf(super.id);
    }

    @Override
    public String getType() {
        return super.type;
    }

    @Override
    public CharSequence getTitle() {
        // Opinion items always use content, even when it is empty. For other types a non-empty
        // subject wins over content, and when both are empty the result is "".
        if (TextUtils.equals("opinion_detail", super.type)) {
            return super.content;
        }
        if (!TextUtils.isEmpty(super.subject)) {
            return getSubject();
        }
        if (!TextUtils.isEmpty(super.content)) {
            return getContent();
        }
        return "";
    }

    @Nullable
    @Override
    public AuthorEntity getUserInfo() {
        return super.userInfo;
    }

    @Nullable
    @Override
    public List<Link> getLink() {
        return super.link;
    }

    @Override
    public int getDigest() {
        return super.digest;
    }

    @Override
    public CharSequence getHintInfo() {
        // Topics show views with answer (回答) counts, while every other type shows views with like
        // (赞) counts. Both numbers are formatted by Transformation.getViewCount.
        if ("topic_detail".equals(getType())) {
            return Transformation.getViewCount(super.viewcnt) + "浏览 · " + Transformation.getViewCount(super.replycnt) + "回答";
        } else {
            return Transformation.getViewCount(super.viewcnt) + "浏览 · " + Transformation.getViewCount(super.praisecnt) + "赞";
        }
    }

    @Override
    public boolean isOriginal() {
        // Only the exact string "1" counts as original. Null, "0" or any other value gives false.
        return TextUtils.equals(super.isOriginal, "1");
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public List<ImageEntity> getImg() {
        return super.img;
    }

    @Override
    public String getVideoUrl() {
        // The jump link doubles as the video address, and getVideoRes wraps this same value.
        return super.jumpType;
    }

    @Override
    public String getVideoCover() {
        // Swaps the 300 variant for the 600 variant by plain text replacement, so "a_300.jpg?v=1"
        // becomes "a_600.jpg?v=1". A URL without "_300.jpg?" comes back unchanged.
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl().replace("_300.jpg?", "_600.jpg?");
    }

    @Override
    public String getDuration() {
        // A null or empty duration gives "". Any other value must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        return TextUtils.isEmpty(super.duration) ? "" : CommonUtil.parseDuration(Long.parseLong(super.duration));
    }

    @Override
    public int getVideoDuration() {
        try {
            // Any parse failure falls back to 0, including null or empty text: "95" gives 95 and
            // "abc" gives 0.
            return Integer.valueOf(super.duration);
        } catch (Exception ignored) {

        }
        return 0;
    }

    @Override
    public String getRelatedid() {
        return super.relatedid;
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
    public int getPraisecnt() {
        return super.praisecnt;
    }

    @Override
    public int getReplycnt() {
        return super.replycnt;
    }

    @Override
    public int getCurPlaybackTime() {
        return this.curPlayBackTime;
    }

    @Override
    public VideoRes getVideoRes() {
        // Builds a new resource on every call from the same jump link that getVideoUrl returns.
        return new StringUrlRes(super.jumpType);
    }

    @Override
    public boolean isPlayTarget() {
        return this.playTarget;
    }

    @Override
    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean isWideVideoInPortrait() {
        // Uses x >= y, so square video also counts as wide. 1280x720 and 720x720 give true, while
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
        // Combines vodType with the rotation read from JSON. The resulting point feeds
        // isWideVideoInPortrait.
        return VideoResolutionHelper.parseResolution(super.vodType, rotation);
    }

    @Override
    public String getCover600Url() {
        // Unlike getVideoCover, this starts from the original-size URL rather than getImgUrl
        // before swapping _300 for _600.
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).imgOrgUrl.replace("_300.jpg?", "_600.jpg?");
    }

    @Override
    public String getCoverUrl() {
        return Check.isListNullOrEmpty(img) ? "" : img.get(0).getImgUrl();
    }

    @Override
    public String getImageCount() {
        return super.imageCount;
    }

    /**
     * 如下为赋值操作
     */
    @Override
    public void setPlayTarget(boolean b) {
        this.playTarget = b;
    }

    @Override
    public void setPaused(boolean b) {
        this.paused = b;
    }

    @Override
    public void setCurPlaybackTime(int curPlaybackTime) {
        this.curPlayBackTime = curPlaybackTime;
    }

    @Override
    public String getVideoFileId() {
        return super.relatedid;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }


    /**
     * This key takes part in equals and hashCode. Changing it while the item sits in a hash-based
     * collection leaves the item filed under its old hash.
     */
    public int getCustomAtomicIntegerKey() {
        return customAtomicIntegerKey;
    }

    public void setCustomAtomicIntegerKey(int customAtomicIntegerKey) {
        this.customAtomicIntegerKey = customAtomicIntegerKey;
    }

    @Override
    public int getVideoCategory() {
        return videoCategory;
    }

    public List<ModuleEntity> getModuleEntityList() {
        // Never returns null, because a missing list becomes a new empty list on each call. equals
        // and hashCode rely on this so that a null list and an empty one compare alike.
        return moduleEntityList == null ? new ArrayList<>() : moduleEntityList;
    }

    public void setModuleEntityList(List<ModuleEntity> moduleEntityList) {
        this.moduleEntityList = moduleEntityList;
    }

    @Override
    public List<ModuleEntity> getDataList() {
        // Returns the raw field, which may be null, unlike getModuleEntityList.
        return moduleEntityList;
    }

    /**
     * 广告模块
     */
    @Override
    public IADMobGenInformation getAd() {
        return adModInformation;
    }

    @Override
    public ContentBean getCarTipContentBean() {
        return null;
    }

    @Override
    public List<LabelOrCircleEntity> getTags() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so an IndexItemEntity never equals an instance of a
        // parent class or subclass.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        IndexItemEntity entity = (IndexItemEntity) o;
        if (customAtomicIntegerKey != entity.customAtomicIntegerKey) {
            return false;
        }
        // Compared through getModuleEntityList, so null on one side and an empty list on the other
        // are both compared as empty lists.
        return CommonUtil.equals(getModuleEntityList(), entity.getModuleEntityList());
    }

    @Override
    public int hashCode() {
        // Hashes the same three inputs that equals compares, so equal items produce equal hashes.
        return CommonUtil.hash(super.hashCode(),
                getModuleEntityList(), customAtomicIntegerKey);
    }

    @Override
    public void setNeedSeek(boolean b) {

    }
}
