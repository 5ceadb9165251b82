/*
 * Base for controller views that drive a TXVodPlayer shown inside an MTVideoView. bindMtVideoView
 * must come first: it takes the view's cloud video view and player, attaches the player to the
 * view, registers a subclass-made listener with the view's listener delegates and makes those
 * delegates the player's listener, then activates when asked. The active flag gates render-mode
 * changes and stop notifications, while the started and stopped flags back hasStarted and
 * onPlaying. The protected notify methods forward playback states to the MTVideoView for
 * subclasses.
 */
package com.ralrarix.mtvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrarix.mtvideo.controller.IMtVideoPlayerController;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class AbsMtVideoPlayerController extends FrameLayout implements IMtVideoPlayerController {
    /**
     * 当前是否处于激活状态
     */
    protected boolean active = false;
    protected MTVideoView mtVideoView;
    protected TXVodPlayer mVodPlayer;
    protected TXCloudVideoView mTXCloudVideoView;
    protected ITXVodPlayListener itxVodPlayListener;
    @Nullable
    protected VideoRes videoRes;
    /**
     * onPlaying reports true while stopped is false, so it is true even before any start.
     */
    boolean started = false;
    boolean stopped = false;

    public AbsMtVideoPlayerController(@NonNull Context context) {
        this(context, null);
    }

    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsMtVideoPlayerController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindMtVideoView(@NonNull MTVideoView videoView, boolean autoActive) {
        mtVideoView = videoView;
        // Both are fetched before initPlayer, which uses mVodPlayer and mtVideoView.
        mTXCloudVideoView = videoView.getTXCloudVideoView();
        mVodPlayer = videoView.getVodPlayer();

        mTXCloudVideoView.disableLog(true);
        initPlayer(mTXCloudVideoView);

        // Assigned directly so activate runs only when autoActive is true; false leaves the
        // controller inactive until setActive(true).
        this.active = autoActive;
        if (autoActive) {
            activate();
        }
    }


    @Override
    public void asFit() {
        if (active) {
            // render mode 1: keep the video's aspect ratio inside the view
            mVodPlayer.setRenderMode(1);
        }
    }

    @Override
    public void asFull() {
        if (active) {
            // render mode 0: fill the view
            mVodPlayer.setRenderMode(0);
        }
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes) {
        this.videoRes = videoRes;
    }

    @Override
    public boolean onPlaying() {
        return !stopped;
    }

    @Override
    public boolean hasStarted() {
        return started;
    }

    protected void initPlayer(TXCloudVideoView videoView) {
        mVodPlayer.setPlayerView(videoView);
        itxVodPlayListener = newVodPlayListener();
        // The player is given the view's delegate collection as its one listener and this listener
        // joins that collection, letting several listeners share the player's events.
        mtVideoView.getListenerDelegates().addListener(itxVodPlayListener);
        mVodPlayer.setVodListener(mtVideoView.getListenerDelegates());
    }

    protected abstract ITXVodPlayListener newVodPlayListener();

    protected boolean startPlayWithNotify() {
        return start(true);
    }

    protected void notifyOnResume() {
        mtVideoView.resumePlayback();
    }


    protected void notifyOnPause() {
        mtVideoView.showPausedState();
    }

    protected void notifyOnStart() {
        mtVideoView.showPlayingState();
    }

    protected void notifyError() {
        mtVideoView.showError();
    }

    /**
     * 显示封面模式
     */
    protected void notifyOnStop(boolean pause) {
        mtVideoView.showStoppedState(pause);
    }

    protected void stopPlayWithNotify(boolean pause) {
        // The player is stopped even when inactive; only the UI update is skipped.
        stop(pause);
        if (!active) return;
        notifyOnStop(pause);
    }

    /**
     * Activate controller
     */
    @Override
    public void setActive(boolean active) {
        // Passing false only clears the flag; nothing is undone.
        this.active = active;
        if (active) {
            activate();
        }
    }

    /**
     * Package-private, so only subclasses in this package can implement it.
     */
    abstract void activate();

    @Override
    public View asView() {
        return this;
    }
}
