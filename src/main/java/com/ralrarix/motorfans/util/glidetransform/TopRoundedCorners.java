/*
 * Glide transformation that rounds only the top-left and top-right corners. transform paints the
 * source through a clamped BitmapShader onto a pooled bitmap of the source's own size, filling a
 * path whose radius is capped to fit; outWidth and outHeight are not used. equals, hashCode and
 * updateDiskCacheKey all depend on the radius, so Glide keeps separate memory and disk cache
 * entries for each radius.
 */
package com.ralrarix.motorfans.util.glidetransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 只把上面两个角切圆的图片变换(卡片封面下接文字时用)
 */
public class TopRoundedCorners extends BitmapTransformation {
    private static final String ID = "com.ralrarix.motorfans.util.glidetransform.TopRoundedCorners";
    /**
     * CHARSET is the constant Glide's Key interface provides for encoding cache keys.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    /**
     * @param radius 圆角半径，px
     */
    public TopRoundedCorners(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The bottom corners stay square, but the cut-away top corners must be transparent, so the
        // pooled bitmap is marked as having alpha.
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // The radius is capped at half the shorter side: radius 50 on an 80x60 image gives 30.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{r, r, r, r, 0, 0, 0, 0}, Path.Direction.CW);

        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopRoundedCorners && ((TopRoundedCorners) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes after the ID, so every radius produces a
        // different disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
