/*
 * Previews a local video before it goes back to the calling screen, either as it is, after
 * editing, or after watermarking. On creation it resets the shared TCVideoEditorWrapper singleton.
 * It then gives the wrapper a TXVideoEditer loaded with the video path, plus the watermark bitmap,
 * the watermark directory, the maximum duration and the original video's metadata, so the edit
 * screen opened from here reads the same state. Playback uses a TXLivePlayer that is only prepared
 * on the first tap of the video view. The caller gets its result from one of three sources: the
 * bean returned by the edit screen, the original bean when no re-encode is needed, or a newly
 * generated watermarked file.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.ugc.R;
import com.ralrarix.motorfans.ugc.VideoUtil;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;

/**
 * 视频编辑-预览页面
 */
public class VideoPreviewActivity extends CommonActivity {
    /**
     * Result extras read by the caller hold the original path under KEY_RESULT_OLD_PATH and the
     * resulting VideoBean under KEY_RESULT_VIDEO. The second key is also used to read the bean
     * that the edit screen returns.
     */
    public static final String KEY_RESULT_OLD_PATH = "p";
    public static final String KEY_RESULT_VIDEO = "a";
    private static final String KEY_WATER_DIR = "d";
    private static final String KEY_PATH = "p";
    private static final String KEY_DESC = "e";
    private static final String KEY_MAX_DURATION = "m"; // 视频最大录制时长

    /**
     * Request code for the edit screen; onActivityResult only handles a result carrying this code
     * together with RESULT_OK.
     */
    private final int REQUEST_CODE_EDIT = 200;
    /**
     * An empty path shows a toast and starts nothing, so the caller's requestCode gets no result
     * in that case. waterDir is where watermarked output is written. It also decides, by a
     * substring match on the path, whether a video needs re-encoding at all.
     */
    public static void newInstanceForResult(@NonNull Activity activity, int requestCode, @NonNull String path, String desc, String waterDir, long maxDuration) {
        if (TextUtils.isEmpty(path)) {
            OrangeToast.showToast("无效的本地视频地址！");
            return;
        }
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_DESC, desc);
        intent.putExtra(KEY_WATER_DIR, waterDir);
        intent.putExtra(KEY_MAX_DURATION, maxDuration);
        activity.startActivityForResult(intent, requestCode);
    }

    private TXLivePlayer mTXLivePlayer;
    private String mVideoPath; // 视频的sd卡路径
    private Bitmap mVideoCoverBmp;
    private TXVideoEditer mVideoEditor;
    /**
     * mVideoPlay becomes true once preparePlay succeeds and is never reset. mVideoPause marks a
     * pause the user chose, while mAutoPause marks one made by onPause, so onResume only restarts
     * playback the user had not paused.
     */
    private boolean mVideoPlay;  // 是否开始播放
    private boolean mVideoPause; // 视频是否暂停
    private boolean mAutoPause;  // 是否自动暂停
    /**
     * Render rotation for the player, the counter-rotation of the file's rotation metadata: 90
     * maps to 270, 270 to 90, 180 stays 180, and anything else gives 0.
     */
    private int mPlayerRotation; // 播放器的角度
    private VideoBean mOriginalVideoBean; // 播放器原视频对象
    /**
     * Return code of TXVideoEditer.setVideoPath; only 0 lets the edit button open the editor.
     */
    private int mHandlerVideoResult = 0; // 视频预处理结果


    private TXCloudVideoView mViewVideo;
    private ImageView mImagePoint;
    private ImageView mImageBack;
    private ImageView mImageCover; // 播放器的预览图
    private FrameLayout mFrameLayoutTop;
    private LinearLayout mLinearLayoutBottom;
    private TextView mTextEditTip;
    private TextView mTextEdit;
    private View mViewSpace;
    private TextView mTextComplete;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_preview_video;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The wrapper is cleared before super.onCreate so no editor, bitmap or bean from an
        // earlier preview carries into this one. preHandlerVideo comes afterwards because it needs
        // mVideoPath, which initData sets.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        TCVideoEditorWrapper.getInstance().clear();
        super.onCreate(savedInstanceState);
        preHandlerVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewVideo.onResume();
        // Only playback that onPause stopped is restarted; a pause the user chose stays in place
        // after returning.
        if (mVideoPlay && mAutoPause) {
            mTXLivePlayer.resume();
            mAutoPause = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewVideo.onPause();
        if (mVideoPlay && !mVideoPause) {
            mTXLivePlayer.pause();
            mAutoPause = true;
        }
    }

    /**
     * Recycles only a bitmap that exists and is not already recycled, so a null cover from a
     * failed metadata read is harmless.
     */
    private void recycleSelfBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 取消屏幕常亮
        // The cover frame is owned by this activity and is recycled here. The wrapper is cleared
        // last, mirroring onCreate.
        recycleSelfBitmap(mVideoCoverBmp); // 回收预览图资源
        mViewVideo.onDestroy();
        stopPlay(true);
        TCVideoEditorWrapper.getInstance().clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit or any other request falls through to the base class. A successful edit
        // passes its bean straight to beginActivityResult, which also handles a null bean.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // 编辑页面完成操作后回传数据；
            VideoBean videoInfo = (VideoBean) data.getSerializableExtra(KEY_RESULT_VIDEO);
            beginActivityResult(videoInfo);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initView() {
        mViewVideo = findViewById(R.id.view_video);
        mImagePoint = findViewById(R.id.iv_point);
        mImageBack = findViewById(R.id.iv_back);
        mTextEditTip = findViewById(R.id.tv_edit_tip);
        mTextEdit = findViewById(R.id.tv_edit);
        mViewSpace = findViewById(R.id.view_space);
        mTextComplete = findViewById(R.id.tv_complete);
        mFrameLayoutTop = findViewById(R.id.view_top);
        mLinearLayoutBottom = findViewById(R.id.view_bottom);
        mImageCover = findViewById(R.id.iv_cover);

        // With a description, the tip shows it and the complete button and its spacer are hidden,
        // leaving editing as the only way forward. Without one, the tip is hidden and both actions
        // remain.
        String desc = getIntent().getStringExtra(KEY_DESC);
        if (TextUtils.isEmpty(desc)) {
            mTextEditTip.setVisibility(View.GONE);
        } else {
            // 需要隐藏完成按钮
            mViewSpace.setVisibility(View.GONE);
            mTextComplete.setVisibility(View.GONE);
            mTextEditTip.setText(desc);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TCVideoEditorWrapper.getInstance().setWaterBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.motorfans_shuiyin));
        // 15 is the fallback when the maximum duration extra is absent.
        TCVideoEditorWrapper.getInstance().setMaxDuration(getIntent().getLongExtra(KEY_MAX_DURATION, 15));
        TCVideoEditorWrapper.getInstance().setWaterPath(getIntent().getStringExtra(KEY_WATER_DIR));
        mVideoPath = getIntent().getStringExtra(KEY_PATH);
        mTXLivePlayer = new TXLivePlayer(this);
        mViewVideo.disableLog(true); // 关闭视频播放器的日志
        // Reads metadata and the first frame. The cover set below is null if the path could not be
        // opened, and in that case the activity is already finishing.
        initOriginalVideoBean(); // 初始化原视频对象
        mImageCover.setImageBitmap(mVideoCoverBmp);
    }

    @Override
    protected void initListener() {
        mImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mViewVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts playback through preparePlay. Later taps toggle between
                // pause and resume, which also show or hide the top bar, the bottom bar and the
                // play indicator.
                if (mVideoPlay) {
                    if (mVideoPause) {
                        // 播放已经开始，需要继续播放
                        videoResume();
                    } else {
                        // 已经开始播放后，播放过程中被暂停
                        videoPause();
                    }
                } else {
                    mVideoPlay = preparePlay();
                    if (mVideoPlay) {
                        setResumeUI();
                    } else {
                        OrangeToast.showToast("抱歉，播放失败！");
                    }
                }
            }
        });

        mTextEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 根据预处理结果决定是否进入编辑页面
                switch (mHandlerVideoResult) {
                    case 0:
                        VideoEditActivityV2.newInstanceForResult(VideoPreviewActivity.this, REQUEST_CODE_EDIT);
                        break;
                    case -1004:
                        OrangeToast.showToast("暂不支持非单双声道的视频格式");
                        break;
                    case -100003:
                        OrangeToast.showToast("不支持的视频格式！");
                        break;
                    default:
                        break;
                }
            }
        });

        mTextComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot start a second generation. onGenerateComplete
                // enables it again, and the no-re-encode path finishes the activity instead.
                mTextComplete.setEnabled(false);
                handlerResultVideo();
            }
        });
    }

    /**
     * 视频预处理，记录预处理结果
     */
    private void preHandlerVideo() {
        // The editor is shared through the wrapper so the edit screen works on the same instance.
        // The load result is kept so the edit button can decide what to do.
        mVideoEditor = new TXVideoEditer(this);
        mHandlerVideoResult = mVideoEditor.setVideoPath(mVideoPath);
        TCVideoEditorWrapper.getInstance().setEditor(mVideoEditor);
    }

    /**
     * 初始化原视频对象，并根据视频的旋转角度设置播放器的角度
     */
    private void initOriginalVideoBean() {

        mPlayerRotation = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A path the retriever cannot open shows a toast and finishes the activity, leaving
            // the cover, mOriginalVideoBean and the wrapper's original bean unset.
            retriever.setDataSource(mVideoPath);
        } catch (Exception e) {
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            OrangeToast.showToast("无效的本地视频地址！");
            finish();
            return;
        }

        int rotation = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int width = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int biteRate = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        long duration = CommonUtil.toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        L.d("testVideo", "rotation = " + rotation + " width = " + width + " height = " + height + " bitrate = " + biteRate + " duration = " + duration);

        // Time 0 with OPTION_CLOSEST gives the first frame, which is shown as the cover until
        // playback begins.
        mVideoCoverBmp = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 旋转90/270度时交换宽高
        int temp;
        // Example: a 1920x1080 file tagged 90 becomes width 1080 and height 1920 with player
        // rotation 270. The bean and the watermark rectangle therefore use the upright size.
        switch (rotation) {
            case 90:
                mPlayerRotation = 270;
                temp = width;
                width = height;
                height = temp;
                break;
            case 180:
                mPlayerRotation = 180;
                break;
            case 270:
                mPlayerRotation = 90;
                temp = width;
                width = height;
                height = temp;
                break;
        }

        // The bitrate is integer-divided by 1024, so 2,000,000 becomes 1953.
        VideoBean videoBean = VideoBean.newBuilder()
                .videoWidth(width).videoHeight(height)
                .videoMSDuration(duration).mHomeOrientation(0)
                .videoPath(mVideoPath).mBiteRate(biteRate / 1024).build();

        mOriginalVideoBean = videoBean; // 纪录初始的源视频对象
        // Kept locally for the complete path and for watermark placement, and stored in the
        // wrapper for the edit screen.
        TCVideoEditorWrapper.getInstance().setOrgVideoBean(videoBean);
    }

    private void videoResume() {
        mTXLivePlayer.resume();
        setResumeUI();
    }

    /**
     * Shared by the first start and by resume. It hides the pause indicator and both bars so the
     * video plays unobstructed.
     */
    private void setResumeUI() {
        mImagePoint.setVisibility(View.GONE);
        mVideoPause = false;

        mFrameLayoutTop.setVisibility(View.GONE);
        mLinearLayoutBottom.setVisibility(View.GONE);
    }

    private void videoPause() {
        mTXLivePlayer.pause();
        mImagePoint.setVisibility(View.VISIBLE);
        mVideoPause = true;

        mFrameLayoutTop.setVisibility(View.VISIBLE);
        mLinearLayoutBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 通过视频本地路径，初始化压缩视频对象
     *
     * @param videoPath 压缩之后的视频路径
     */
    @Nullable
    private VideoBean initPressVideoBean(String videoPath) {
        // Builds the bean for a generated file. Unlike the original bean it carries no bitrate and
        // sets no player rotation, and a file that cannot be opened returns null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
        } catch (Exception e) {
            try {
                retriever.release();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return null;
        }

        int rotation = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int width = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = CommonUtil.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        long duration = CommonUtil.toLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 旋转90/270度时交换宽高
        int temp;
        // Both 90 and 270 only swap width and height here, since no player is rotated for the
        // generated file.
        switch (rotation) {
            case 90:
            case 270:
                temp = width;
                width = height;
                height = temp;
                break;
        }

        return VideoBean.newBuilder()
                .videoWidth(width).videoHeight(height)
                .videoMSDuration(duration).mHomeOrientation(0)
                .videoPath(videoPath).build();
    }

    private boolean preparePlay() {
        // Called only on the first tap; it returns true only when startPlay reports 0.
        mTXLivePlayer.setPlayerView(mViewVideo);
        mTXLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int e, Bundle bundle) {
                // PLAY_BEGIN hides the cover image so the decoded video replaces it. On PLAY_END
                // the listener calls resume on the player.
                if (e == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    // 开始播放，隐藏预览图
                    mImageCover.setVisibility(View.GONE);
                } else if (e == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    // 播放结束
                    mTXLivePlayer.resume();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        mTXLivePlayer.enableHardwareDecode(false); // 关闭硬件解码

        // Applies the counter-rotation computed in initOriginalVideoBean, which runs earlier, in
        // initData.
        mTXLivePlayer.setRenderRotation(mPlayerRotation);
        mTXLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
        mTXLivePlayer.setConfig(new TXLivePlayConfig()); // 设置默认的配置项
        return mTXLivePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) == 0;
    }

    protected void stopPlay(boolean clearLastFrame) {
        if (mTXLivePlayer != null) {
            // The listener is cleared first so no play events reach the views of a destroyed
            // activity. The null check covers a player that was never created.
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
        }
    }

    private void beginActivityResult(VideoBean data) {
        // A null bean shows a toast and keeps the screen open. It can come from a failed edit, a
        // generated file that could not be read, or an original whose metadata failed.
        if (data == null) {
            OrangeToast.showToast("抱歉，视频生成出错！");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_OLD_PATH, mVideoPath);
        intent.putExtra(KEY_RESULT_VIDEO, data);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void handlerResultVideo() {
        // If a watermark directory is set and the video path contains it, the video is returned as
        // is. Otherwise it is watermarked and re-encoded. Example: with waterDir "dir/water", the
        // path "dir/water/a.mp4" returns at once, while "dir/cam/a.mp4" goes on to generation.
        if (!(TextUtils.isEmpty(TCVideoEditorWrapper.getInstance().getWaterPath()) || !mVideoPath.contains(TCVideoEditorWrapper.getInstance().getWaterPath()))) {
            beginActivityResult(mOriginalVideoBean);
            return;
        }

        final long curTime = System.currentTimeMillis();
        showLoadingDialog("正在处理视频，请稍等...", false);
        // VideoUtil derives the watermark rectangle from the upright original size and the bitmap
        // size, so it depends on the width and height swap done in initOriginalVideoBean.
        mVideoEditor.setWaterMark(
                TCVideoEditorWrapper.getInstance().getWaterBitmap(),
                VideoUtil.getWaterRect(
                        new Point(mOriginalVideoBean.getVideoWidth(), mOriginalVideoBean.getVideoHeight()),
                        new Point(TCVideoEditorWrapper.getInstance().getWaterBitmap().getWidth(), TCVideoEditorWrapper.getInstance().getWaterBitmap().getHeight())
                )
        );
        // The output file is created in the watermark directory, which is why the path check above
        // returns files from there without re-encoding.
        final File file = VideoUtil.createTmpVideoFile(TCVideoEditorWrapper.getInstance().getWaterPath());
        // 设置视频码率和音频码率
        mVideoEditor.setVideoBitrate(1024);
        mVideoEditor.setAudioBitrate(32);
        mVideoEditor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
                L.d("testVideo", "onGenerateProgress = " + progress);
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                L.d("testVideo", "compress time = " + (System.currentTimeMillis() - curTime));
                // Runs on either outcome, so the dialog closes and the button works again even
                // after a failure, whose message is shown as a toast.
                dismissLoadingDialog();
                mTextComplete.setEnabled(true);
                if (result.retCode == 0) {
                    // The new file is announced to the media scanner and re-read for its size and
                    // duration before being returned.
                    notifyContentProvider(file);
                    VideoBean videoBean = initPressVideoBean(file.getAbsolutePath());
                    if (videoBean == null) {
                        OrangeToast.showToast("抱歉！无法处理视频！");
                    } else {
                        beginActivityResult(videoBean);
                    }
                } else {
                    OrangeToast.showToast(result.descMsg);
                }
            }
        });
        // Starts generation into the file; the outcome arrives only through the listener set
        // above.
        mVideoEditor.generateVideo(2, file.getAbsolutePath());
    }

    /**
     * 通知相册进行刷新
     *
     * @param file 通过该路径刷新目录
     */
    protected void notifyContentProvider(File file) {
        // Broadcasts the media scanner action with the file's URI so the gallery picks up the new
        // video.
        Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        localIntent.setData(Uri.fromFile(file));
        sendBroadcast(localIntent);
    }

    @Override
    public void initPresenter() {

    }
}
