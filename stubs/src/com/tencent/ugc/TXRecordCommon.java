/*
 * Stand-in for the Tencent UGC SDK (com.tencent.ugc), written for this project from its callers;
 * not the SDK's own code. There is no camera picture and no video encoder here.
 */
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Types shared by the recorder: its settings, listeners and result.
 */
public class TXRecordCommon {
    public static final int RECORD_SPEED_NORMAL = 2;
    public static final int VIDEO_ASPECT_RATIO_9_16 = 0;

    /**
     * Hears the recorder, on the main thread. Events: 1 paused, 2 resumed, 3 the camera could not
     * be opened, 4 the microphone could not be opened.
     */
    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    /**
     * Outcome of a recording: retCode 0 on success, negative on failure with descMsg saying why.
     */
    public static final class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    /**
     * Settings of a camera preview and its recordings (durations in milliseconds).
     */
    public static final class TXUGCCustomConfig {
        public int videoResolution;
        public int minDuration;
        public int maxDuration;
        public int videoBitrate;
        public int videoGop;
        public int videoFps;
        public boolean isFront;
        public boolean needEdit;
    }
}
