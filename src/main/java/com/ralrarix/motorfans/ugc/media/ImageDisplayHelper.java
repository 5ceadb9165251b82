package com.ralrarix.motorfans.ugc.media;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Shows a picture just taken: always read again from the file (no cache), since the same file
 * name is reused after a retake.
 */
public final class ImageDisplayHelper {

    private ImageDisplayHelper() {
    }

    public static void loadImage(@Nullable File file, ImageView imageView) {
        if (file == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView)
                .load(file)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
