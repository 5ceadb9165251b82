/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

/**
 * The playback state both players share: which URL plays, whether it plays, where it stands and
 * how long it is. The length comes from a local file's metadata; for a stream it stays unknown (0)
 * and no progress is reported. While playing a video of known length, a progress event goes out
 * every second and the end event when the position reaches the length (or playback restarts when
 * looping).
 */
final class PlaybackClock {

    interface EventSink {
        void onEvent(int event, Bundle param);
    }

    private static final long TICK_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EventSink sink;

    private boolean started;
    private boolean playing;
    private boolean ended;
    private boolean autoPlay = true;
    private boolean loop;
    private float duration;
    private float position;
    private long tickStartedAt;
    private int generation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            advance();
            if (duration > 0 && position >= duration) {
                position = duration;
                progress();
                if (loop) {
                    position = 0;
                    emit(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                    scheduleTick();
                } else {
                    playing = false;
                    ended = true;
                    emit(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                }
                return;
            }
            progress();
            scheduleTick();
        }
    };

    PlaybackClock(EventSink sink) {
        this.sink = sink;
    }

    void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * @return 0 when playback starts, -1 for an empty URL
     */
    int start(String newUrl) {
        stop();
        if (TextUtils.isEmpty(newUrl)) return -1;
        started = true;
        ended = false;
        position = 0;
        final int token = ++generation;
        final File local = localFile(newUrl);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (token != generation) return;
                if (local != null && !local.exists()) {
                    started = false;
                    emit(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, new Bundle());
                    return;
                }
                duration = local != null ? lengthOf(local) : 0f;
                emit(TXLiveConstants.PLAY_EVT_PLAY_LOADING, new Bundle());
                emit(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
                if (autoPlay) begin();
            }
        });
        return 0;
    }

    private void begin() {
        playing = true;
        tickStartedAt = SystemClock.uptimeMillis();
        emit(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        emit(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        if (duration > 0) {
            progress();
            scheduleTick();
        }
    }

    void pause() {
        if (!playing) return;
        advance();
        playing = false;
        main.removeCallbacks(tick);
    }

    void resume() {
        if (!started || playing) return;
        if (ended) {
            ended = false;
            position = 0;
        }
        begin();
    }

    /**
     * @return 0
     */
    int stop() {
        generation++;
        main.removeCallbacks(tick);
        if (playing) advance();
        playing = false;
        started = false;
        return 0;
    }

    void seek(float seconds) {
        position = Math.max(0f, duration > 0 ? Math.min(seconds, duration) : seconds);
        tickStartedAt = SystemClock.uptimeMillis();
    }

    boolean isPlaying() {
        return playing;
    }

    float getCurrentPlaybackTime() {
        if (playing) advance();
        return position;
    }

    float getDuration() {
        return duration;
    }

    /**
     * Nothing is downloaded ahead: what is playable is what has been played.
     */
    float getPlayableDuration() {
        return getCurrentPlaybackTime();
    }

    float getBufferDuration() {
        return getCurrentPlaybackTime();
    }

    private void scheduleTick() {
        main.removeCallbacks(tick);
        tickStartedAt = SystemClock.uptimeMillis();
        main.postDelayed(tick, TICK_MS);
    }

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (tickStartedAt > 0) {
            position += (now - tickStartedAt) / 1000f;
        }
        tickStartedAt = now;
        if (duration > 0 && position > duration) position = duration;
    }

    private void progress() {
        Bundle param = new Bundle();
        param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) position);
        param.putInt(TXLiveConstants.EVT_PLAY_DURATION, (int) duration);
        emit(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
    }

    private void emit(int event, Bundle param) {
        sink.onEvent(event, param);
    }

    /**
     * @return the file a local URL names, null for a network URL
     */
    private static File localFile(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) return new File(url);
        if ("file".equals(scheme)) return new File(uri.getPath());
        return null;
    }

    private static float lengthOf(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0f : Long.parseLong(ms) / 1000f;
        } catch (RuntimeException e) {
            return 0f;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
