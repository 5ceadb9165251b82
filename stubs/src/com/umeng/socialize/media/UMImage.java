/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project from its
 * callers; not the SDK's own code. No share platform app exists here.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * An image to share: from a URL, a bitmap or a file.
 */
public class UMImage extends BaseMediaObject {
    private final Object source;

    public UMImage(Context context, String url) {
        this.source = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }
}
