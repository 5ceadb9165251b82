/*
 * Carries the settings for one video recording, from the output file to bitrate, frame rate and
 * aspect ratio, as a Serializable object. A Builder starts from fixed defaults, and only the
 * values it is given change. build copies them into final fields, so they cannot change
 * afterwards. Home orientation and render rotation sit outside the Builder and stay mutable,
 * starting at 1 and 0, so the capture screen can set them later.
 */
package com.ralrarix.motorfans.ugc.media.capture.bean;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

/**
 * How a video is to be recorded and where it goes. Durations are in ms. Resolution codes: 0
 * 360x640, 1 540x960, 2 720x1280. Home orientation and render rotation follow the screen while the
 * recorder is not yet started.
 */
public class RecordParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final File output;
    private final int mMinDuration;
    private final int mMaxDuration;
    private final int mRecordResolution;
    private final int mBiteRate;
    private final int mFps;
    private final int mGop;
    private final int mAspectRatio;
    /**
     * 1 is the value of CustomVideoOrientation.HOME_DOWN, and 0 is what TxRotationHelper.rotation
     * returns for it, so the two start in agreement.
     */
    private int homeOrientation = 1;
    private int renderRotation = 0;

    /**
     * Copies every Builder value at once, so the Builder can be changed and built again without
     * touching this object.
     */
    private RecordParams(Builder builder) {
        output = builder.output;
        mMinDuration = builder.mMinDuration;
        mMaxDuration = builder.mMaxDuration;
        mRecordResolution = builder.mRecordResolution;
        mBiteRate = builder.mBiteRate;
        mFps = builder.mFps;
        mGop = builder.mGop;
        mAspectRatio = builder.mAspectRatio;
    }

    /**
     * @param output 录制视频的输出文件
     */
    public static Builder newBuilder(@NonNull File output) {
        // The output file has no default, so it is taken up front. The other values can be set in
        // any order before build.
        return new Builder(output);
    }

    public File getOutput() {
        return output;
    }

    public int getMinDuration() {
        return mMinDuration;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public int getRecordResolution() {
        return mRecordResolution;
    }

    public int getBiteRate() {
        return mBiteRate;
    }

    public int getFps() {
        return mFps;
    }

    public int getGop() {
        return mGop;
    }

    public int getAspectRatio() {
        return mAspectRatio;
    }

    public int getHomeOrientation() {
        return homeOrientation;
    }

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public int getRenderRotation() {
        return renderRotation;
    }

    public void setRenderRotation(int renderRotation) {
        this.renderRotation = renderRotation;
    }

    /**
     * Defaults: 2 s to 15 s, 540x960, 2400 kbps, 20 fps, a key frame every 3 s, 9:16.
     */
    public static final class Builder {
        private final File output;
        private int mMinDuration = 2 * 1000;
        private int mMaxDuration = 15 * 1000;
        private int mRecordResolution = 1;
        private int mBiteRate = 2400;
        private int mFps = 20;
        /**
         * Counted in seconds: 3 at 20 fps puts a key frame every 60 frames.
         */
        private int mGop = 3;
        private int mAspectRatio = 0;

        private Builder(File output) {
            this.output = output;
        }

        public Builder mMinDuration(int val) {
            mMinDuration = val;
            return this;
        }

        public Builder mMaxDuration(int val) {
            mMaxDuration = val;
            return this;
        }

        public Builder mRecordResolution(int val) {
            mRecordResolution = val;
            return this;
        }

        public Builder mBiteRate(int val) {
            mBiteRate = val;
            return this;
        }

        public Builder mFps(int val) {
            mFps = val;
            return this;
        }

        public Builder mGop(int val) {
            mGop = val;
            return this;
        }

        public Builder mAspectRatio(int val) {
            mAspectRatio = val;
            return this;
        }

        /**
         * Each call makes a new RecordParams from the Builder's current values.
         */
        public RecordParams build() {
            return new RecordParams(this);
        }
    }
}
