package com.ralrarix.motorfans.modules.video;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.NetworkUtil;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.utils.NetworkUtils;
import com.ralrarix.motorfans.config.VideoStrategy;
import com.ralrarix.motorfans.modules.video.mini.IMiniVideoView;
import com.ralrarix.motorfans.net.NetStatusWatcherCompact;
import com.ralrarix.motorfans.track.VideoTrack;
import com.ralrarix.mtvideo.MTVideoView;
import com.ralrarix.mtvideo.external.ScreenOrientationHelper;

/**
 * A page that plays videos: it follows the sensor's orientation for full-screen play, hears
 * network changes, and decides whether a video may start off Wi-Fi (asking the user about mobile
 * data when needed).
 */
public abstract class AbsVideoInteractActivity extends CommonActivity
        implements ScreenOrientationHelper.Callback, NetStatusWatcherCompact.OnNetWorkChangedListener {

    protected ScreenOrientationHelper screenOrientationHelper;

    private CommonDialog mobileDataDialog;
    private NetStatusWatcherCompact.OnNetWorkChangedListenerRef netListenerRef;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Made before the views, which hand it on.
        screenOrientationHelper = new ScreenOrientationHelper(this);
        super.onCreate(savedInstanceState);
        initVideoView();
        netListenerRef = new NetStatusWatcherCompact.OnNetWorkChangedListenerRef(this);
        NetStatusWatcherCompact.addListener(netListenerRef);
    }

    /**
     * Sets up the page's video views, once the views are bound.
     */
    protected abstract void initVideoView();

    /**
     * The page turned; orientation is an ActivityInfo.SCREEN_ORIENTATION_* or
     * Configuration.ORIENTATION_* value.
     */
    protected abstract void onOrientationChanged(int orientation);

    @Override
    public int getOrientation() {
        return getRequestedOrientation();
    }

    @Override
    public SensorManager getSensorManager() {
        return (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorOrientationChanged(int adjustOrientation, int rotation) {
        if (adjustOrientation != getRequestedOrientation()) {
            setRequestedOrientation(adjustOrientation);
            onOrientationChanged(adjustOrientation);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation);
    }

    /**
     * @deprecated 用 needIntercept(Playable playable, @VideoPriority int priority)
     */
    @Deprecated
    public boolean needIntercept(Playable playable) {
        return needIntercept(playable, VideoPriority.NORMAL);
    }

    /**
     * 拦截网络事件
     *
     * @return true: 已拦截，等用户确认后再播放；false: 继续播放
     */
    public boolean needIntercept(Playable playable, @VideoPriority int priority) {
        // In the background nothing plays; while the dialog shows it keeps blocking; Wi-Fi plays.
        if (!isFrontendActivity() || !MyApplication.MotorActivityLifecycleCallbacks.isFrontedApplication()) {
            return true;
        }
        if (null != mobileDataDialog && mobileDataDialog.isShowing()) return true;

        if (NetworkUtils.isWifi(this)) {
            return false;
        } else if (priority == VideoPriority.AUTO) {
            return true;
        } else if (NetStatusWatcherCompact.getNetType() == NetworkUtil.NONE) {//无网络
            CenterToast.showToast("没有网络连接，请检查网络");
            return true;
        } else if (VideoStrategy.allowMobileNetPlay) {//非wifi状态下允许播放
            return false;
        } else if (priority == VideoPriority.USER || !VideoStrategy.hasAlertEver) {
            showMobileDataAlert(playable);
            return true;
        }
        return true;
    }

    private void showMobileDataAlert(final Playable playable) {
        VideoStrategy.hasAlertEver = true;
        mobileDataDialog = new CommonDialog(this, null,
                "非Wi-Fi网络下，播放视频会消耗数据流量，是否继续？", "取消", "继续播放",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoStrategy.allowMobileNetPlay = false;
                        mobileDataDialog.dismiss();
                        mobileDataDialog = null;
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoStrategy.allowMobileNetPlay = true;
                        mobileDataDialog = null;
                        playable.startPlay();
                    }
                });
        mobileDataDialog.showDialog();
    }

    /**
     * Reports how long a video of this page was watched (VideoTrack).
     *
     * @param type         VideoTrack.VideoTrackType
     * @param id           the post the video belongs to
     * @param videoId      the video's file id
     * @param playbackTime seconds watched
     * @param duration     the video's length in seconds
     */
    protected void trackVideo(@VideoTrack.VideoTrackType String type, int id, String videoId,
                              int playbackTime, int duration) {
        VideoTrack.Helper.trackVideo(this, type, getClass().getSimpleName(), id, videoId, playbackTime, duration);
    }

    @Override
    protected void onDestroy() {
        if (null != netListenerRef) {
            NetStatusWatcherCompact.removeListener(netListenerRef);
            netListenerRef = null;
        }
        if (null != mobileDataDialog && mobileDataDialog.isShowing()) {
            mobileDataDialog.dismiss();
        }
        mobileDataDialog = null;
        super.onDestroy();
    }

    /**
     * Something that can start playing once the user allows it.
     */
    public interface Playable {

        void startPlay();

        final class MtVideoPlayable implements Playable {
            private final MTVideoView videoView;

            private MtVideoPlayable(MTVideoView videoView) {
                this.videoView = videoView;
            }

            public static MtVideoPlayable of(@NonNull MTVideoView videoView) {
                return new MtVideoPlayable(videoView);
            }

            @Override
            public void startPlay() {
                videoView.startPlay();
            }
        }

        final class MiniVideoPlayable implements Playable {
            private final IMiniVideoView videoView;

            private MiniVideoPlayable(IMiniVideoView videoView) {
                this.videoView = videoView;
            }

            public static MiniVideoPlayable of(@NonNull IMiniVideoView videoView) {
                return new MiniVideoPlayable(videoView);
            }

            @Override
            public void startPlay() {
                videoView.start();
            }
        }
    }
}
