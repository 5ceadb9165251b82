/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Plays a video on demand: startPlay reports loading and prepared, then (with auto play) the
 * first frame and the start of playback, progress each second and the end; see PlaybackClock.
 */
public class TXVodPlayer {
    private final PlaybackClock clock;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private TXVodPlayConfig config;
    private boolean mute;
    private int renderMode;
    private int renderRotation;

    public TXVodPlayer(Context context) {
        clock = new PlaybackClock(new PlaybackClock.EventSink() {
            @Override
            public void onEvent(int event, Bundle param) {
                if (listener != null) listener.onPlayEvent(TXVodPlayer.this, event, param);
            }
        });
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        clock.setAutoPlay(autoPlay);
    }

    public void setLoop(boolean loop) {
        clock.setLoop(loop);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /**
     * @return 0 when playback starts, -1 for an empty URL
     */
    public int startPlay(String url) {
        return clock.start(url);
    }

    /**
     * @return 0
     */
    public int stopPlay(boolean clearLastFrame) {
        return clock.stop();
    }

    public void pause() {
        clock.pause();
    }

    public void resume() {
        clock.resume();
    }

    /**
     * @param seconds position to go to
     */
    public void seek(int seconds) {
        clock.seek(seconds);
    }

    public boolean isPlaying() {
        return clock.isPlaying();
    }

    public float getCurrentPlaybackTime() {
        return clock.getCurrentPlaybackTime();
    }

    public float getBufferDuration() {
        return clock.getBufferDuration();
    }

    public float getDuration() {
        return clock.getDuration();
    }

    public float getPlayableDuration() {
        return clock.getPlayableDuration();
    }
}
