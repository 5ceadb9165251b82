/*
 * Glide model loader for video thumbnails that routes every equal model to one shared instance
 * before creating a fetcher for it. The fetcher stores the resolved cover URL on that instance, so
 * later requests for the same video id reuse the URL instead of repeating the info request.
 */
package com.ralrarix.motorfans.modules.global.glide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class YoukuThumbnailLoader implements ModelLoader<YoukuThumbnail, InputStream> {


    private final ModelCache<YoukuThumbnail, YoukuThumbnail> cache;

    public YoukuThumbnailLoader(ModelCache<YoukuThumbnail, YoukuThumbnail> cache) {
        this.cache = cache;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull YoukuThumbnail youkuThumbnail, int width, int height, @NonNull Options options) {

        YoukuThumbnail thumbnail = youkuThumbnail;

        if (cache != null) {

            // The size arguments are fixed at 0, so one cache entry covers all requested sizes. On
            // a miss, the incoming model becomes the shared instance.
            thumbnail = cache.get(youkuThumbnail, 0, 0);

            if (thumbnail == null) {
                cache.put(youkuThumbnail, 0, 0, youkuThumbnail);
                thumbnail = youkuThumbnail;
            }
        }

        return new LoadData<InputStream>(thumbnail, new YoukuThumbnailFetcher(thumbnail));
    }


    @Override
    public boolean handles(@NonNull YoukuThumbnail youkuThumbnail) {
        return youkuThumbnail != null;
    }

    /**
     * The factory for {@link YoukuThumbnailLoader}s, sharing one model cache.
     */
    public static class Factory implements ModelLoaderFactory<YoukuThumbnail, InputStream> {

        /**
         * Static, so every loader that any Factory builds shares this cache. teardown empties it
         * for all of them, which drops the resolved URLs.
         */
        private static final ModelCache<YoukuThumbnail, YoukuThumbnail> modelCache =
                new ModelCache<>();

        @NonNull
        @Override
        public ModelLoader<YoukuThumbnail, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new YoukuThumbnailLoader(modelCache);
        }

        @Override
        public void teardown() {
            modelCache.clear();
        }
    }
}
