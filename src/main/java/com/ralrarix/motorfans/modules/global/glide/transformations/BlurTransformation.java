/*
 * A Glide bitmap transformation that draws the source into a pooled bitmap shrunk by sampling. It
 * then blurs that bitmap's pixels with three rounds of horizontal and vertical box blur and
 * returns it at the reduced size. equals, hashCode and updateDiskCacheKey all depend on radius and
 * sampling, so Glide caches each combination separately.
 */
package com.ralrarix.motorfans.modules.global.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 高斯模糊（近似）：先按 sampling 缩小，再做 radius 半径的三次盒式模糊。用作视频封面的模糊背景。
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.ralrarix.motorfans.modules.global.glide.transformations.BlurTransformation";
    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 1;

    private final int radius;
    private final int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        // Both values are at least 1, which keeps the divisions by sampling away from zero and
        // makes the blur window at least three pixels wide.
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 1080x608 source with sampling 4 gives a 270x152 bitmap. Neither side drops
        // below 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);

        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling draws the whole source into the smaller bitmap, and
        // FILTER_BITMAP_FLAG smooths the downscale.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The horizontal pass writes into buffer and the vertical pass writes back into pixels, so
        // pixels holds the latest image after each round.
        int[] buffer = new int[pixels.length];
        // three box passes come close to a gaussian
        for (int i = 0; i < 3; i++) {
            boxBlur(pixels, buffer, width, height, radius, true);
            boxBlur(buffer, pixels, width, height, radius, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns, from src into dst.
     */
    private static void boxBlur(int[] src, int[] dst, int width, int height, int r, boolean horizontal) {
        // Horizontal passes walk each row of width pixels, and vertical passes walk each column of
        // height pixels; index maps (line, pos) into the row-major array.
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            // window [i - r, i + r] clipped to the line
            for (int k = 0; k <= Math.min(r, length - 1); k++) {
                int c = src[index(line, k, width, horizontal)];
                // Using >>> reads the alpha byte as 0..255 rather than as a negative value.
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Each channel is the integer mean over the current window, and count shrinks near
                // the ends where the window is clipped. With r 2, the first pixel averages 3
                // values and a middle pixel averages 5.
                dst[index(line, i, width, horizontal)] = (int) ((a / count) << 24 | (red / count) << 16
                        | (green / count) << 8 | (blue / count));
                // Slides the window from i to i+1: pixel i-r drops out once it exists, and pixel
                // i+r+1 enters while it is inside the line.
                int out = i - r;
                if (out >= 0) {
                    int c = src[index(line, out, width, horizontal)];
                    a -= c >>> 24;
                    red -= (c >> 16) & 0xFF;
                    green -= (c >> 8) & 0xFF;
                    blue -= c & 0xFF;
                    count--;
                }
                int in = i + r + 1;
                if (in < length) {
                    int c = src[index(line, in, width, horizontal)];
                    a += c >>> 24;
                    red += (c >> 16) & 0xFF;
                    green += (c >> 8) & 0xFF;
                    blue += c & 0xFF;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int pos, int width, boolean horizontal) {
        return horizontal ? line * width + pos : pos * width + line;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Adds radius and sampling to the id's hash, so two transformations that equals finds
        // equal also hash alike.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + sampling).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
