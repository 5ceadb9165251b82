/*
 * Stand-in for the Tencent UGC SDK (com.tencent.ugc), written for this project from its callers;
 * not the SDK's own code. There is no camera picture and no video encoder here.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The camera recorder. The preview opens the camera; without one (as here) the listener hears
 * event 3 (camera open failed). With a camera the recorder keeps the parts' timing, reports
 * progress while recording and stops by itself at the configured maximum length; as no picture is
 * encoded here, a finished recording reports a failure result.
 */
public class TXUGCRecord {
    private static final int EVENT_PAUSE = 1;
    private static final int EVENT_RESUME = 2;
    private static final int EVENT_CAMERA_FAILED = 3;
    private static final long PROGRESS_MS = 200;

    private static TXUGCRecord instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();
    private TXRecordCommon.ITXVideoRecordListener listener;
    private TXRecordCommon.TXUGCCustomConfig config;
    private TXCloudVideoView previewView;
    private boolean previewing;
    private boolean recording;
    private boolean partRunning;
    private long partStartedAt;
    private String videoPath;
    private String coverPath;
    private boolean front = true;
    private int zoom;
    private int homeOrientation;
    private int renderRotation;
    private int recordSpeed = TXRecordCommon.RECORD_SPEED_NORMAL;
    private int aspectRatio;
    private Bitmap watermark;
    private TXVideoEditConstants.TXRect watermarkRect;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!partRunning) return;
            long total = partsManager.getDuration() + (SystemClock.uptimeMillis() - partStartedAt);
            if (listener != null) listener.onRecordProgress(total);
            if (config != null && config.maxDuration > 0 && total >= config.maxDuration) {
                stopRecord();
            } else {
                main.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    private TXUGCRecord() {
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) instance = new TXUGCRecord();
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.listener = listener;
    }

    /**
     * @param listener would process each camera frame; there are none here
     */
    public void setVideoProcessListener(Object listener) {
    }

    public void setHomeOrientation(int orientation) {
        this.homeOrientation = orientation;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public void setRecordSpeed(int speed) {
        this.recordSpeed = speed;
    }

    public void setAspectRatio(int ratio) {
        this.aspectRatio = ratio;
    }

    public void setWatermark(Bitmap bitmap, TXVideoEditConstants.TXRect rect) {
        this.watermark = bitmap;
        this.watermarkRect = rect;
    }

    /**
     * Opens the camera for the preview.
     *
     * @return 0 when the camera opened, -1 when there is none
     */
    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        this.config = config;
        this.previewView = view;
        this.front = config.isFront;
        if (Camera.getNumberOfCameras() == 0) {
            previewing = false;
            event(EVENT_CAMERA_FAILED);
            return -1;
        }
        previewing = true;
        return 0;
    }

    public void stopCameraPreview() {
        if (recording) stopRecord();
        previewing = false;
    }

    /**
     * @return 0 when recording started; -4 without a preview, -1 while a recording runs, -2 for
     * an empty video path
     */
    public int startRecord(String videoPath, String coverPath, String partFolder) {
        if (!previewing) return -4;
        if (recording) return -1;
        if (TextUtils.isEmpty(videoPath)) return -2;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        recording = true;
        startPart();
        return 0;
    }

    /**
     * @return 0 when paused, -1 when nothing is being recorded
     */
    public int pauseRecord() {
        if (!partRunning) return -1;
        endPart();
        event(EVENT_PAUSE);
        return 0;
    }

    /**
     * @return 0 when recording goes on; -4 without a preview, -1 while a part is being recorded
     */
    public int resumeRecord() {
        if (!previewing) return -4;
        if (partRunning) return -1;
        recording = true;
        startPart();
        event(EVENT_RESUME);
        return 0;
    }

    /**
     * Ends the recording and reports its result.
     *
     * @return 0, or -1 when nothing was being recorded
     */
    public int stopRecord() {
        if (!recording) return -1;
        if (partRunning) endPart();
        recording = false;
        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = -1;
        result.descMsg = "no camera picture was encoded";
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRecordComplete(result);
            }
        });
        return 0;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    /**
     * Gives the current camera picture: a black frame of the preview's size (there is no picture).
     */
    public void snapshot(final TXRecordCommon.ITXSnapshotListener snapshotListener) {
        if (!previewing || snapshotListener == null) return;
        int w = previewView != null && previewView.getWidth() > 0 ? previewView.getWidth() : 1;
        int h = previewView != null && previewView.getHeight() > 0 ? previewView.getHeight() : 1;
        final Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF000000);
        main.post(new Runnable() {
            @Override
            public void run() {
                snapshotListener.onSnapshot(frame);
            }
        });
    }

    /**
     * @return whether the camera switched
     */
    public boolean switchCamera(boolean isFront) {
        if (!previewing) return false;
        this.front = isFront;
        return true;
    }

    public int getMaxZoom() {
        return 0;
    }

    /**
     * @return whether the zoom was applied (only 0 exists without a zoomable camera)
     */
    public boolean setZoom(int value) {
        if (value < 0 || value > getMaxZoom()) return false;
        this.zoom = value;
        return true;
    }

    /** There is no background music to stop. */
    public void stopBGM() {
    }

    /** There is no background music to pause. */
    public void pauseBGM() {
    }

    public void release() {
        stopCameraPreview();
        main.removeCallbacks(progress);
        listener = null;
    }

    private void startPart() {
        partRunning = true;
        partStartedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(progress);
        main.postDelayed(progress, PROGRESS_MS);
    }

    private void endPart() {
        partRunning = false;
        main.removeCallbacks(progress);
        partsManager.addPart((int) (SystemClock.uptimeMillis() - partStartedAt));
    }

    private void event(final int event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRecordEvent(event, new Bundle());
            }
        });
    }
}
