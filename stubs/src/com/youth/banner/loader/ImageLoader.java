/*
 * Stand-in for the youth5201314 Banner library (com.youth.banner), written for this project from
 * its callers; not the library's own code.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the view of a banner page and shows one image (whatever the list given to setImages
 * holds) in it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    public abstract ImageView createImageView(Context context);
}
