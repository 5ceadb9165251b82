package com.ralrarix.motorfans.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

/**
 * Pictures of views, including the part of a scroll view that is scrolled out of sight.
 */
public final class ScreenShot {

    private ScreenShot() {
    }

    /**
     * The whole content of the scroll view (all its children, one below the other) on a white
     * background.
     */
    public static Bitmap getBitmapByView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = Math.max(1, scrollView.getWidth());
        height = Math.max(1, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).draw(canvas);
            canvas.translate(0, scrollView.getChildAt(i).getHeight());
        }
        return bitmap;
    }
}
