/*
 * Drives a TXUGCRecord through camera preview and segmented recording on one TXCloudVideoView,
 * tracking preview, recording, pause and camera facing in boolean flags. startCameraPreview must
 * run first, because it stores the recorder that startRecord requires. pauseRecord and
 * resumeRecord then split the recording into parts, stopRecord ends it, and releaseRecord deletes
 * all parts and drops the recorder. back uses the flags to decide whether a back press pauses
 * recording or releases and finishes the activity.
 */
package com.ralrarix.motorfans.ugc.media.capture;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Surface;

import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.ugc.media.capture.bean.RecordParams;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

final class RecordHelper {
    private static final String TAG = "RecordHelper";

    private final TXCloudVideoView mVideoView;
    private TXUGCRecord mTXCameraRecord;
    private boolean mRecording = false;
    private boolean mStartPreview = false;
    private boolean mFront = false;
    private boolean mPause = false;
    private int mRecordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL;  // 录制速度

    RecordHelper(TXCloudVideoView videoView) {
        this.mVideoView = videoView;
    }

    /**
     * 启动摄像头、视频录制预览
     */
    protected void startCameraPreview(TXUGCRecord txCameraRecord,
                                      TXRecordCommon.ITXVideoRecordListener itxVideoRecordListener,
                                      RecordParams params) {
        // Repeated calls are ignored until pauseRecordPreview or releaseRecord clears
        // mStartPreview.
        if (mStartPreview) return;
        mStartPreview = true;
        mTXCameraRecord = txCameraRecord;

        mVideoView.enableHardwareDecode(false);
        mVideoView.refreshLastFrame();//每次预览之前刷新下LastFrame

        mTXCameraRecord.setVideoRecordListener(itxVideoRecordListener);
        mTXCameraRecord.setHomeOrientation(params.getHomeOrientation());
        mTXCameraRecord.setRenderRotation(params.getRenderRotation());

        TXRecordCommon.TXUGCCustomConfig recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        recordConfig.videoResolution = params.getRecordResolution();
        recordConfig.minDuration = params.getMinDuration();
        // The SDK limit is set one second above the configured maximum, e.g. 15000 becomes 16000.
        recordConfig.maxDuration = params.getMaxDuration() + 1000;
        recordConfig.videoBitrate = params.getBiteRate();
        recordConfig.videoGop = params.getGop();
        recordConfig.videoFps = params.getFps();
        // mFront is kept across releaseRecord, so a restarted preview opens the camera last chosen
        // by switchCamera.
        recordConfig.isFront = mFront;
        recordConfig.needEdit = false;
        mTXCameraRecord.setRecordSpeed(mRecordSpeed);
        mTXCameraRecord.startCameraCustomPreview(recordConfig, mVideoView);
        // The 9:16 aspect ratio is applied after the preview starts and does not come from params.
        mTXCameraRecord.setAspectRatio(TXRecordCommon.VIDEO_ASPECT_RATIO_9_16);
    }

    protected void startRecord(Activity activity, String videoPath, String coverPath) {
        // 若为横屏录制，修改activity的方向
        int display_orientation = activity.getResources().getConfiguration().orientation;
        // The orientation is locked before the recorder check, so it is applied even when the
        // method then throws. A landscape display at 90 degrees locks landscape, at 270 it locks
        // reverse landscape, and any other rotation leaves the request unchanged; any
        // non-landscape configuration locks portrait.
        if (display_orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //noinspection ConstantConditions
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mTXCameraRecord == null) {
            throw new IllegalStateException("must call startCameraPreview at first and pass a nonnull TxCameraRecord");
        }

        // The third path replaces every ".mp4" with ".jpg", e.g. "/a/v.mp4" gives "/a/v.jpg".
        String customVideoPath = videoPath.replace(".mp4", ".jpg");
        int result = mTXCameraRecord.startRecord(videoPath, coverPath, customVideoPath);
        // Only a zero result marks recording as started; other codes leave the flags unchanged. On
        // -5, back sees mRecording as it was before, and releases and finishes when it is false.
        if (result != 0) {
            if (result == -4) {
                OrangeToast.showToast("别着急，画面还没出来");
            } else if (result == -1) {
                OrangeToast.showToast("还有录制的任务没有结束");
            } else if (result == -2) {
                OrangeToast.showToast("传入的视频路径为空");
            } else if (result == -3) {
                L.e(TAG,"版本太低");
            } else if (result == -5) {
                L.e(TAG,"licence校验失败");
                back(activity);
            }
        } else {
            mRecording = true;
            mPause = false;
        }
    }

    protected void resumeRecord() {
        if (null == mTXCameraRecord) return;
        int startResult = mTXCameraRecord.resumeRecord();
        // mPause is cleared only when the SDK accepts the resume, so after a failure back still
        // treats the recording as paused.
        if (startResult != 0) {
            L.d(TAG, "resumeRecord, startResult = " + startResult);
            if (startResult == -4) {
                OrangeToast.showToast("别着急，画面还没出来");
            } else if (startResult == -1) {
                OrangeToast.showToast("还有录制的任务没有结束");
            }
        } else {
            mPause = false;
        }
    }

    protected void pauseRecord() {
        mPause = true;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseRecord();
        }
    }

    protected void stopRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();//结束录制时停止背景音乐
            mTXCameraRecord.stopRecord();
        }
        // Both flags are reset whether or not a recorder exists.
        mRecording = false;
        mPause = false;
    }

    public void releaseRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();//释放的时候停止下音乐
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.setVideoRecordListener(null);//置空，不再回调
            // Parts are deleted before release, while the parts manager is still reachable through
            // the recorder.
            mTXCameraRecord.getPartsManager().deleteAllParts();
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
            mPause = false;
        }
    }

    protected void switchCamera() {
        // The facing toggles even without a recorder, and startCameraPreview uses it the next time
        // it runs.
        mFront = !mFront;
        if (mTXCameraRecord != null) {
            L.d(TAG, "switchCamera = isFront?" + mFront);
            mTXCameraRecord.switchCamera(mFront);
        }
    }

    protected void back(Activity activity) {
        // Example: while recording and not paused, the first back only pauses; a second back, now
        // paused, deletes the parts, releases and finishes.
        if (!mRecording) {//未在录制则释放后退出
            releaseRecord();
            activity.finish();
            return;
        }
        if (mPause) {
            //已暂停则删除片段后退出
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            releaseRecord();
            activity.finish();
        } else {//暂停录制
            pauseRecord();
        }
    }

    public boolean isPaused() {
        return mPause;
    }


    /**
     * 停止录制预览
     */
    public void pauseRecordPreview() {
        // Clears mStartPreview but keeps the recorder, so the next startCameraPreview call runs in
        // full again.
        mStartPreview = false;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.stopCameraPreview();
        }
    }

    public boolean isStarted() {
        // True from a successful startRecord until stopRecord; pausing does not clear it.
        return mRecording;
    }

    public boolean isFront() {
        return mFront;
    }
}
