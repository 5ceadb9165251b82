/*
 * Keeps one video player in step with its host's pause, resume and destroy. onPause pauses the
 * player and records whether it was playing, and onResume resumes it only in that case. Subclasses
 * add their own handling through onContextPause and onContextResume, which run on every path,
 * including when no view is set. delegate can be called again to switch views. Every view passed
 * to it is kept by weak reference so that onDestroy can stop and destroy each one that is still
 * alive.
 */
package com.ralrarix.motorfans.modules.video.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.util.SparseArrayCompat;

import com.ralrarix.mtvideo.MTVideoView;
import com.tencent.rtmp.TXVodPlayer;

import java.lang.ref.WeakReference;

public abstract class AbsMtVideoViewLifecycleDelegate {

    /**
     * Both fields are set only by delegate, and player comes from the current view's getVodPlayer.
     */
    private @Nullable TXVodPlayer player;
    private @Nullable MTVideoView videoView;

    /**
     * Set by onPause and used up by onResume, so the flag only spans one pause/resume pair.
     */
    private boolean wasPlayingBeforePause = false;

    protected abstract void onContextPause(Context context, @Nullable TXVodPlayer player);
    /**
     * Can also receive a null player, because the early-return path in onResume passes player as
     * it stands.
     */
    protected abstract void onContextResume(Context context, TXVodPlayer player);

    /**
     * 根据 VideoView 的 hashCode 做区分，存放引用，用于释放
     */
    private final SparseArrayCompat<WeakReference<MTVideoView>> viewRefs = new SparseArrayCompat<>();

    /**
     * 获取 VideoView，可能为空
     */
    public @Nullable MTVideoView getVideoView() {
        return videoView;
    }

    public AbsMtVideoViewLifecycleDelegate(@Nullable MTVideoView videoView){
        // Runs the same registration as a later call to delegate, so the first view is tracked for
        // onDestroy too.
        delegate(videoView);
    }

    /**
     * 重新委托
     * @param videoView 播放器，可能为空
     */
    public void delegate(@Nullable MTVideoView videoView){
        this.videoView = videoView;
        if(videoView == null){
            player = null;
        } else {
            player = videoView.getVodPlayer();

            // 初始化引用
            int hashCode = videoView.hashCode();
            // Only the first reference stored for a given hashCode is kept, so calling delegate
            // again with the same view adds nothing.
            if(viewRefs.get(hashCode) == null){
                WeakReference<MTVideoView> ref = new WeakReference<>(videoView);
                viewRefs.put(hashCode, ref);
            }
        }
    }

    public final void onPause(Context context){
        if(player == null || videoView == null){
            // With no player or view there is nothing to pause, but the subclass hook still runs
            // and a later resume will not restart anything.
            wasPlayingBeforePause = false;
            onContextPause(context, player);
            return;
        }

        // The playing state must be read before pause() is called, or it would always read as not
        // playing.
        if(player.isPlaying()){
            wasPlayingBeforePause = true;
        } else {
            wasPlayingBeforePause = false;
        }
        player.pause();
        onContextPause(context, player);
    }

    public final void onResume(Context context){

        if(player == null || videoView == null){
            wasPlayingBeforePause = false;
            onContextResume(context, player);
            return;
        }

        if(wasPlayingBeforePause){
            player.resume();
            // Clearing the flag means a second onResume without a pause in between does not call
            // resume again.
            wasPlayingBeforePause = false;
        }
        onContextResume(context, player);
    }

    public final void onDestroy(Context context){
        // 释放引用
        for (int index = 0; index < viewRefs.size(); index++){
            WeakReference<MTVideoView> ref = viewRefs.valueAt(index);
            if(ref != null){
                MTVideoView refVideoView = ref.get();
                if(refVideoView != null){
                    refVideoView.stopPlay(true);
                    refVideoView.onDestroy();
                }
                ref.clear();
            }
        }
        // Empties the map so views delegated after destroy are registered again.
        viewRefs.clear();
    }
}
