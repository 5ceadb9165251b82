package com.ralrarix.motorfans.modules.global.vh.video;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.entity.base.VodInfoEntity;
import com.ralrarix.mtvideo.res.VideoRes;

/**
 * A short (mini) video inside a detail page. It keeps its own playback state, so that a holder
 * that is detached and attached again can resume it.
 */
public interface MiniVideoVO extends DataSet.Data<DataSet.Data, AbsViewHolder<DataSet.Data>> {

    @NonNull
    VideoRes getVideoRes();

    String getCoverPath();

    /**
     * Rotation of the video as recorded.
     */
    int getOrientation();

    /**
     * 竖屏中显示的宽视频
     */
    boolean isWideVideoInPortrait();

    void setNeedResumeWhenAttach(boolean value);

    boolean isNeedResumeWhenAttach();

    void setPlaybackSeconds(int value);

    int getPlaybackSeconds();

    boolean isPlayTarget();

    void setPlayTarget(boolean b);

    /**
     * Duration in seconds.
     */
    int getVideoDuration();

    /**
     * Replaces the duration with the one the player measured.
     */
    void resetDuration(int duration);

    String getVideoFileId();

    VodInfoEntity createVodInfoEntity();
}
