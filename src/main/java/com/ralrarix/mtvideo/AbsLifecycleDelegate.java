/*
 * Bridges pause, resume and destroy callbacks from a host to an MTVideoView and its player: pause
 * records whether playback was running and shows the paused state, resume restarts playback only
 * if it was running then, and subclasses add their own handling through the two abstract hooks.
 */
package com.ralrarix.mtvideo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.rtmp.TXVodPlayer;

public abstract class AbsLifecycleDelegate implements MtVideoViewHelper.LifecycleCallbacks {
    @NonNull
    private TXVodPlayer player;
    private boolean wasPlaying = false;

    void setPlayer(@NonNull TXVodPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPause(Context context, MTVideoView videoView) {
        wasPlaying = player.isPlaying();
        videoView.showPausedState();
        onContextPause(context, player);
    }

    protected abstract void onContextPause(Context context, TXVodPlayer player);

    @Override
    public final void onResume(Context context, MTVideoView videoView) {
        if (wasPlaying) {
            videoView.resumePlayback();
            // Cleared so a later resume without a new pause does not restart playback.
            wasPlaying = false;
        }
        onContextResume(context, player);
    }

    protected abstract void onContextResume(Context context, TXVodPlayer player);

    @Override
    public final void onDestroy(Context context, MTVideoView videoView) {
        videoView.onDestroy();
    }
}
