/*
 * Describes what a playable home video card reads: the video resource, cover, duration text,
 * counts and content. The values below the play-control marker are written by IndexMainVideoVH2
 * and its host. Playback target, priority, pause state and position therefore stay with the item
 * when a holder is reused for another one.
 */
package com.ralrarix.motorfans.modules.index.vh.video;

import android.graphics.Point;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.index.vh.BaseIndexVO2;
import com.ralrarix.motorfans.modules.video.VideoPriority;
import com.ralrarix.mtvideo.res.VideoRes;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * 首页大视频卡片：可在列表中播放，播放状态（播放目标、进度、暂停、优先级）记在数据上
 */
public interface IndexMainVideoVO2 extends BaseIndexVO2, DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    List<ImageEntity> getImg();

    String getVideoUrl();

    VideoRes getVideoRes();

    String getVideoCover();

    /**
     * 时长文字，如 03:20
     */
    String getDuration();

    /**
     * 时长（秒）
     */
    int getVideoDuration();

    String getVideoFileId();

    String getRelatedid();

    String getVodType();

    CharSequence getContent();

    int getPraise();

    int getPraisecnt();

    int getReplycnt();

    /**
     * 3: 微视频，进入视频播放频道
     */
    int getVideoCategory();

    //===================播放控制=======================

    int getCurPlaybackTime();

    void setCurPlaybackTime(int curPlaybackTime);

    /**
     * Set by the host through requestPlay. setData and the start button read it to decide whether
     * to call tryPlay.
     */
    boolean isPlayTarget();

    void setPlayTarget(boolean playTarget);

    boolean isPaused();

    void setPaused(boolean paused);

    void setNeedSeek(boolean needSeek);

    @VideoPriority
    int getPriority();

    /**
     * Passed to tryPlay; the default interact stores USER here when the start button is tapped.
     */
    void setPriority(@VideoPriority int priority);

    boolean isWideVideoInPortrait();

    Point parseResolution();
}
