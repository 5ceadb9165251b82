package com.ralrarix.motorfans.ugc;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tencent.ugc.TXVideoEditConstants;

import java.io.File;
import java.util.Locale;

/**
 * Helpers for videos made or picked on the phone.
 */
public final class VideoUtil {

    private VideoUtil() {
    }

    /**
     * File size for display, e.g. 1536 → "1.50KB", 5242880 → "5.00MB".
     */
    public static String getVideoSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", kb);
        }
        return String.format(Locale.getDefault(), "%.2fMB", kb / 1024.0);
    }

    /**
     * Where the watermark goes on a video of videoSize: top right corner, 3% from the edges, at its
     * own size but never wider than a quarter of the video. Values are fractions of the video width
     * and height, as the editor takes them.
     */
    public static TXVideoEditConstants.TXRect getWaterRect(@NonNull Point videoSize, @NonNull Point waterSize) {
        TXVideoEditConstants.TXRect rect = new TXVideoEditConstants.TXRect();
        if (videoSize.x <= 0 || videoSize.y <= 0) {
            rect.width = 0.25f;
            rect.x = 0.72f;
            rect.y = 0.03f;
            return rect;
        }
        float width = Math.min(0.25f, waterSize.x / (float) videoSize.x);
        rect.width = width;
        rect.x = 1f - width - 0.03f;
        rect.y = 0.03f;
        return rect;
    }

    /**
     * A new, not yet existing .mp4 file in dir (created when missing); the app cache when dir is
     * empty.
     */
    public static File createTmpVideoFile(@Nullable String dir) {
        File folder = TextUtils.isEmpty(dir)
                ? new File(com.ralrarix.motorfans.MyApplication.getInstance().getCacheDir(), "video")
                : new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, "VID_" + System.currentTimeMillis() + ".mp4");
    }
}
