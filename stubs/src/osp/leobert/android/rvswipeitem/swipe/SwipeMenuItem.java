/*
 * Stand-in for the RecyclerView swipe-menu library (osp.leobert.android.rvswipeitem), written for
 * this project from its callers; not the library's own code.
 */
package osp.leobert.android.rvswipeitem.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

/**
 * One button of a swipe menu: a background, an image and a size in pixels.
 */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private Drawable image;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /**
     * @param resId a drawable or colour resource
     */
    public SwipeMenuItem setBackgroundDrawable(int resId) {
        this.background = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setImage(int resId) {
        this.image = ContextCompat.getDrawable(context, resId);
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        this.width = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        this.height = height;
        return this;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getImage() {
        return image;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
