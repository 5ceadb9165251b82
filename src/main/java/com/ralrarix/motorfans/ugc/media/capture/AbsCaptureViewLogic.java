/*
 * Runs a capture screen that moves between three modes: live camera recording, preview of a
 * snapshot image, and preview of a finished video. initView builds the recorder, the two video
 * views and the helpers, and the lifecycle methods pause or resume the camera or the player
 * according to mode. Sensor callbacks feed mMobileRotation into onActivityRotation, which writes
 * home orientation and render rotation into recordParams and the recorder until a recording
 * starts. startRecord stamps a watermark and hands paths to RecordHelper. onRecordComplete and
 * snapshot switch to a preview mode, and the releasePreview methods switch back to recording.
 */
package com.ralrarix.motorfans.ugc.media.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.log.L;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.android.util.PermissionUtil;
import com.ralrarix.motorfans.ugc.CommonDialog;
import com.ralrarix.motorfans.ugc.R;
import com.ralrarix.motorfans.ugc.media.ImageDisplayHelper;
import com.ralrarix.motorfans.ugc.media.TxRotationHelper;
import com.ralrarix.motorfans.ugc.media.capture.bean.RecordParams;
import com.ralrarix.motorfans.ugc.media.capture.widget.CapturePanelView;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import osp.leobert.android.magicbox.annotations.KeepSuperState;

@KeepSuperState
abstract class AbsCaptureViewLogic
        extends CommonActivity
        implements ScaleGestureDetector.OnScaleGestureListener,
        ScreenOrientationHelper.Callback,
        TXRecordCommon.ITXVideoRecordListener {
    /**
     * Values stored in mode. An unset int field is 0, so the screen starts in MODE_RECORD.
     */
    protected static final int MODE_RECORD = 0;
    protected static final int MODE_PREVIEW_IMAGE = 1;
    protected static final int MODE_PREVIEW_VIDEO = 2;

    /**
     * onPause, onResume and onConfigurationChanged branch on this value; MODE_PREVIEW_IMAGE gets
     * no pause or resume handling there.
     */
    @Mode
    protected int mode;

    /**
     * Target file for the snapshot JPEG. When null, the snapshot callback logs and returns without
     * saving.
     */
    protected @Nullable File picDest;
    /**
     * When null, startRecord does nothing, getVideoResolution returns (0,0),
     * getCustomVideoOutputPath throws, and the part folder falls back to a fixed path under
     * external storage.
     */
    protected @Nullable RecordParams recordParams;

    protected TXCloudVideoView mCaptureVideoView;
    private TXCloudVideoView mPreviewVideoView;
    protected ImageView imgSwitchCamera;
    protected ImageView imgPreview;
    protected CapturePanelView capturePanelView;

    /**
     * Set in onRecordComplete from the parts manager, before the parts are deleted.
     */
    protected long mDuration;   //视频长度
    protected TXUGCRecord mTXCameraRecord;
    protected TXRecordCommon.TXRecordResult mTXRecordResult; //录制结果
    /**
     * Copy of the home orientation taken when recording starts; getVideoResolution uses it to pick
     * landscape, so a later rotation cannot change the computed frame size.
     */
    protected int captureOrientation;


    protected ScreenOrientationHelper screenOrientationHelper;

    protected PreviewLocalVideoHelper previewLocalVideoHelper;
    protected RecordHelper recordHelper;


    // 变焦
    protected float mScaleFactor, mLastScaleFactor;
    /**
     * Fed only touch events with two or more pointers by the capture view's listener. Its
     * callbacks keep mScaleFactor as a zoom fraction between 0 and 1.
     */
    protected ScaleGestureDetector mScaleGestureDetector;


    /**
     * Decoded once in initView, stamped on each recording in startRecord and recycled in
     * onDestroy.
     */
    private Bitmap waterMarkBmp;

    /**
     * Built on the first call to showGuide and reused on later calls.
     */
    private CommonDialog commonDialog;

    @CallSuper
    @Override
    protected void initView() {
        waterMarkBmp= BitmapFactory.decodeResource(getResources(),R.drawable.motorfans_shuiyin);
        //摄像头
        // 在这个界面init的时候，param 并不存在
        // the UGC main scene starts record in activity#onResume,so it is ok
        mTXCameraRecord = TXUGCRecord.getInstance(this);

        mCaptureVideoView = findViewById(R.id.capture_video_view);
        mPreviewVideoView = findViewById(R.id.capture_video_view2);
        imgSwitchCamera = findViewById(R.id.capture_img_switch_camera);
        imgPreview = findViewById(R.id.capture_img_preview);

        // Both views are set up the same way so the camera view and the playback view decode
        // alike.
        mCaptureVideoView.enableHardwareDecode(false);
        mPreviewVideoView.enableHardwareDecode(false);

        // Starts in record mode: camera view shown, playback view hidden.
        mCaptureVideoView.setVisibility(View.VISIBLE);
        mPreviewVideoView.setVisibility(View.GONE);

        mScaleGestureDetector = new ScaleGestureDetector(this, this);
        capturePanelView = findViewById(R.id.capture_panel_view);

        // Each helper owns one view. recordHelper drives the camera view and
        // previewLocalVideoHelper plays files in the second view.
        recordHelper = new RecordHelper(mCaptureVideoView);
        previewLocalVideoHelper = new PreviewLocalVideoHelper(mPreviewVideoView);

        // This activity is the helper's callback, supplying getSensorManager and getOrientation
        // and receiving onSensorOrientationChanged. Sensor listening starts here and stops in
        // onDestroy.
        screenOrientationHelper = new ScreenOrientationHelper(this);
        screenOrientationHelper.enableSensorOrientation();
    }

    @CallSuper
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListener() {
        imgSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });

        // Single-finger touches are ignored for zoom, and returning true consumes every touch on
        // the camera view.
        mCaptureVideoView.setOnTouchListener((v, event) -> {
            if (v == mCaptureVideoView) {
                if (event.getPointerCount() >= 2) {
                    mScaleGestureDetector.onTouchEvent(event);
                }
            }
            return true;
        });
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void onRecordProgress(long milliSecond) {
    }

    @Override
    protected void setWindowFeature() {
        super.setWindowFeature();
        // Turns the screen on and keeps it on while the capture screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected final int setContentViewId() {
        return R.layout.app_activity_capture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Reads the display rotation again so recordParams matches the new configuration before
        // the mode-specific handling below.
        onActivityRotation(false);//手动切一下
        super.onConfigurationChanged(newConfig);
        if (mode == MODE_RECORD) {
            // Calls pauseRecord only when the helper already reports a paused recording;
            // background music is paused either way.
            if (recordHelper.isPaused()) {
                pauseRecord();
            }

            if (mTXCameraRecord != null) {
                mTXCameraRecord.pauseBGM();
            }
        } else if (mode == MODE_PREVIEW_VIDEO) {
            if (previewLocalVideoHelper != null) {
                previewLocalVideoHelper.resumeDisplay();
            }
        }
    }

    @Override
    protected void onPause() {
        screenOrientationHelper.postOnPause();
        if (mode == MODE_RECORD) {
            if (recordHelper != null) {
                // The camera preview always pauses. The recording is paused only when it is
                // running and not yet paused, so the pause is not issued twice.
                recordHelper.pauseRecordPreview();
                if (recordHelper.isStarted() && !recordHelper.isPaused()) {
                    pauseRecord();
                }
            }

            if (mTXCameraRecord != null) {
                mTXCameraRecord.pauseBGM();
            }
        } else if (mode == MODE_PREVIEW_VIDEO) {
            // Playback of the recorded video is paused; image preview needs nothing here.
            previewLocalVideoHelper.pauseDisplay();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenOrientationHelper.postOnResume();
        L.d("lmsg", "on resume mode is:" + mode);

        if (mode == MODE_RECORD) {
            // hasPermission may leave the screen or show the settings dialog. Rotation is applied
            // in both branches, but the camera preview starts only when the camera can be used.
            if (hasPermission()) {
                L.d("lmsg", "on resume has permission");
                onActivityRotation(false);
                startCameraPreview();
            } else {
                onActivityRotation(false);
            }
        } else if (mode == MODE_PREVIEW_VIDEO) {
            previewLocalVideoHelper.resumeDisplay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The isRecycled check keeps a second recycle from running.
        if (waterMarkBmp != null && !waterMarkBmp.isRecycled()) {
            waterMarkBmp.recycle();
        }

        screenOrientationHelper.disableSensorOrientation();
        mCaptureVideoView.onDestroy();
        mPreviewVideoView.onDestroy();
    }

    public void setRecordParams(@NonNull RecordParams recordParams) {
        this.recordParams = recordParams;
    }

    public void setPicDest(@NonNull File picDest) {
        this.picDest = picDest;
    }

    /**
     * Reopens the recorder if needed and resets zoom to 0, so the stored zoom fraction and the
     * camera agree after returning from a preview. Errors from setZoom are only printed.
     */
    private void startCameraPreview() {
        imgSwitchCamera.setVisibility(View.VISIBLE);

        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(this);
        }
        try {
            mLastScaleFactor = mScaleFactor = 0f;
            mTXCameraRecord.setZoom(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        recordHelper.startCameraPreview(mTXCameraRecord, this, recordParams);
    }

    private int mMobileRotation;

    /**
     * Returns at once while recording, so orientation stays fixed for a whole recording.
     * forceParsing true uses the sensor-derived mMobileRotation; false reads the display rotation.
     * The defaults set first (home 1, render 0) stay for any value outside the four cases.
     * Example: ROTATION_90 gives home 0 and render 90, and ROTATION_270 gives home 2 and render
     * 270.
     */
    protected void onActivityRotation(boolean forceParsing) {
        if (recordHelper != null && recordHelper.isStarted()) {
            return;
        }
        int screenRotation = forceParsing ? mMobileRotation : getWindowManager().getDefaultDisplay().getRotation();

        if (recordParams != null) {
            recordParams.setRenderRotation(0);
            recordParams.setHomeOrientation(1);
            switch (screenRotation) {
                case Surface.ROTATION_0:
                    recordParams.setHomeOrientation(1);
                    recordParams.setRenderRotation(0);
                    break;
                case Surface.ROTATION_90:
                    recordParams.setHomeOrientation(0);
                    recordParams.setRenderRotation(90);
                    break;
                case Surface.ROTATION_180:
                    recordParams.setHomeOrientation(3);
                    recordParams.setRenderRotation(180);
                    break;
                case Surface.ROTATION_270:
                    recordParams.setHomeOrientation(2);
                    recordParams.setRenderRotation(270);
                    break;
            }
        }

        // The recorder is updated only when it and recordParams both exist and recording has not
        // started.
        if (null == mTXCameraRecord
                || null == recordParams
                || recordHelper.isStarted()) {
            return;
        }

        mTXCameraRecord.setHomeOrientation(recordParams.getHomeOrientation());
        mTXCameraRecord.setRenderRotation(recordParams.getRenderRotation());
    }

    /**
     * 根据录制分辨率和横竖屏设置，获取实际的视频分辨率
     * @return
     */
    protected Point getVideoResolution() {
        // Maps the recordResolution code to a portrait size and swaps width and height for
        // landscape. Example: code 1 gives 540x960, and captureOrientation 0 turns that into
        // 960x540. A code other than 0, 1 or 2 leaves the size at 0x0.
        int videoResolution;
        int landscape;
        if (null == recordParams) {
            L.e(TAG, "recordParams is null, maybe it is not a record action");
            return new Point();
        } else {
            landscape = captureOrientation;
            videoResolution = recordParams.getRecordResolution();
        }

        Point point = new Point();
        switch (videoResolution) {
            case 0:
                point.x = 360;
                point.y = 640;
                break;
            case 1:
                point.x = 540;
                point.y = 960;
                break;
            case 2:
                point.x = 720;
                point.y = 1280;
                break;
        }

        // home orientation 2 and 0 are the landscape ones
        boolean isVideoRecordLandscape = (landscape == 2) || (landscape == 0);
        Point resolution = new Point();
        resolution.set(isVideoRecordLandscape ? point.y : point.x, isVideoRecordLandscape ? point.x : point.y);
        return resolution;
    }

    @Override
    public void onRecordEvent(final int event, final Bundle param) {
        // Events 3 and 4 report that the camera or the microphone failed to open; each shows a
        // toast and leaves through onBackPressed. Events 1 and 2 are only logged.
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        if (event == 1) {
            L.d(TAG, "record on pause,but no need to handle it");
        } else if (event == 3) {
            OrangeToast.showToast("摄像头打开失败，请检查权限");
            onBackPressed();
        } else if (event == 4) {
            OrangeToast.showToast("麦克风打开失败，请检查权限");
            onBackPressed();
        } else if (event == 2) {
            L.d(TAG, "record on resume,but no need to handle it");
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mTXRecordResult = result;
        L.i("video", "onRecordComplete, result retCode = " + result.retCode
                + ", descMsg = " + result.descMsg
                + ", videoPath = " + result.videoPath
                + ", coverPath = " + result.coverPath);

        // A negative retCode shows a failure toast and returns the panel to its earlier state
        // while staying in record mode.
        if (mTXRecordResult.retCode < 0) {
            L.e("video", "录制失败，原因：" + mTXRecordResult.descMsg);
            OrangeToast.showToast("录制失败");
            capturePanelView.asStateBefore();
        } else {
            // The duration is read before deleteAllParts clears the recorded parts. The video
            // preview then plays the output file.
            mDuration = mTXCameraRecord.getPartsManager().getDuration();

            L.i("video", "onRecordComplete, duration:" + mDuration);

            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }

            releaseRecordThenPreviewVideo();
        }

    }

    /**
     * Plays the output file with the render rotation it was recorded with. Without recordParams,
     * only the views and mode change.
     */
    protected void releaseRecordThenPreviewVideo() {
        mCaptureVideoView.setVisibility(View.GONE);
        mPreviewVideoView.setVisibility(View.VISIBLE);
        imgPreview.setVisibility(View.GONE);
        mode = MODE_PREVIEW_VIDEO;

        if (recordParams != null) {
            previewLocalVideoHelper.startLocalVideoPreview(this, recordParams.getOutput().getAbsolutePath(), recordParams.getRenderRotation());
        }
    }

    /**
     * Loads the saved file at picDest from disk instead of showing the bitmap passed in.
     */
    protected void releaseRecordThenPreviewImage(Bitmap bitmap) {
        mCaptureVideoView.setVisibility(View.GONE);
        mPreviewVideoView.setVisibility(View.GONE);
        imgPreview.setVisibility(View.VISIBLE);
        mode = MODE_PREVIEW_IMAGE;
        ImageDisplayHelper.loadImage(picDest, imgPreview);
    }

    // FIXME: 只是简单切一下UI ， 并没有处理可能出现的回切导致的异常
    protected void releasePreviewVideoThenPrepareRecord() {
        mCaptureVideoView.setVisibility(View.VISIBLE);
        mPreviewVideoView.setVisibility(View.GONE);
        imgPreview.setVisibility(View.GONE);
        mode = MODE_RECORD;

        // The player is released before the camera preview restarts on the same screen.
        previewLocalVideoHelper.release();
        startCameraPreview();
    }

    // FIXME: 只是简单切一下UI ， 并没有处理可能出现的回切导致的异常
    protected void releasePreviewImageThenPrepareRecord() {
        // Clears the shown image so the preview view drops its bitmap before it is hidden.
        imgPreview.setImageBitmap(null);
        mCaptureVideoView.setVisibility(View.VISIBLE);
        mPreviewVideoView.setVisibility(View.GONE);
        imgPreview.setVisibility(View.GONE);
        mode = MODE_RECORD;

        startCameraPreview();
    }

    /**
     * Marker annotation for the mode field; it declares no members.
     */
    protected @interface Mode {
    }

    protected void resumeRecord() {
        if (recordHelper == null) return;
        recordHelper.resumeRecord();
    }

    /**
     * This and the neighbouring record controls do nothing when recordHelper is null, for example
     * before initView has run.
     */
    protected void pauseRecord() {
        if (recordHelper == null) return;
        recordHelper.pauseRecord();
    }

    protected void stopRecord() {
        if (recordHelper == null) return;
        recordHelper.stopRecord();
    }

    protected void startRecord() {
        if (recordHelper == null || recordParams == null) return;
        // captureOrientation must be set before getVideoResolution, which reads it.
        captureOrientation = recordParams.getHomeOrientation();
        Point point = getVideoResolution();
        // The watermark rect is given as fractions of the frame, with its bottom edge 20 pixels
        // above the frame bottom and 20 pixels in from the left. Example: a 720x1280 frame and a
        // 100x40 bitmap give x = 20/720 ≈ 0.028, offsetBottom = 1280-40-20 = 1220, y = 1220/1280 ≈
        // 0.953 and width = 100/720 ≈ 0.139.
        float offsetLeft = 20.0f;
        //设置水印位置

        float width = waterMarkBmp.getWidth();
        float height = waterMarkBmp.getHeight();
        float offsetBottom = point.y - height - offsetLeft;

        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        rect.x = offsetLeft / point.x;
        rect.y = offsetBottom / point.y;
        rect.width = width / point.x;

        mTXCameraRecord.setWatermark(waterMarkBmp, rect);
        recordHelper.startRecord(this, getCustomVideoOutputPath(), getCustomVideoPartFolder());
    }

    /**
     * Throws when recordParams is null; startRecord checks this before calling it.
     */
    protected String getCustomVideoOutputPath() {
        if (recordParams == null)
            throw new IllegalStateException("recordParams is null");
        String videoPath = recordParams.getOutput().getAbsolutePath();

        return videoPath;
    }

    /**
     * Parts go to a "UGCParts" folder beside the output file, created when missing.
     */
    protected String getCustomVideoPartFolder() {
        if (recordParams != null) {
            File destFile = recordParams.getOutput();
            File partFolder = new File(destFile.getParentFile(), "UGCParts");
            if (!partFolder.exists()) {
                // 创建多个文件路径
                partFolder.mkdirs();
            }

            return partFolder.getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory() + File.separator + "SampleApp" + File.separator + "UGCParts";
        }
    }

    /**
     * With no camera at all, it shows a toast and leaves. With a camera that cannot be used, it
     * shows the settings guide. Both cases return false.
     */
    private boolean hasPermission() {
        if (!PermissionUtil.isCameraAvailable(this)) {
            OrangeToast.showToast("未检测到摄像头");
            onBackPressed();
            return false;
        }

        boolean has = PermissionUtil.isCameraCanUse(this);

        L.d("lmsg", "permission?" + has);
        if (!has) {
            showGuide();
            return false;
        }
        return true;
    }

    /**
     * The dialog's refuse button runs back(), and its settings button opens the permission
     * settings screen.
     */
    protected void showGuide() {
        if (commonDialog != null) {
            commonDialog.showDialog();
        } else {
            commonDialog = new CommonDialog(this
                    , null, "要允许 示例应用 访问您设备的相机和麦克风吗？"
                    , "不允许", "去设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PermissionUtil.startPermissionActivity(v.getContext());
                }
            });
            commonDialog.showDialog();
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A max zoom of 0 means the camera has no zoom, so the gesture is ignored.
        int maxZoom = mTXCameraRecord.getMaxZoom();
        if (maxZoom == 0) {
            L.i(TAG, "camera not support zoom");
            return false;
        }

        // Returning false keeps the detector measuring from the gesture's start, which is why the
        // change since the previous event is added. Example: maxZoom 10, mScaleFactor 0 and a
        // begin factor of 1.0, then an event at 1.3, give delta 0.3, mScaleFactor 0.3 and zoom
        // grade round(3) = 3. The fraction is clamped to 0..1 before scaling.
        float fDelta = detector.getScaleFactor() - mLastScaleFactor;
        mScaleFactor += fDelta;
        mLastScaleFactor = detector.getScaleFactor();

        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }
        if (mScaleFactor > 1) {
            mScaleFactor = 1;
        }
        int grade = Math.round(mScaleFactor * maxZoom);
        mTXCameraRecord.setZoom(grade);

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Sets the baseline for the first delta in onScale; returning true accepts the gesture.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    /**
     * In record mode, leaving goes through recordHelper. In a preview mode, it clicks the panel's
     * cancel button, so back follows the cancel path.
     */
    private void back() {
        if (mode == MODE_RECORD) {
            recordHelper.back(this);
        } else {
            capturePanelView.imgCancel.performClick();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * 删除最后一段
     */
    protected void deleteLastPart() {
        // Removes the most recent recorded segment from the parts manager, then reads the
        // remaining duration in seconds.
        mTXCameraRecord.getPartsManager().deleteLastPart();
        int duration = mTXCameraRecord.getPartsManager().getDuration() / 1000;
    }

    protected void switchCamera() {
        if (recordHelper != null) {
            recordHelper.switchCamera();
        }
    }

    /**
     * 快照
     */
    protected void snapshot() {
        // mode changes before the asynchronous snapshot result arrives. The file work runs in the
        // callback, and UI changes are posted with runOnUiThread. Any old file at picDest is
        // deleted before writing. On success the camera preview pauses and the image preview
        // opens; on failure a toast is shown and the screen is left.
        mode = MODE_PREVIEW_IMAGE;
        if (mTXCameraRecord != null) {
            mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(final Bitmap bmp) {
                    if (picDest == null) {
                        Log.d("video", "  picDest is null");
                        return;
                    }

                    try {
                        picDest.getParentFile().mkdirs();
                        if (picDest.exists()) {
                            picDest.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final boolean success = saveImage(picDest, bmp);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("video", "snapshot success?" + success + " path:" + picDest.getAbsolutePath());
                            if (success) {
                                if (recordHelper != null) {
                                    recordHelper.pauseRecordPreview();
                                }
                                releaseRecordThenPreviewImage(bmp);
                            } else {
                                OrangeToast.showToast("图片保存失败");
                                onBackPressed();
                            }
                        }
                    });
                }
            });
        }
    }

    // TODO: 检查空间是否足够，图片io操作放入线程池
    private boolean saveImage(File file, Bitmap bitmap) {
        // Creates the public Pictures directory, though the JPEG is written to the given file.
        File flie = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        if (!flie.exists()) {
            flie.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The JPEG is flushed before ExifInterface opens the file, so the orientation tag is
            // added to the full image.
            fos.flush();

            /**
             * add exif
             * */
            ExifInterface ei = new ExifInterface(file.getAbsolutePath());
            // Orientation comes from recordParams when present. Otherwise it comes from the sensor
            // rotation: ROTATION_90 gives 2, ROTATION_180 gives 3, ROTATION_270 gives 0, and
            // ROTATION_0 keeps 1. TxRotationHelper converts the result into the EXIF value.
            int detectOrientation = recordParams == null ? 1 : recordParams.getHomeOrientation();
            if (recordParams == null) {
                switch (mMobileRotation) {
                    case Surface.ROTATION_0:
                        break;
                    case Surface.ROTATION_90:
                        detectOrientation = 2;
                        break;
                    case Surface.ROTATION_180:
                        detectOrientation = 3;
                        break;
                    case Surface.ROTATION_270:
                        detectOrientation = 0;
                        break;
                    default:
                        break;
                }
            }
            String tag = ExifInterface.TAG_ORIENTATION;
            String value = String.valueOf(TxRotationHelper.exifRotation(detectOrientation));
            ei.setAttribute(tag, value);
            ei.saveAttributes();
            /**
             * add exif end
             * */

            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; the stream is still closed in the finally block.
        return false;
    }

    /**
     * 通知媒体应用更新媒体库
     *
     * @param file 文件
     */
    protected void notifyContentProvider(File file) {
        // Asks the media scanner to index the file so gallery apps can find it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        sendBroadcast(intent);
    }

    /**
     * Filled lazily from the requested orientation, then replaced by each sensor callback.
     */
    private Integer orientation = null;

    @Override
    public int getOrientation() {
        if (orientation == null) {
            orientation = getRequestedOrientation();
        }

        return orientation;
    }

    @Override
    public SensorManager getSensorManager() {
        return (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onSensorOrientationChanged(int adjust_orientation, int diff) {
        // Stores the sensor result and forces onActivityRotation to use the sensor-derived
        // rotation instead of the display's.
        orientation = adjust_orientation;
        mMobileRotation = diff;
        onActivityRotation(true);
    }

    @Override
    public void finish() {
        // Releases the recorder and the player after finishing; any exception is printed so finish
        // still completes.
        super.finish();
        try {
            if (recordHelper != null) {
                recordHelper.releaseRecord();
            }

            if (previewLocalVideoHelper != null) {
                previewLocalVideoHelper.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
