/*
 * Lets the user choose where a clip of fixed length starts inside the video held by
 * TCVideoEditorWrapper, then cuts that clip with the shared editor, adds the watermark and returns
 * the new file as a VideoBean result. initData checks the wrapper state, derives keepDuration from
 * the source length and the wrapper's limit, shows the first frame and sizes the seek bar in whole
 * seconds. The seek bar sets startTime and showRange prints the range. generate runs when complete
 * is tapped; its listener finishes with the result on success or re-enables the button on failure.
 */
package com.ralrarix.motorfans.ugc.media.edit;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.ugc.VideoUtil;
import com.ralrarix.motorfans.ugc.media.capture.bean.VideoBean;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 视频编辑：从预览页进入，选择保留的片段（不超过最长时长）后生成带水印的新视频，
 * 结果（VideoBean）放在 VideoPreviewActivity.KEY_RESULT_VIDEO 中返回
 */
public class VideoEditActivityV2 extends CommonActivity {

    public static void newInstanceForResult(@NonNull Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoEditActivityV2.class), requestCode);
    }

    private ImageView mImageCover;
    private TextView mTextRange;
    private SeekBar mSeekStart;
    private TextView mTextComplete;

    /**
     * All three values are milliseconds. keepDuration is the length that will be cut, and
     * startTime moves in whole-second steps from the seek bar.
     */
    private long videoDuration;
    private long keepDuration;
    private long startTime;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_video_edit;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        mImageCover = (ImageView) findViewById(R.id.iv_cover);
        mTextRange = (TextView) findViewById(R.id.tv_range);
        mSeekStart = (SeekBar) findViewById(R.id.seek_start);
        mTextComplete = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TCVideoEditorWrapper wrapper = TCVideoEditorWrapper.getInstance();
        VideoBean source = wrapper.getOrgVideoBean();
        // The wrapper must already be filled by the previous screen; without a source or an editor
        // this screen closes at once.
        if (source == null || wrapper.getEditor() == null) {
            OrangeToast.showToast("抱歉，无法编辑该视频！");
            finish();
            return;
        }
        videoDuration = source.getVideoMSDuration();
        long maxMs = wrapper.getMaxDuration() * 1000L;
        // Example: a 45500 ms video with a 30 s limit keeps 30000 ms. A limit of 0 keeps the whole
        // video.
        keepDuration = maxMs > 0 ? Math.min(videoDuration, maxMs) : videoDuration;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source.getVideoPath());
            // If the frame cannot be read, the cover only stays empty; release runs in every case.
            mImageCover.setImageBitmap(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 可选的起点：0 ~ 视频时长-保留时长（秒）
        mSeekStart.setMax((int) Math.max(0, (videoDuration - keepDuration) / 1000L));
        // With the example above the bar runs 0..15, because 15500 / 1000 truncates to 15. A video
        // no longer than the limit gives max 0 and allows only start 0.
        mSeekStart.setProgress(0);
        showRange();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSeekStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Whole-second steps up to the truncated max keep startTime + keepDuration at or
                // before the video's end.
                startTime = progress * 1000L;
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mTextComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so a second tap cannot start a second generation; only a failed result
                // enables it again.
                mTextComplete.setEnabled(false);
                generate();
            }
        });
    }

    private void showRange() {
        // Both ends are shown in whole seconds, with integer division truncating the milliseconds.
        mTextRange.setText(String.format(Locale.getDefault(), "%s - %s",
                CommonUtil.parseDuration(startTime / 1000L),
                CommonUtil.parseDuration((startTime + keepDuration) / 1000L)));
    }

    private void generate() {
        final TCVideoEditorWrapper wrapper = TCVideoEditorWrapper.getInstance();
        final VideoBean source = wrapper.getOrgVideoBean();
        TXVideoEditer editor = wrapper.getEditor();
        showLoadingDialog("正在处理视频，请稍等...", false);
        // Passes the chosen range in the milliseconds computed above; the editor's other settings
        // are also set again on each call.
        editor.setCutFromTime(startTime, startTime + keepDuration);
        if (wrapper.getWaterBitmap() != null) {
            // The watermark rectangle comes from VideoUtil.getWaterRect using the source video
            // size and the bitmap size. Without a bitmap, no watermark is set.
            editor.setWaterMark(wrapper.getWaterBitmap(), VideoUtil.getWaterRect(
                    new android.graphics.Point(source.getVideoWidth(), source.getVideoHeight()),
                    new android.graphics.Point(wrapper.getWaterBitmap().getWidth(), wrapper.getWaterBitmap().getHeight())));
        }
        // The output file is created by VideoUtil.createTmpVideoFile from the wrapper's waterPath.
        final File file = VideoUtil.createTmpVideoFile(wrapper.getWaterPath());
        editor.setVideoBitrate(1024);
        editor.setAudioBitrate(32);
        editor.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {
            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
                // The dialog is dismissed in both outcomes before the result is checked.
                dismissLoadingDialog();
                if (result.retCode == 0) {
                    // On success the new file is announced to the media scanner. The returned
                    // VideoBean carries the source size, keepDuration as its length and
                    // orientation 0.
                    Intent scan = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scan.setData(Uri.fromFile(file));
                    sendBroadcast(scan);
                    VideoBean bean = VideoBean.newBuilder()
                            .videoPath(file.getAbsolutePath())
                            .videoWidth(source.getVideoWidth())
                            .videoHeight(source.getVideoHeight())
                            .videoMSDuration(keepDuration)
                            .mHomeOrientation(0)
                            .build();
                    Intent intent = new Intent();
                    intent.putExtra(VideoPreviewActivity.KEY_RESULT_VIDEO, bean);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // The user can retry, since the button is enabled again and generate sets up
                    // the editor anew.
                    mTextComplete.setEnabled(true);
                    OrangeToast.showToast(result.descMsg);
                }
            }
        });
        editor.generateVideo(2, file.getAbsolutePath());
    }
}
