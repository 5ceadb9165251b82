/*
 * Configures the app-wide Glide instance with fixed pool and cache sizes and an extra model loader
 * for a thumbnail type, with manifest module lookup turned off.
 */
package com.ralrarix.motorfans.common.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnail;
import com.ralrarix.motorfans.modules.global.glide.YoukuThumbnailLoader;

import java.io.InputStream;

@com.bumptech.glide.annotation.GlideModule
public class MotorAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false skips scanning the manifest for older-style modules, so only this
        // annotated module configures Glide.
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // Despite its name, this value sizes the bitmap pool: 1024*1024*30 = 31,457,280 bytes (30
        // MiB).
        int memoryCacheSizeBytes=1024*1024*30;
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSizeBytes));
        // Memory cache of 20 MiB (20,971,520 bytes), and a disk cache in internal storage of 100
        // MiB (104,857,600 bytes).
        builder.setMemoryCache(new LruResourceCache(1024*1024*20));
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,1024*1024*100));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);
        // append places this loader after any already registered for the thumbnail model, and it
        // maps that model to an InputStream.
        registry.append(YoukuThumbnail.class,InputStream.class,new YoukuThumbnailLoader.Factory());
    }
}
