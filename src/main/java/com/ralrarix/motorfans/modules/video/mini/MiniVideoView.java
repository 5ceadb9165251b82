/*
 * Plays a single video through a TXVodPlayer and shows a render view, a progress bar, a loading
 * spinner and an error area on top of it. start hands the player to the VideoRes that was set, and
 * from then on the player's events arrive at the listener from createPlayListener, which updates
 * these views and forwards the events to an optional StateListener. A seek requested while the
 * player is not playing is held in PendingSeek and applied when PLAY_EVT_PLAY_BEGIN arrives. The
 * playing flag records the start and stop calls made here, separately from the player's own
 * isPlaying.
 */
package com.ralrarix.motorfans.modules.video.mini;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.mtvideo.res.VideoRes;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * FrameLayout that owns one TXVodPlayer for its whole life. Child views and the play listener are
 * bound in onFinishInflate, so those fields stay unset until inflation finishes; a view built in
 * code calls it from its constructor.
 */
public class MiniVideoView extends FrameLayout implements IMiniVideoView {

    private static final String TAG = "MiniVideoView";

    private TXCloudVideoView cloudVideoView;
    private ProgressBar progressBar;
    @NonNull private TXVodPlayer vodPlayer;
    private View rootView;
    private TextView errorInfoText;
    private Button retryButton;
    private ViewGroup errorArea;
    private ProgressBar loadingBar;
    private VideoRes videoRes;
    /**
     * Set to true before startPlay runs. It is set back to false when the start fails, on
     * stopPlay, and on PLAY_EVT_PLAY_END. Unlike vodPlayer.isPlaying(), it stays true while
     * playback is paused.
     */
    private boolean playing;
    @Nullable private StateListener stateListener;
    // 忽略进度回调
    private boolean ignoreProgress;

    /**
     * Needs onFinishInflate to have run first, because that is where progressBar is bound.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }

    /**
     * A single listener at a time receives these callbacks, from both the player events and the
     * start, stop, pause and resume calls.
     */
    public interface StateListener{
        /**
         * 播放视频出现错误
         * @param videoView 错误的播放器
         * */
        void onError(MiniVideoView videoView);
        void onPause();
        void onProgressChange(int pos, int duration);
        void onResume();
        void onPlay(MiniVideoView videoView);
        void onStop();
        void onCacheProgressChange(float progress);
    }

    /**
     * Gives empty implementations so that a caller overrides only the callbacks it needs.
     */
    public static class SimpleStateListener implements StateListener{
        @Override
        public void onError(MiniVideoView videoView) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onProgressChange(int pos, int duration) {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPlay(MiniVideoView videoView) {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onCacheProgressChange(float progress) {

        }
    }

    /**
     * Holds at most one deferred seek. A later request replaces the position of an earlier one,
     * and the seek is applied once and then cleared.
     */
    private final class PendingSeek{
        private boolean seekPending = false;
        private int seekPosition;

        public void requestSeek(int pos){
            seekPending = true;
            this.seekPosition = pos;
        }

        private void applySeek(TXVodPlayer player){
            if (seekPending){
                player.seek(seekPosition);
                seekPending = false;
            }
        }
    }

    private PendingSeek pendingSeek = new PendingSeek();

    /**
     * This constructor calls onFinishInflate itself, since the framework calls it only after
     * inflating from XML.
     */
    public MiniVideoView(@NonNull Context context) {
        super(context);
        initView();
        onFinishInflate();
    }

    /**
     * For views inflated from XML, the framework calls onFinishInflate once inflation is done, and
     * that call binds the child views and the player.
     */
    public MiniVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MiniVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MiniVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this view itself. The player is created here so that it exists before
        // bindPlayer runs.
        rootView = inflate(getContext(), R.layout.app_view_mini_video,this);
        vodPlayer = new TXVodPlayer(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cloudVideoView = rootView.findViewById(R.id.mini_video_player_view);
        cloudVideoView.disableLog(true);
        progressBar = rootView.findViewById(R.id.mini_video_progress);
        errorInfoText = rootView.findViewById(R.id.mini_video_tv_error_info);
        retryButton = rootView.findViewById(R.id.mini_video_btn_retry);
        errorArea = rootView.findViewById(R.id.mini_video_error_area);
        loadingBar = rootView.findViewById(R.id.progressBar);
        // Must run after cloudVideoView is looked up, because the player renders into that view.
        bindPlayer();
    }

    private void bindPlayer(){
        vodPlayer.setPlayerView(cloudVideoView);
        vodPlayer.setVodListener(createPlayListener());
    }

    @Override
    public void setVideoRes(@NonNull VideoRes videoRes){
        this.videoRes = videoRes;
    }

    @Override
    public void clearStateListener(){
        this.stateListener = null;
    }

    @NonNull
    @Override
    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    @Override
    @CheckResult
    public boolean start(){
        if (null == videoRes){
            L.e(TAG,"set video res at first");
            return false;
        }
        playing     = true;

        int startPlayCode = videoRes.startPlay(vodPlayer);
        if (startPlayCode == 0){
            errorArea.setVisibility(GONE);
            showLoading();
            return true;
        }else {
            playing=false;
            return false;
        }
    }

    @Override
    @CheckResult
    public boolean start(boolean force){
        boolean start = start();
        if (force){
            if (stateListener!=null){
                stateListener.onPlay(this);
                if (!start){
                    stateListener.onError(this);
                }
            }
        }
        return start;
    }

    public boolean isVideoPlay(){
        return playing;
    }


    /**
     * Turns a percentage into a position on the progress bar's scale, multiplying before the
     * integer division. For example, with a max of 200, a value of 25 gives 200 * 25 / 100 = 50.
     */
    public void seekTo(int percentage) {
        seekOrDefer(progressBar.getMax() * percentage / 100);
        if (progressBar != null && progressBar.getMax() > 0) {
            int progress = progressBar.getMax() * percentage / 100;
            progressBar.setProgress(progress);
        }
    }

    public void seekTo(int pos,int duration){
        // The bar is updated directly, so the target position shows at once even when the seek
        // itself is deferred.
        seekOrDefer(pos);

        progressBar.setMax(duration);
        progressBar.setProgress(pos);
    }

    /**
     * When the player is not playing, which includes when it is paused, the seek waits for the
     * next PLAY_EVT_PLAY_BEGIN.
     */
    private void seekOrDefer(int pos){
        if (vodPlayer.isPlaying()){
            vodPlayer.seek(pos);
        }else {
            pendingSeek.requestSeek(pos);
        }
    }

    private void notifyPause(){
        if (null!= stateListener){
            stateListener.onPause();
        }
    }

    private void notifyResume(){
        if (null!= stateListener){
            stateListener.onResume();
        }
    }

    private void notifyPlay(){
        if (null!= stateListener){
            stateListener.onPlay(this);
        }
        if (progressBar!=null){
            progressBar.setVisibility(VISIBLE);
            progressBar.bringToFront();
        }
    }

    /**
     * INVISIBLE hides the progress bar but keeps its space in the layout.
     */
    private void notifyStop(){
        playing=false;
        if (null!= stateListener){
            stateListener.onStop();
        }
        if (progressBar!=null){
            progressBar.setVisibility(INVISIBLE);
        }
    }

    private void notifyProgress(int current,int duration){
        if (null!= stateListener){
            stateListener.onProgressChange(current,duration);
        }
    }


    private void notifyCacheProgress(float cacheProgress){
        if (null!= stateListener){
            stateListener.onCacheProgressChange(cacheProgress);
        }
    }

    @NonNull
    private ITXVodPlayListener createPlayListener(){
        return new ITXVodPlayListener() {

            // The time of the last progress event that was accepted, used to throttle updates.
            long lastUpdateTime;

            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                //首帧，loading消失
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME){
                    Log.d(TAG,"PLAY_EVT_RCV_FIRST_I_FRAME");
                    onVideoReady();
                }
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED){
                    Log.d(TAG,"PLAY_EVT_VOD_PLAY_PREPARED");
                    onVideoReady();
                }

                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    notifyPlay();

                    // Runs after notifyPlay and applies any seek that seekOrDefer held back.
                    pendingSeek.applySeek(player);
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if(ignoreProgress){
                        // Returning here also skips onVideoReady, so the loading spinner is not
                        // hidden by progress events.
                        return;
                    }
                    onVideoReady();
                    int currentTime = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    int totalTime = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);

                    long cur = System.currentTimeMillis();
                    // Events that arrive within 500 ms of the last accepted one are dropped. For
                    // example, with events at 1000, 1300 and 1600 ms, the one at 1300 is dropped
                    // (300 < 500) and the one at 1600 is accepted (600). Because of Math.abs, a
                    // clock that steps back by less than 500 ms is also treated as inside the
                    // window.
                    if (Math.abs(cur - lastUpdateTime) < 500) return;
                    lastUpdateTime = cur;

                    if (progressBar != null) {
                        progressBar.setProgress(currentTime);
                        notifyProgress(currentTime,totalTime);
                    }

                    if (progressBar != null) {
                        progressBar.setMax(totalTime);
                    }

                    float playableDuration = player.getPlayableDuration();
                    float duration = player.getDuration();
                    Log.d(TAG, String.format("%.1f;%.1f", playableDuration, duration));
                    // The secondary progress shows how much of the video is playable, truncated to
                    // an int.
                    progressBar.setSecondaryProgress((int) playableDuration);
                    notifyCacheProgress(playableDuration);

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // Playback reaching its end also clears the playing flag and hides the bar.
                    notifyStop();
                    if (progressBar != null) {
                        progressBar.setProgress(0);
                    }
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT
                           || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND
                           || event == TXLiveConstants.PLAY_ERR_HLS_KEY) {
                    Log.i(TAG,
                          "disconnect is -2301,not found is -2303,PLAY_ERR_HLS_KEY is -2305; " +
                          "error:" + event);
                    showError();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    Log.d(TAG,"PLAY_EVT_PLAY_LOADING");
                    showLoading();
                }else  if (event < 0) {
                    Log.i(TAG , "error:" + event);
                    showError();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle bundle) {
                Log.d("lmsg",bundle.toString());
            }
        };
    }

    /**
     * 播放错误调用
     * */
    private void showError(){
        errorInfoText.setText(R.string.mt_video_cannot_load_video);
        loadingBar.setVisibility(GONE);
        errorArea.setVisibility(VISIBLE);
        /* 拦截点击，不做处理 */
        errorArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        /* 拦截点击，不做处理 */
        errorInfoText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });

        if (null!= stateListener){
            stateListener.onError(this);
        }
    }

    /**
     * Public, and also called from progress events.
     */
    public void onVideoReady() {
        loadingBar.setVisibility(GONE);
    }

    private void showLoading(){
        loadingBar.setVisibility(VISIBLE);
        loadingBar.bringToFront();
    }

    @Override
    public void setConfig(TXVodPlayConfig config){
        vodPlayer.setConfig(config);
    }

    @Override
    public int stopPlay(boolean clearFrame){
        if(!playing)return 0;//未播放时直接返回
        notifyStop();
        playing = false;
        return vodPlayer.stopPlay(clearFrame);
    }

    @Override
    public boolean isPlaying(){
        return vodPlayer.isPlaying();
    }

    @Override
    public void pause() {
        vodPlayer.pause();
        notifyPause();
    }

    @Override
    public void resume() {
        vodPlayer.resume();
        notifyResume();
    }

    /**
     * Makes destroy run only once. It destroys only the render view and does not stop the player,
     * which is why the lifecycle delegate calls stopPlay before destroy.
     */
    private boolean destroyed = false;

    @Override
    public void destroy() {
        if(destroyed){
            return;
        }
        destroyed =true;
        cloudVideoView.onDestroy();
    }

    @Override
    public float getCurrentPlaybackTime() {
        return vodPlayer.getCurrentPlaybackTime();
    }

    @Override
    public float getBufferDuration() {
        return vodPlayer.getBufferDuration();
    }

    @Override
    public float getDuration() {
        return vodPlayer.getDuration();
    }

    @Override
    public float getPlayableDuration() {
        return vodPlayer.getPlayableDuration();
    }

    @Override
    public void setRenderRotation(int renderRotation) {
        vodPlayer.setRenderRotation(renderRotation);
    }

    @Override
    public void setRenderMode(int renderMode) {
        vodPlayer.setRenderMode(renderMode);
    }

    @Nullable
    @Override
    public VideoRes getVideoRes() {
        return videoRes;
    }

    @Override
    public void clearLastFrame() {
        cloudVideoView.clearLastFrame(true);
    }

    /**
     * Replaces any earlier listener. Passing null has the same effect as clearStateListener.
     */
    public void setStateListener(@Nullable StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 设置是否忽略pause的回调
     */
    @Override
    public void setPauseCallbackIgnore(boolean isIgnore) {
    }
}
