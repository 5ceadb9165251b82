/*
 * Defines the contract of a mini video player view that the lifecycle delegate works through:
 * starting, stopping, pausing and resuming playback, reading playback times, setting how the video
 * is rendered, and exposing the underlying TXVodPlayer.
 */
package com.ralrarix.motorfans.modules.video.mini;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;

/**
 * Desc:mini 播放器
 * */
public interface IMiniVideoView {

    @CheckResult
    boolean start();

    @CheckResult
    boolean start(boolean force);

    void setConfig(TXVodPlayConfig config);

    /**
     * The int result is returned to the caller as it stands.
     */
    int stopPlay(boolean clearFrame);

    boolean isPlaying();

    void pause();

    void resume();

    void destroy();

    float getCurrentPlaybackTime();

    float getBufferDuration();

    float getDuration();

    float getPlayableDuration();

    void setRenderRotation(int renderRotation);

    void setRenderMode(int renderMode);

    void setVideoRes(@NonNull VideoRes videoRes);

    void clearStateListener();

    @Nullable
    VideoRes getVideoRes();

    /**
     * Declared non-null. The lifecycle delegate reads this player to pass it to its hooks and to
     * the call listener.
     */
    @NonNull
    TXVodPlayer getVodPlayer();

    void clearLastFrame();

    /**
     * 设置是否忽略pause的回调
     * */
    void setPauseCallbackIgnore(boolean  ignore);
}
