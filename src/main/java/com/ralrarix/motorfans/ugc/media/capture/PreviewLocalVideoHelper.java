/*
 * Plays a recorded local video in the given TXCloudVideoView through a TXLivePlayer and resumes it
 * when playback ends. startLocalVideoPreview creates the player and sets actived. release stops
 * the player, detaches its view and listener, and clears both the field and the flag; after that,
 * pauseDisplay and resumeDisplay do nothing.
 */
package com.ralrarix.motorfans.ugc.media.capture;

import android.content.Context;
import android.os.Bundle;

import com.zenderen.android.log.L;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

final class PreviewLocalVideoHelper {

    private final TXCloudVideoView mVideoView;
    private TXLivePlayer mTXLivePlayer = null;
    private boolean actived = false;

    PreviewLocalVideoHelper(TXCloudVideoView videoView) {
        this.mVideoView = videoView;
    }

    /**
     * 本地预览，播放录制视频
     */
    protected void startLocalVideoPreview(Context context, String videoPath, int aspectRatio) {
        actived = true;
        // Each call builds a fresh player and overwrites the field without stopping the previous
        // one; release is where a player gets stopped.
        mTXLivePlayer = new TXLivePlayer(context);
        TXLivePlayConfig config = new TXLivePlayConfig();
        mTXLivePlayer.setPlayerView(mVideoView);
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                L.e("Video", "event:" + event);
                if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // 播放结束后恢复播放
                    mTXLivePlayer.resume();
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        mTXLivePlayer.enableHardwareDecode(false);//关闭硬件加速
        mTXLivePlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);

        // 判断是横屏录制还是竖屏录制
        if (aspectRatio == 90 || aspectRatio == 270) {
            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        } else {
            mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        }

        mTXLivePlayer.setConfig(config);
        // 播放本地视频
        int result = mTXLivePlayer.startPlay(videoPath, TXLiveConstants.PLAY_TYPE_LOCAL_VIDEO);
        L.d("Video", "play result:"+result+"   path:"+videoPath);
    }

    protected void pauseDisplay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    protected void resumeDisplay() {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    protected void release() {
        actived = false;
        if (mTXLivePlayer != null) {
            // The listener's end-of-play handler reads mTXLivePlayer, so the listener is removed
            // from the player before the field is set to null.
            mTXLivePlayer.stopPlay(false);
            mTXLivePlayer.setPlayerView(null);
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer = null;
        }
    }

    /**
     * True from startLocalVideoPreview until release, whether or not playback actually started.
     */
    public boolean isActived() {
        return actived;
    }
}
