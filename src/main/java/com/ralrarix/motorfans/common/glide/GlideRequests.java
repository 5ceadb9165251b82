/*
 * A RequestManager subclass whose overrides only narrow return types, so calls chain through
 * GlideRequests and GlideRequest without casts at the call site. The base class builds every
 * request through as(), which here returns a GlideRequest. Its load, download and default-options
 * methods return that builder or this manager, so each downcast below holds. Options stored
 * through setRequestOptions always end up as GlideOptions.
 */
package com.ralrarix.motorfans.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager{
    public GlideRequests(@NonNull Glide glide,
                         @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Single factory for builders. Every asX, load and download path in the base class reaches
        // this method, which is why the casts in the other overrides succeed.
        return new GlideRequest<>(this.glide,GlideRequests.this,resourceClass,this.context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The base call merges the given options into the current defaults and returns this
        // manager, so the cast is to the same object.
        return (GlideRequests)super.applyDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Unlike applyDefaultRequestOptions, this replaces the current defaults instead of merging
        // into them, and it goes through the setRequestOptions override below.
        return (GlideRequests)super.setDefaultRequestOptions(requestOptions);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Bitmap> asBitmap() {
        // The base class builds this with as(Bitmap.class) and then applies bitmap decode options,
        // so the builder is a GlideRequest.
        return (GlideRequest<Bitmap>)super.asBitmap();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<GifDrawable> asGif() {
        return  (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> asDrawable(){
        return (GlideRequest<Drawable>)super.asDrawable();
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>)super.load(bitmap);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>)super.load(drawable);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable String string) {
        // Each load overload goes through asDrawable(), so the result is a Drawable request
        // whatever the model type; a null model is accepted and passed on to the builder.
        return (GlideRequest<Drawable>)super.load(string);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>)super.load(uri);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>)super.load(file);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The integer is taken as a drawable or raw resource id, as the annotations mark.
        return (GlideRequest<Drawable>)super.load(resourceId);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>)super.load(url);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (GlideRequest<Drawable>)super.load(bytes);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Catch-all for model types without a dedicated overload, such as custom models that have
        // registered loaders.
        return (GlideRequest<Drawable>)super.load(model);
    }

    /**
     * Downloads the file and makes it accessible as a File object in the file cache.
     * Due to the potentially long wait times necessary to obtain a File, this should never be called
     * on the main thread.
     * @return {@link File}
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Downloads the given model and makes it accessible as a File object in the file cache.
     * Due to the potentially long wait times necessary to obtain a File, this should never be called
     * on the main thread.
     *
     * @return {@link File}
     * @see Glide#getPhotoCacheDir(Context) for getting access to the file cache
     */
    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> download(@Nullable Object model) {
        // Equivalent to downloadOnly() followed by load(model), so the request resolves to the
        // cached file for that model.
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @Override
    @CheckResult
    public GlideRequest<File> asFile(){
        // Also yields a File request, built through as(File.class) like the download methods.
        return (GlideRequest<File>)super.asFile();
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Already the generated subtype, so it is stored as given.
        if(toSet instanceof  GlideOptions){
            super.setRequestOptions(toSet);
        }else{
            // Plain RequestOptions are merged into a fresh GlideOptions, so the stored options are
            // always a GlideOptions. For example, passing a center-crop RequestOptions stores a
            // GlideOptions that carries the same transform.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

}
