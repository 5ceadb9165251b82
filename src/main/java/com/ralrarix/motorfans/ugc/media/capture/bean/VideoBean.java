/*
 * Describes one finished video. It is built once through its Builder with the file paths, encoding
 * settings, home orientation, size and length, then passed between screens as a Serializable. Only
 * the cover path can be changed after build, and every other field comes from the Builder alone.
 * getVideoFileSize reads the file system on each call rather than storing a size, so its answer
 * follows the file as it is when asked.
 */
package com.ralrarix.motorfans.ugc.media.capture.bean;

import java.io.File;
import java.io.Serializable;

/**
 * A recorded, picked or re-encoded video: its files and the parameters it was made with.
 * Travels between screens as a Serializable extra.
 */
public class VideoBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Path of the video file; it may be null, and getVideoFileSize then gives 0.
     */
    private String videoPath;
    /**
     * The only field with a setter, so a cover can be set after build.
     */
    private String coverPath;
    private int mAspectRatio;
    private int mBiteRate;
    private int mFps;
    private int mGop;
    private int mHomeOrientation;
    private int mRecordResolution;
    private int videoWidth;
    private int videoHeight;
    private long videoMSDuration;

    /**
     * Every field is copied from the Builder; Builder fields left unset arrive as null paths and
     * zero numbers.
     */
    private VideoBean(Builder builder) {
        videoPath = builder.videoPath;
        coverPath = builder.coverPath;
        mAspectRatio = builder.mAspectRatio;
        mBiteRate = builder.mBiteRate;
        mFps = builder.mFps;
        mGop = builder.mGop;
        mHomeOrientation = builder.mHomeOrientation;
        mRecordResolution = builder.mRecordResolution;
        videoWidth = builder.videoWidth;
        videoHeight = builder.videoHeight;
        videoMSDuration = builder.videoMSDuration;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public int getmAspectRatio() {
        return mAspectRatio;
    }

    public int getmBiteRate() {
        return mBiteRate;
    }

    public int getmFps() {
        return mFps;
    }

    public int getmGop() {
        return mGop;
    }

    public int getmHomeOrientation() {
        return mHomeOrientation;
    }

    public int getmRecordResolution() {
        return mRecordResolution;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public long getVideoMSDuration() {
        return videoMSDuration;
    }

    /**
     * Size of the video file in bytes, 0 when it is missing.
     */
    public long getVideoFileSize() {
        // A null path returns 0 before any File is made, since new File(null) would throw.
        if (videoPath == null) return 0;
        File file = new File(videoPath);
        // File.length already returns 0 for a missing file; the exists check states that case
        // outright.
        return file.exists() ? file.length() : 0;
    }

    public static final class Builder {
        private String videoPath;
        private String coverPath;
        private int mAspectRatio;
        private int mBiteRate;
        private int mFps;
        private int mGop;
        private int mHomeOrientation;
        private int mRecordResolution;
        private int videoWidth;
        private int videoHeight;
        private long videoMSDuration;

        /**
         * Private, so newBuilder is the only way to get a Builder.
         */
        private Builder() {
        }

        public Builder videoPath(String val) {
            videoPath = val;
            return this;
        }

        public Builder coverPath(String val) {
            coverPath = val;
            return this;
        }

        public Builder mAspectRatio(int val) {
            mAspectRatio = val;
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

        public Builder mHomeOrientation(int val) {
            mHomeOrientation = val;
            return this;
        }

        public Builder mRecordResolution(int val) {
            mRecordResolution = val;
            return this;
        }

        public Builder videoWidth(int val) {
            videoWidth = val;
            return this;
        }

        public Builder videoHeight(int val) {
            videoHeight = val;
            return this;
        }

        public Builder videoMSDuration(long val) {
            videoMSDuration = val;
            return this;
        }

        /**
         * Each call makes a separate VideoBean, so one Builder can produce beans that differ only
         * in the values set between calls.
         */
        public VideoBean build() {
            return new VideoBean(this);
        }
    }
}
