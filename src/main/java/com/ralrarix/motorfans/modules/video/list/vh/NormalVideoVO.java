/*
 * Describes the data one video list item exposes to its view holder, as a DataSet.Data bound to an
 * AbsViewHolder. Most members are getters for content, media source, author and counts. Playback
 * position, paused state, play target, need-seek flag and priority are read-write, so list code
 * can record playback state on the item itself. Praise state and praise count can also be changed
 * in place.
 */
package com.ralrarix.motorfans.modules.video.list.vh;

import android.content.Context;
import android.graphics.Point;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.AuthorEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.entity.base.ItemEntityDTO;
import com.ralrarix.motorfans.entity.base.PraiseState;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.mtvideo.res.VideoRes;

import java.util.List;

public interface NormalVideoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {
    String getType();

    int getId();

    int getDigest();

    String getVideoUrl();

    String getVodType();

    VideoRes getVideoRes();

    String getVideoCover();

    List<ImageEntity> getImg();

    String getVideoFileId();

    String getRelatedid();

    List<ItemEntityDTO.Link> getLink();

    int getPraisecnt();

    int getReplycnt();

    int getPraise();

    int getVideoDuration();

    CharSequence getTitle();

    AuthorEntity getUserInfo();

    int getCurPlaybackTime();

    /**
     * Stores the position later returned by getCurPlaybackTime; the parameter name differs, but it
     * is the same value.
     */
    void setCurPlaybackTime(int viewProgress);

    Point parseResolution();

    CharSequence getContent();

    boolean isPaused();

    void setPaused(boolean paused);

    boolean isPlayTarget();

    void setPlayTarget(boolean playTarget);

    boolean isNeedSeek();

    void setNeedSeek(boolean needSeek);


    boolean isWideVideoInPortrait();

    /**
     * Accepts only values of the VideoPriority constants, as the annotation marks; getPriority
     * returns the stored level.
     */
    void setPriority(@VideoPriority int level);

    /**
     * 点赞状态变更
     *
     * @param statusTarget {@link PraiseState}
     */
    void setPraise(@PraiseState int statusTarget);

    /**
     * 点赞数 增加或减少
     */
    void setPraisecnt(int value);

    @VideoPriority
    int getPriority();

    /**
     * Unlike getTitle, this takes a Context, so the title shown may be built with the caller's
     * resources.
     */
    CharSequence getDisplayTitle(Context context);

    CharSequence getHintInfo();
}
