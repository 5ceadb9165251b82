/*
 * Drives a video-on-demand player from a controller view with a seek bar, a time label, a
 * play/pause image and an orientation checkbox. start, pause, resume and stop call the player only
 * while `active`, and they always set the play icon and the `started2`/`paused` flags that the
 * play button's click handler reads to choose between start, resume and pause. Player events from
 * `newVodPlayListener` move the seek bar and time label, at most once per 500 ms. A drag sets
 * `userSeeking`, which keeps progress events away from the thumb until release, and release then
 * seeks. A seek asked for while the player is not playing is kept in `seekHolder` and applied on
 * event 2004.
 */
package com.ralrarix.mtvideo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.Locale;

public class MtVideoPlayerController2 extends AbsMtVideoPlayerController {
    private SeekBar seekBar;
    private TextView progressTimeText;
    private ImageView playToggle;
    private CheckBox modeToggle;
    @DrawableRes
    private int playIconRes = R.drawable.video_play;
    @DrawableRes
    private int suspendIconRes = R.drawable.video_suspend;
    private final SeekHolder seekHolder = new SeekHolder();
    /**
     * Time of the last user seek or accepted progress update. Progress events arriving within 500
     * ms of it are dropped.
     */
    private long lastSeekTime = 0;
    /**
     * True between touch start and touch stop on the seek bar. While set, progress events from the
     * player are ignored.
     */
    private boolean userSeeking = false;
    private View rootView;
    /**
     * True from a successful start until stop or play end. The play button uses it to decide
     * between starting and toggling pause.
     */
    boolean started2 = false;
    boolean paused = false;

    public MtVideoPlayerController2(@NonNull Context context) {
        this(context,null);
    }

    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr,0);
    }

    @TargetApi(21)
    public MtVideoPlayerController2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs,int defStyleAttr, int defStyleRes) {
        // With `this` as root the layout becomes this view's children, and `rootView` is this view
        // itself. Controls are bound here or in `onFinishInflate`, whichever runs first, and
        // `viewsBound` keeps it to once.
        rootView = inflate(context, R.layout.mtvideo_layout_video_controller_2,this);
        if (!viewsBound) {
            bindControls();
        }
    }

    @Override
    public void asLandscape() {
        if (modeToggle.isChecked()){
            return;
        }
        // `performClick` flips the checkbox and runs its click listener, so the rotation happens
        // there. The early return keeps a second call from flipping it back.
        modeToggle.performClick();
    }

    @Override
    public void asPortrait() {
        if (!modeToggle.isChecked()) {
            return;
        }
        modeToggle.performClick();
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes) {
        this.videoRes = videoRes;
    }

    @Override
    public boolean start(boolean withNotify) {
        if (!active){
            return false;
        }
        if (videoRes == null){
            return false;
        }
        // The icon and flags change before the player is asked to start, and they are rolled back
        // below if `startPlay` returns non-zero. In that case `notifyError` is called and `false`
        // comes back with no start notification.
        playToggle.setBackgroundResource(suspendIconRes);
        started2 = true;
        paused = false;
        if (videoRes.startPlay(mVodPlayer) != 0){
            playToggle.setBackgroundResource(playIconRes);
            started2 = false;
            notifyError();
            return false;
        }
        if (withNotify) {
            notifyOnStart();
        }
        return true;
    }

    @Override
    public void resume() {
        if (active){
            mVodPlayer.resume();
        }
        // The icon and `paused` change even when inactive, so the button state follows the request
        // whether or not a player call was made.
        playToggle.setBackgroundResource(suspendIconRes);
        paused = false;
    }

    @Override
    public void pause() {
        if (active){
            mVodPlayer.pause();
        }
        playToggle.setBackgroundResource(playIconRes);
        paused = true;
    }

    @Override
    public void stop(boolean b) {
        if (mVodPlayer != null && active) {
            mVodPlayer.stopPlay(b);
        }
        playToggle.setBackgroundResource(playIconRes);
        // Clearing `started2` makes the next play-button click go through `startPlayWithNotify`
        // instead of resume.
        started2 = false;
        paused = false;
    }

    /**
     * @deprecated
     */
    @Override
    public void seekTo(int progress, boolean fromUser) {
        if (fromUser){
            // `progress` is a percentage of the seek bar maximum: with max 300 and progress 50,
            // seekTime is 300 * 50 / 100 = 150. The bar is then set to the same position below.
            int seekTime = seekBar.getMax() * progress / 100;
            mtVideoView.onProgressChange2(progress,seekTime,seekBar.getMax());
            if (mVodPlayer != null && active) {
                seekVodPlayer(seekTime);
            }
        }
        if (seekBar != null && seekBar.getMax() > 0) {
            int positionF = seekBar.getMax() * progress / 100;
            seekBar.setProgress(positionF);
        }
    }

    @Override
    public void seekTo(int position,int duration,boolean fromUser){
        // A zero duration returns before any division. Otherwise, for position 90 and duration 300
        // the percentage passed to the view is 90 * 100 / 300 = 30, and the bar takes max 300 and
        // progress 90.
        if (duration == 0){
            return;
        }
        if (fromUser) {
            int progress = position * 100 / duration;
            mtVideoView.onProgressChange2(progress,position,duration);
            if (mVodPlayer != null && active) {
                seekVodPlayer(position);
            }
        }
        seekBar.setMax(duration);
        seekBar.setProgress(position);
    }


    @Override
    public void fixDurationBug(int progress, int duration) {
        this.seekBar.setMax(duration);
        this.seekBar.setProgress(progress);
    }

    private void seekVodPlayer(int progress) {
        // Seeking a player that isn't playing is deferred: `SeekHolder` stores the position and
        // the play-start event applies it.
        if (mVodPlayer.isPlaying()){
            mVodPlayer.seek(progress);
        }else {
            seekHolder.requestSeek(progress);
        }
    }

    @Override
    public boolean onPlaying() {
        // True whenever not paused, including before any start.
        return !paused;
    }

    @Override
    public boolean hasStarted() {
        return started2;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!viewsBound){
            bindControls();
        }
    }

    private boolean viewsBound = false;
    /**
     * Binds the seek bar, time label and toggle views and attaches their listeners. It relies on
     * `rootView` already being inflated by `initView`.
     */
    private void bindControls(){
        viewsBound = true;
        seekBar = (SeekBar) rootView.findViewById(R.id.mtvideo_controller_p_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs for user drags and for the `setProgress` calls made by the progress event,
                // so the view hears of both. The label shows minutes and remainder: progress 125
                // with max 300 gives "02:05/05:00".
                if (progressTimeText != null) {
                    progressTimeText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d"
                            ,progress / 60,progress % 60
                            ,seekBar.getMax() / 60,seekBar.getMax() % 60));
                }
                if (seekBar.getMax() > 0){// 时长为0们不做操作,防止除0异常
                    // Both the played and cached percentages use integer division. Progress 90 of
                    // max 300 is reported as 30.
                    mtVideoView.onProgressChange2(progress * 100 / seekBar.getMax(),progress,seekBar.getMax());
                    Log.e("temp_msg", String.format("onProgressChange:,progress:%d,secondP:%d;total:%d",progress,seekBar.getSecondaryProgress(),seekBar.getMax()));
                    mtVideoView.onCacheProgressChange2(seekBar.getSecondaryProgress() * 100 / seekBar.getMax());
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mVodPlayer != null && active) {
                    mVodPlayer.seek(seekBar.getProgress());
                }
                // Recording the release time makes progress events in the next 500 ms get skipped,
                // so a stale position can't pull the thumb back from where the user dropped it.
                lastSeekTime = System.currentTimeMillis();
                userSeeking = false;
            }
        });
        seekBar.setPadding(0,0,0,0);
        seekBar.setThumbOffset(0);
        progressTimeText = (TextView) rootView.findViewById(R.id.mtvideo_controller_p_tv_progress_time);
        bindToggleViews();
        playToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume and pause are used only after a start. Before that, a click starts
                // playback. Each branch first asks the video view whether to intercept, and
                // returns without acting if it does.
                if (started2){
                    if (paused){
                        if (mtVideoView.interceptStartOrResume()) {
                            return;
                        }
                        resume();
                        notifyOnResume();
                    }else{
                        if (mtVideoView.interceptStopOrPause()) {
                            return;
                        }
                        pause();
                        notifyOnPause();
                    }
                }else{
                    if (mtVideoView.interceptStartOrResume()) {
                        return;
                    }
                    startPlayWithNotify();
                }
            }
        });
    }

    @Override
    protected ITXVodPlayListener newVodPlayListener() {
        return new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int i, Bundle bundle) {
                // These two checks are independent ifs, so the same event code still goes through
                // the chain below.
                if (i == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    Log.d("temp_msg", "PLAY_EVT_RCV_FIRST_I_FRAME");
                    mtVideoView.hideLoading();
                }
                if (i == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    Log.d("temp_msg", "PLAY_EVT_VOD_PLAY_PREPARED");
                    mtVideoView.hideLoading();
                }
                if (i == 2004) {//video play start
                    // Applies a seek stored by `seekVodPlayer` while the player wasn't playing.
                    seekHolder.applyPendingSeek(player);
                } else if (i == 2005) {//video play progress
                    if (userSeeking) {
                        return;
                    }
                    mtVideoView.hideLoading();
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS");//播放进度
                    int duration = bundle.getInt("EVT_PLAY_DURATION");//总时长
                    final long now = System.currentTimeMillis();
                    // Both this throttle and a recent user seek share `lastSeekTime`. An update is
                    // accepted only if 500 ms have passed since the last accepted one or since the
                    // last drag release.
                    if (Math.abs(now - lastSeekTime) < 500) {
                        return;
                    }
                    lastSeekTime = now;

                    if (seekBar != null){
                        seekBar.setMax(duration);
                        seekBar.setProgress(progress);
                    }
                    if (progressTimeText != null){
                        progressTimeText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d"
                                ,progress / 60,progress % 60
                                ,duration / 60,duration % 60));
                    }

                    float playableDuration = player.getPlayableDuration();
                    float duration1 = player.getDuration();
                    Log.d("temp_msg", String.format("%.1f;%.1f",playableDuration,duration1));
                    // Buffered extent from the player, truncated to int, becomes the seek bar's
                    // secondary progress.
                    seekBar.setSecondaryProgress((int)playableDuration);
                } else if (i == 2006) {//play end
                    if (progressTimeText != null){
                        // Play end resets the label and bar to zero, then stops with a
                        // notification, passing `false` to `stopPlay`.
                        progressTimeText.setText(String.format(Locale.CHINA, "%s","00:00/00:00"));
                    }
                    if (seekBar != null){
                        seekBar.setProgress(0);
                    }
                    stopPlayWithNotify(false);
                } else if (i == -2301 || i == -2303 || i == -2305) {
                    Log.i("temp_msg", "disconnect is -2301,not found is -2303,PLAY_ERR_HLS_KEY is -2305; error:" + i);
                    notifyError();
                } else if (i == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    Log.d("temp_msg", "PLAY_EVT_PLAY_LOADING");
                    mtVideoView.onVideoLoading();
                } else if (i < 0) {
                    Log.i("temp_msg", "error:" + i);
                    notifyError();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                Log.d("lmsg", bundle.toString());
            }
        };
    }


    /**
     * 激活播放器
     */
    @Override
     void activate() {
        // Sets the render mode and starts rendering in portrait rotation.
        mVodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    }

    private void bindToggleViews() {
        playToggle = (ImageView) findViewById(R.id.mtvideo_controller_p_toggle_play);
        modeToggle = (CheckBox) findViewById(R.id.mtvideo_controller_p_toggle_mode);
        modeToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener runs after the checkbox has already toggled, so checked means
                // the user asked for landscape. Going back to portrait also resets the render
                // rotation while active.
                if (modeToggle.isChecked()) {
                    mtVideoView.rotateToLandscape();
                } else {
                    if (active) {
                        mVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    }
                    mtVideoView.rotateToPortrait();
                }
            }
        });
        // `setChecked` does not fire the click listener, so this initial state triggers no
        // rotation.
        modeToggle.setChecked(false);
        playToggle.setBackgroundResource(playIconRes);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void onCacheProgressChange(int progress) {
        if (isActivated()){
            return;
        }
        // `seekBar.getMax() * progress / 100` is integer arithmetic done before `Math.ceil`: max
        // 300 and progress 33 give 99.
        int secondP = (int) Math.ceil(seekBar.getMax() * progress / 100);
        seekBar.setSecondaryProgress(secondP);
    }

    /**
     * 播放器尚未开始播放时记录要 seek 的位置，
     * 在视频真正开始播放时再调用播放器的 seek 方法调整到该位置。
     */
    private final class SeekHolder {
        /**
         * Only the latest requested position is kept. A newer request overwrites an earlier
         * pending one.
         */
        private boolean hasPendingSeek = false;
        private int pendingPosition;
        public void requestSeek(int position) {
            hasPendingSeek = true;
            pendingPosition = position;
        }
        private void applyPendingSeek(TXVodPlayer player) {
            if (hasPendingSeek){
                player.seek(pendingPosition);
                // Cleared after use, so the stored seek is applied on at most one play-start
                // event.
                hasPendingSeek = false;
            }
        }
    }
}
