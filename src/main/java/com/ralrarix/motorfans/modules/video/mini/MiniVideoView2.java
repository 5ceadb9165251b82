/*
 * A FrameLayout that wraps a TXVodPlayer drawing into a TXCloudVideoView, with a loading spinner
 * and an error area with retry shown over it. Player events are turned into calls on an optional
 * StateListener. The caller first supplies a VideoRes and then calls start, which asks the
 * resource to begin playback on the shared player and shows the spinner. The player's event
 * callback then hides the spinner, reports throttled progress, or shows the error area. The
 * playing and paused flags are kept here, separately from the player's own state. Child views and
 * the player binding exist only after onFinishInflate has run.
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

public class MiniVideoView2 extends FrameLayout implements IMiniVideoView {
    private static final String TAG = "MiniVideoView2";
    /**
     * Inflating with this view as root attaches the layout to it, so the returned value is this
     * view itself and the lookups below search its children.
     */
    private View rootView;
    /*播放器绑定*/
    private TXCloudVideoView playerView;
    /**
     * Created in every constructor, so it is never null, and the same instance is reused for every
     * start and exposed through getVodPlayer.
     */
    @NonNull
    private TXVodPlayer vodPlayer;
    /*加载*/
    private ProgressBar loadingBar;
    /*error area*/
    private ViewGroup errorArea;
    private Button retryButton;
    private TextView errorInfoText;

    /**
     * Set by pause and cleared by resume, start and every stop or destroy path; isPaused reads
     * this flag, not the player.
     */
    private boolean paused = false;
    private boolean destroyed = false;
    /**
     * True from a successful start until notifyStop or makeSureStop; isVideoPlay returns this
     * flag, while isPlaying asks the player instead.
     */
    private boolean playing;
    @Nullable
    private StateListener stateListener;
    /**
     * When true, progress events are dropped before the spinner is hidden or the throttle clock is
     * touched.
     */
    private boolean ignoreProgress;

    public MiniVideoView2(@NonNull Context context) {
        super(context);
        initView();
    }

    public MiniVideoView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MiniVideoView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MiniVideoView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        rootView = inflate(getContext(), R.layout.app_view_mini_video2, this);
        vodPlayer = new TXVodPlayer(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //Bind UI
        playerView = rootView.findViewById(R.id.mini_video2_player_view);
        playerView.disableLog(true);
        errorInfoText = rootView.findViewById(R.id.mini_video2_tv_error_info);
        retryButton = rootView.findViewById(R.id.mini_video2_btn_retry);
        errorArea = rootView.findViewById(R.id.mini_video2_error_area);
        loadingBar = rootView.findViewById(R.id.progressBar);
        //绑定TXVodPlayer
        bindPlayer();
    }

    /**
     * Must follow the findViewById calls, because setPlayerView is handed the view found there.
     */
    private void bindPlayer() {
        vodPlayer.setPlayerView(playerView);
        vodPlayer.setVodListener(createPlayListener());
    }

    /**
     * Hides only the overlays and leaves the player and the flags untouched.
     */
    public void reset() {
        loadingBar.setVisibility(GONE);
        errorArea.setVisibility(View.GONE);
    }

    public boolean isVideoPlay() {
        return playing;
    }

    /**
     * Only stored by setVideoRes; nothing plays until start passes the player to it.
     */
    @Nullable
    private VideoRes videoRes;

    @Override
    public void setVideoRes(@NonNull VideoRes res) {
        videoRes = res;
    }

    @Override
    public void clearStateListener() {
        stateListener = null;
    }

    /**
     * The ignore flag lives in the listener, so with no listener set this call is lost, and a
     * listener set later starts with its own value.
     */
    @Override
    public void setPauseCallbackIgnore(boolean pauseCallbackIgnore) {
        if (stateListener != null) stateListener.setPauseCallbackIgnore(pauseCallbackIgnore);
    }

    @NonNull
    @Override
    public TXVodPlayer getVodPlayer() {
        return vodPlayer;
    }

    /**
     * Flags are set first and rolled back on failure. A missing resource or any non-zero result
     * from startPlay returns false without touching the overlays, so an earlier error area stays
     * visible. On success the error area is hidden and the spinner shown until a first-frame,
     * prepared or progress event. No listener is notified here.
     */
    @CheckResult /*成功启动播放*/
    @Override
    public boolean start() {
        playerView.setVisibility(VISIBLE);
        playing = true;
        paused = false;
        if (videoRes == null) {
            L.e(TAG, "set video res at first");
            playing = false;
            return false;
        }
        if (0 != videoRes.startPlay(vodPlayer)) {
            playing = false;
            return false;
        }
        errorArea.setVisibility(GONE);
        showLoading();
        return true;
    }

    /**
     * When callback is true, the listener receives onPlay whatever the outcome, and then onError
     * as well if start failed. With callback false this behaves exactly like start().
     */
    @CheckResult /*成功启动播放*/
    @Override
    public boolean start(boolean callback) {
        boolean success = start();
        if (callback && stateListener != null) {
            stateListener.onPlay(MiniVideoView2.this);
            if (!success) stateListener.onError(MiniVideoView2.this);
        }
        return success;
    }

    /**
     * Skipped while the listener asks to ignore pause callbacks, so pause can be called without
     * the listener reacting; resume is always reported.
     */
    private void notifyPause() {
        //通知被暂停
        if (stateListener != null && !stateListener.isPauseCallbackIgnore()) {
            stateListener.onPause();
        }
    }

    private void notifyResume() {
        //通知被恢复
        if (stateListener != null) {
            stateListener.onResume();
        }
    }

    private void notifyPlay() {
        //通知被开始播放
        if (stateListener != null) {
            stateListener.onPlay(MiniVideoView2.this);
        }
    }

    /**
     * Clears both flags before notifying, so the listener already sees the view as stopped during
     * onStop.
     */
    private void notifyStop() {
        playing = false;
        paused = false;
        //通知被停止播放
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    private void notifyProgress(int current, int total) {
        //通知进度改变
        if (stateListener != null) {
            stateListener.onProgressChange(current, total);
        }
    }

    private void notifyCacheProgress(float cachePercent) {
        //通知进度缓存改变
        if (stateListener != null) {
            stateListener.onCacheProgressChange(cachePercent);
        }
    }

    /**
     * The first two ifs run independently of the else-if chain below, so a first-frame or prepared
     * event hides the spinner and then falls through. The chain matches begin, progress, end, the
     * three named errors and loading, and finally treats any other negative code as an error.
     */
    private ITXVodPlayListener createPlayListener() {
        return new ITXVodPlayListener() {
            // Timestamp of the last reported progress, kept per listener; it starts at zero, so
            // the first progress event is always reported.
            long lastProgressTime;

            @Override
            public void onPlayEvent(final TXVodPlayer player, int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                    Log.d(TAG, "PLAY_EVT_RCV_FIRST_I_FRAME");
                    // 隐藏 Loading 画面
                    hideLoading();
                }

                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    Log.d(TAG, "PLAY_EVT_VOD_PLAY_PREPARED");
                    hideLoading();
                }

                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // 开始播放
                    notifyPlay();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if (ignoreProgress) {
                        return;
                    }
                    hideLoading();
                    int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
                    int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                    // Progress is reported at most once per 500 ms. With a report at 1000 ms, an
                    // event at 1300 ms is dropped (300 < 500), and one at 1600 ms is reported and
                    // becomes the new mark. Because of abs, a clock jump backwards of 500 ms or
                    // more also gets through.
                    long thisProgressTime = System.currentTimeMillis();
                    if (Math.abs(thisProgressTime - lastProgressTime) < 500/*500ms*/) {
                        return;
                    }
                    lastProgressTime = thisProgressTime;
                    notifyProgress(progress, duration);

                    // The value forwarded as cache progress is the player's playable duration as
                    // returned, not a ratio computed here.
                    float cachePercent = player.getPlayableDuration();

                    float duration2 = player.getDuration();
                    Log.d(TAG, String.format("%.1f;%.1f", cachePercent, duration2));

                    notifyCacheProgress(cachePercent);

                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // 播放结束
                    notifyStop();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT
                        || event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND
                        || event == TXLiveConstants.PLAY_ERR_HLS_KEY) {

                    //disconnect is -2301,not found is -2303,PLAY_ERR_HLS_KEY is -2305
                    Log.i(TAG, "disconnect is -2301,not found is -2303,PLAY_ERR_HLS_KEY is -2305; error:" + event);

                    showError();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                    Log.d(TAG, "PLAY_EVT_PLAY_LOADING");
                    //显示loading动画
                    showLoading();
                } else if (event < 0) {
                    Log.i(TAG, "error:" + event);
                    showError();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
                Log.d("lmsg", status.toString());
            }
        };
    }

    /**
     * Reinstalls the three click listeners on every error. The two empty ones make the error area
     * and its text clickable, so taps there are consumed instead of reaching views behind them.
     * Retry calls plain start(), which notifies no listener; if that returns false, the error area
     * stays shown.
     */
    private void showError() {
        errorInfoText.setText(R.string.mt_video_cannot_load_video);
        loadingBar.setVisibility(View.GONE);
        errorArea.setVisibility(View.VISIBLE);
        errorArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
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
        if (stateListener != null) {
            stateListener.onError(MiniVideoView2.this);
        }
    }

    private void hideLoading() {
        loadingBar.setVisibility(GONE);
    }

    /**
     * bringToFront moves the spinner above the player view among this layout's children, so it is
     * drawn on top.
     */
    private void showLoading() {
        loadingBar.setVisibility(VISIBLE);
        loadingBar.bringToFront();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setConfig(TXVodPlayConfig config) {
        vodPlayer.setConfig(config);
    }

    /**
     * Notifies onStop before stopping the player and returns the player's result. makeSureStop
     * below resets the same flags without any listener call.
     */
    @Override
    public int stopPlay(boolean clearLastFrame) {
        paused = false;
        notifyStop();
        return vodPlayer.stopPlay(clearLastFrame);
    }

    public int makeSureStop(boolean clearLastFrame) {
        paused = false;
        playing = false;
        return vodPlayer.stopPlay(clearLastFrame);
    }

    @Override
    public boolean isPlaying() {
        return vodPlayer.isPlaying();
    }

    /**
     * The spinner is hidden so that a pause during buffering does not leave it showing.
     */
    @Override
    public void pause() {
        paused = true;
        vodPlayer.pause();
        loadingBar.setVisibility(GONE);
        notifyPause();
    }

    @Override
    public void resume() {
        paused = false;
        vodPlayer.resume();
        notifyResume();
    }

    /**
     * Guarded by destroyed so the player view is torn down at most once, while paused is still
     * cleared on every call.
     */
    @Override
    public void destroy() {
        paused = false;
        if (destroyed) {
            return;
        }
        destroyed = true;
        playerView.onDestroy();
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
    public void setRenderRotation(int rotation) {
        vodPlayer.setRenderRotation(rotation);
    }

    @Override
    public void setRenderMode(int mode) {
        vodPlayer.setRenderMode(mode);
    }

    @Nullable
    @Override
    public VideoRes getVideoRes() {
        return videoRes;
    }

    @Override
    public void clearLastFrame() {
        playerView.clearLastFrame(true);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Replaces any previous listener; passing null or calling clearStateListener stops all
     * callbacks.
     */
    public void setStateListener(@Nullable StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Callbacks come from the player's event listener and from start, stopPlay, pause and resume.
     * isFrontend belongs to the contract but is not called in this class.
     */
    public interface StateListener {

        void onPlay(MiniVideoView2 view);

        void onPause();

        void onResume();

        void onStop();

        void onProgressChange(int current, int total);

        void onCacheProgressChange(float cachePercent);

        void onError(MiniVideoView2 view);

        boolean isFrontend();

        void setPauseCallbackIgnore(boolean pauseCallbackIgnore);

        boolean isPauseCallbackIgnore();
    }

    /**
     * Supplies empty callbacks and stores the pause-ignore flag. The flag accessors are final, so
     * the view's pause filtering cannot be overridden, and subclasses still have to implement
     * isFrontend.
     */
    public abstract static class SimpleStateListener implements StateListener {

        private boolean pauseCallbackIgnore = false;

        @Override
        public final void setPauseCallbackIgnore(boolean pauseCallbackIgnore) {
            this.pauseCallbackIgnore = pauseCallbackIgnore;
        }

        @Override
        public final boolean isPauseCallbackIgnore() {
            return pauseCallbackIgnore;
        }

        @Override
        public void onPlay(MiniVideoView2 view) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onProgressChange(int current, int total) {
        }

        @Override
        public void onCacheProgressChange(float cachePercent) {
        }

        @Override
        public void onError(MiniVideoView2 view) {
        }

    }

}
