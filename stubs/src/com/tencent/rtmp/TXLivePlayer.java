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
 * Plays a stream or a local video file, reporting the same states as {@link TXVodPlayer}.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LOCAL_VIDEO = TXLiveConstants.PLAY_TYPE_LOCAL_VIDEO;

    private final PlaybackClock clock;
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private boolean hardwareDecode;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
        clock = new PlaybackClock(new PlaybackClock.EventSink() {
            @Override
            public void onEvent(int event, Bundle param) {
                if (listener != null) listener.onPlayEvent(event, param);
            }
        });
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /**
     * @param playType how the URL is played, e.g. {@link #PLAY_TYPE_LOCAL_VIDEO}
     * @return 0 when playback starts, -1 for an empty URL
     */
    public int startPlay(String url, int playType) {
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
}
