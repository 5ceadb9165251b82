/*
 * Operations a video player's control layer accepts: display scaling, orientation, source,
 * playback, seeking, cache progress, activation and visibility. UNINITED_CONTROLLER implements
 * them all as no-ops: its queries return false and asView returns null.
 */
package com.ralrarix.mtvideo.controller;

import android.view.View;

import com.ralrarix.mtvideo.res.VideoRes;

/**
 * 播放控制器
 */
public interface IMtVideoPlayerController {
    /**
     * 保持比例显示
     */
    void asFit();

    /**
     * 铺满显示
     */
    void asFull();

    void asLandscape();

    void asPortrait();

    void setVideoRes(VideoRes videoRes);

    /**
     * @param fromStartPlay 是否由 startPlay 发起；false 为同步状态的调用
     * @return 是否成功开始
     */
    boolean start(boolean fromStartPlay);

    void resume();

    void pause();

    void stop(boolean clearLastFrame);

    /**
     * @param progress 百分比
     */
    @Deprecated
    void seekTo(int progress, boolean seekFrom);

    /**
     * Same as the deprecated form, but with the duration passed in alongside the progress.
     */
    void seekTo(int progress, int duration, boolean seekFrom);

    void fixDurationBug(int videoLength, int playableDuration);

    boolean onPlaying();

    boolean hasStarted();

    void onCacheProgressChange(int progress);

    void setActive(boolean active);

    void setVisibility(int visibility);

    View asView();

    /**
     * 尚未激活任何控制器时的占位，所有操作均不生效
     */
    IMtVideoPlayerController UNINITED_CONTROLLER = new IMtVideoPlayerController() {
        @Override
        public void asFit() {
        }

        @Override
        public void asFull() {
        }

        @Override
        public void asLandscape() {
        }

        @Override
        public void asPortrait() {
        }

        @Override
        public void setVideoRes(VideoRes videoRes) {
        }

        @Override
        public boolean start(boolean fromStartPlay) {
            // False tells the caller nothing started.
            return false;
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void stop(boolean clearLastFrame) {
        }

        @Override
        public void seekTo(int progress, boolean seekFrom) {
        }

        @Override
        public void seekTo(int progress, int duration, boolean seekFrom) {
        }

        @Override
        public void fixDurationBug(int videoLength, int playableDuration) {
        }

        @Override
        public boolean onPlaying() {
            return false;
        }

        @Override
        public boolean hasStarted() {
            return false;
        }

        @Override
        public void onCacheProgressChange(int progress) {
        }

        @Override
        public void setActive(boolean active) {
        }

        @Override
        public void setVisibility(int visibility) {
        }

        @Override
        public View asView() {
            // Callers that attach the returned view need to handle null while this placeholder is
            // active.
            return null;
        }
    };
}
