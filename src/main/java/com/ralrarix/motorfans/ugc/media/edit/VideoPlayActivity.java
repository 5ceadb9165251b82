/*
 * Plays one video full screen with a looping TXVodPlayer. newInstance refuses an empty address,
 * initData loads the optional cover and starts playback, and the play-begin event hides the cover.
 * Taps on the video toggle pause. The paused flag is shared with onResume, so a video the user
 * paused stays paused when the activity comes back. onPause pauses the player, and onDestroy
 * detaches the listener and stops playback before the view is destroyed.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 全屏播放一段视频（本地文件或网络地址），播放前显示封面；点击暂停/继续
 */
public class VideoPlayActivity extends CommonActivity {

    /**
     * Extra keys written by newInstance and read back in initData.
     */
    private static final String KEY_URL = "u";
    private static final String KEY_COVER = "c";

    public static void newInstance(@NonNull Context context, String videoUrl, String coverUrl) {
        // When launched through newInstance, the address that reaches initData is never empty.
        if (TextUtils.isEmpty(videoUrl)) {
            OrangeToast.showToast("无效的视频地址！");
            return;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(KEY_URL, videoUrl);
        intent.putExtra(KEY_COVER, coverUrl);
        context.startActivity(intent);
    }

    private TXCloudVideoView mViewVideo;
    private ImageView mImageCover;
    private ImageView mImagePlay;
    private TXVodPlayer mPlayer;
    /**
     * True only after a tap paused playback; the pause in onPause does not set it.
     */
    private boolean paused;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        mViewVideo = (TXCloudVideoView) findViewById(R.id.view_video);
        mImageCover = (ImageView) findViewById(R.id.iv_cover);
        mImagePlay = (ImageView) findViewById(R.id.iv_play);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String cover = getIntent().getStringExtra(KEY_COVER);
        if (!TextUtils.isEmpty(cover)) {
            ImageLoader.Factory.with(this).lazy(mImageCover, cover);
        }
        mPlayer = new TXVodPlayer(this);
        mPlayer.setPlayerView(mViewVideo);
        // Looping keeps the video playing until the screen closes or the user pauses it.
        mPlayer.setLoop(true);
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                // 2004：开始播放
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    mImageCover.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
        // A non-zero return means playback did not start; the screen stays open with only the
        // toast as feedback.
        if (mPlayer.startPlay(getIntent().getStringExtra(KEY_URL)) != 0) {
            OrangeToast.showToast("抱歉，播放失败！");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paused) {
                    mPlayer.resume();
                    mImagePlay.setVisibility(View.GONE);
                } else {
                    mPlayer.pause();
                    mImagePlay.setVisibility(View.VISIBLE);
                }
                // Flipped after acting, so the branch above tests the state from before this tap.
                paused = !paused;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewVideo.onResume();
        // Resumes only if the user had not paused; a video paused by a tap keeps its play icon and
        // stays paused.
        if (mPlayer != null && !paused) mPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewVideo.onPause();
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        if (mPlayer != null) {
            // The listener is cleared first so no play event reaches the views while teardown
            // runs.
            mPlayer.setVodListener(null);
            mPlayer.stopPlay(true);
        }
        // The view is destroyed only after the player has stopped.
        mViewVideo.onDestroy();
        super.onDestroy();
    }
}
