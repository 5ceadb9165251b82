/*
 * Stand-in for the Tencent UGC SDK (com.tencent.ugc), written for this project from its callers;
 * not the SDK's own code. There is no camera picture and no video encoder here.
 */
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Edits a video file. Without an encoder here, generating writes the source video unchanged
 * (no re-encoding, no watermark, no cut to the chosen range) to the output file, reporting the
 * share copied as progress.
 */
public class TXVideoEditer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String videoPath;
    private Bitmap waterMark;
    private TXVideoEditConstants.TXRect waterMarkRect;
    private int videoBitrate;
    private int audioBitrate;
    private long cutStartMs;
    private long cutEndMs;
    private TXVideoGenerateListener listener;

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public TXVideoEditer(Context context) {
    }

    /**
     * @return 0 when the file can be read, -100 when it cannot
     */
    public int setVideoPath(String path) {
        this.videoPath = path;
        return path != null && new File(path).canRead() ? 0 : -100;
    }

    /**
     * Chooses the part of the video to keep, in milliseconds from its start.
     */
    public void setCutFromTime(long startMs, long endMs) {
        this.cutStartMs = startMs;
        this.cutEndMs = endMs;
    }

    public void setWaterMark(Bitmap bitmap, TXVideoEditConstants.TXRect rect) {
        this.waterMark = bitmap;
        this.waterMarkRect = rect;
    }

    public void setVideoBitrate(int kbps) {
        this.videoBitrate = kbps;
    }

    public void setAudioBitrate(int kbps) {
        this.audioBitrate = kbps;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the video to outputPath on a background thread and reports progress and the result
     * on the main thread.
     *
     * @param resolution the output resolution code
     */
    public void generateVideo(int resolution, final String outputPath) {
        final String source = videoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    copy(new File(source), new File(outputPath));
                    result.retCode = 0;
                    result.descMsg = "";
                } catch (IOException | RuntimeException e) {
                    result.retCode = -1;
                    result.descMsg = "视频生成失败: " + e.getMessage();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGenerateComplete(result);
                    }
                });
            }
        }, "TXVideoEditer").start();
    }

    private void copy(File from, File to) throws IOException {
        long total = from.length();
        long done = 0;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1f / total : 1f;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGenerateProgress(progress);
                    }
                });
            }
        }
    }
}
