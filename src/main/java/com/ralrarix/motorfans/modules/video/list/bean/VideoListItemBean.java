/*
 * Presents the list item fields inherited from ItemEntityDTO through the NormalVideoVO interface.
 * Several getters map to differently named fields: the title comes from subject, the video URL and
 * VideoRes from jumpType, and the file id from relatedid. Derived values are cached in transient
 * fields the first time they are read. Per-item playback state (play target, paused, current time,
 * priority) is also held here, so the list and the players share it through the item itself.
 */
package com.ralrarix.motorfans.modules.video.list.bean;

import android.content.Context;
import android.graphics.Point;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.utils.SpanUtils;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.motorfans.modules.video.VideoResolutionHelper;
import com.ralrarix.motorfans.modules.video.list.vh.NormalVideoVO;
import com.ralrarix.motorfans.ugc.media.CustomVideoOrientation;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.mtvideo.res.StringUrlRes;
import com.ralrarix.mtvideo.res.VideoRes;

import java.io.Serializable;
import java.util.List;

public class VideoListItemBean extends ItemEntityDTO implements NormalVideoVO, Serializable {

    /**
     * Read from the JSON field rotation and combined with vodType when parsing the resolution.
     */
    @SerializedName("rotation")
    @CustomVideoOrientation
    public int rotation = 0;

    /**
     * Null means the orientation has not been computed yet.
     */
    private transient Boolean wideVideoCache = null;

    /**
     * 视频优先级
     */
    @VideoPriority
    private volatile int priority = 0;

    @Override
    public int getReplycnt() {
        return replycnt;
    }

    @Override
    public AuthorEntity getUserInfo() {
        return userInfo;
    }

    @PraiseState
    @Override
    public int getPraise() {
        return praise;
    }

    @Override
    public int getPraisecnt() {
        return praisecnt;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getTitle() {
        // Returns the subject field.
        return subject;
    }


    @Override
    public List<ImageEntity> getImg() {
        return img;
    }

    @Override
    public int getId() {
        return id;
    }

    // ----------------- for video ------------------ //
    private transient String videoCoverCache;
    @Override
    public String getVideoCover() {
        if(videoCoverCache == null) {
            // The first image's original URL, or an empty string when img is null or empty. The
            // result is cached, so later changes to img are not reflected.
            videoCoverCache = Check.isListNullOrEmpty(this.img) ? "" : img.get(0).imgOrgUrl;
        }
        return videoCoverCache;
    }

    private transient CharSequence displayTitleCache;

    @Override
    public CharSequence getDisplayTitle(Context context) {
        if(displayTitleCache == null){
            // Built once from digest and the title, using the Context of the first call.
            displayTitleCache = SpanUtils.addLabelToTitle(context, this.digest, getTitle());
        }
        return displayTitleCache;
    }

    /**
     * 无时长视频，时长设为1秒
     */
    private transient Integer durationCache;

    @Override
    public int getVideoDuration() {
        try {
            if(durationCache == null){
                // A duration of "30" gives 30. A null or non-numeric value throws, 1 is returned,
                // and the cache stays null, so parsing is tried again on every call.
                durationCache = Integer.valueOf(this.duration);
            }
            return durationCache;
        } catch (Exception e){
            return 1;
        }
    }

    @Override
    public String getVideoFileId() {
        // The file id is the relatedid field, the same value getRelatedid returns.
        return this.relatedid;
    }

    /**
     * Unlike the other playback fields it is not transient, so Java serialization keeps it.
     */
    private boolean needSeek;

    @Override
    public boolean isNeedSeek() {
        return needSeek;
    }

    @Override
    public void setNeedSeek(boolean needSeek) {
        this.needSeek = needSeek;
    }

    /**
     * Transient, so a deserialized item reports 0.
     */
    private transient int curPlaybackTime;

    @Override
    public int getCurPlaybackTime() {
        return curPlaybackTime;
    }

    /**
     * Written by VideoListDataSet.setPlayIndex, which sets it on one item and clears it on all the
     * others.
     */
    private transient boolean playTarget;

    @Override
    public boolean isPlayTarget() {
        return playTarget;
    }

    @Override
    public void setPlayTarget(boolean playTarget) {
        this.playTarget = playTarget;
    }

    private transient boolean paused;

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setCurPlaybackTime(int curPlaybackTime) {
        this.curPlaybackTime = curPlaybackTime;
    }

    @Override
    public VideoRes getVideoRes() {
        // A new StringUrlRes is built from jumpType on every call.
        return new StringUrlRes(this.jumpType);
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setPraisecnt(int praisecnt) {
        this.praisecnt = praisecnt;
    }

    @Override
    public void setPraise(@PraiseState int praise) {
        this.praise = praise;
    }

    @Override
    public String getVideoUrl() {
        return this.jumpType;
    }

    @Override
    public String getRelatedid() {
        return this.relatedid;
    }

    @Override
    public String getVodType() {
        return this.vodType;
    }

    @VideoPriority
    @Override
    public int getPriority() {
        return priority;
    }


    @Override
    public void setPriority(@VideoPriority int priority) {
        this.priority = priority;
    }


    @Override
    public boolean isWideVideoInPortrait(){
        if(wideVideoCache != null){
            return wideVideoCache;
        }

        Point point = parseResolution();
        // Width greater than or equal to height counts as wide, so 1280x720 and 720x720 both give
        // true.
        wideVideoCache = point.x >= point.y;
        return wideVideoCache;
    }

    @Override
    public Point parseResolution(){
        // Not cached, so each call parses vodType and rotation again.
        return VideoResolutionHelper.parseResolution(vodType, rotation);
    }

    @Override
    public int getDigest() {
        return this.digest;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        // Passes the item itself as the holder's data.
        holder.setData(this);
    }

    @Override
    public CharSequence getHintInfo() {
        return null;
    }

    @Override
    public List<Link> getLink() {
        return null;
    }
}
