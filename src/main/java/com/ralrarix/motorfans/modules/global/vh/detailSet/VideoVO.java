package com.ralrarix.motorfans.modules.global.vh.detailSet;

import android.graphics.Point;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.modules.video.VideoPriority;

/**
 * A video of an article. Besides what it shows, it carries its playback state (play target, seek,
 * progress, priority) so that a recycled holder resumes it where it stopped.
 */
public interface VideoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    String getCoverUrl();

    String getVideoUrl();

    /**
     * Display text of the duration.
     */
    String getDuration();

    String getVideoId();

    /**
     * Duration in seconds.
     */
    int getRawDuration();

    String getDesc();

    //===================播放控制=======================

    boolean isPlayTarget();

    void setPlayTarget(boolean playTarget);

    boolean isNeedSeek();

    void setNeedSeek(boolean needSeek);

    /**
     * 当前播放进度
     */
    int getPercent();

    void setPercent(int percent);

    /**
     * 已播放时长
     */
    int getPlaybackTimes();

    void setPlaybackTimes(int playbackTimes);

    @VideoPriority
    int getPriority();

    void setPriority(@VideoPriority int priority);

    //===============轻视频相关=======================

    /**
     * 横向视频（宽不小于高）
     */
    boolean isWideVideoInPortrait();

    /**
     * Width and height as shown, (0,0) when unknown.
     */
    Point parseResolution();
}
