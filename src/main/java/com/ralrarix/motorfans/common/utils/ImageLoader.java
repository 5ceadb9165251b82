/*
 * Loads remote URLs, local files and avatars into ImageViews through Glide, with placeholders,
 * caching and optional transformations, and routes exceptions to reportError instead of throwing
 * them. Factory.with binds a loader to a lifecycle owner; if that binding throws, the loader keeps
 * a null request set, and each load then resolves one from its target view. URL loads go through
 * inferGif, which picks an animated-GIF request or a Drawable request and applies the loader's
 * RequestOptions after load. The deprecated avatar path sends a HEAD request on a background
 * executor, then posts back to the main thread to load with the response's etag as the cache
 * signature.
 */
package com.ralrarix.motorfans.common.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Dimension;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.common.glide.GlideRequest;
import com.ralrarix.motorfans.common.glide.GlideRequests;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.umeng.errors.GlideUsageError;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.global.glide.StringSignature;
import com.ralrarix.motorfans.spdao.DayNightDao;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class ImageLoader {

    /**
     * Request manager bound by Factory.with. It is null when binding failed, and resolveRequests
     * then builds one per view.
     */
    private GlideRequests glideRequests;
    /**
     * Options that inferGif applies to the URL loads in lazy and the loadImg overloads. They start
     * empty and are replaced by custom(view, options).
     */
    private RequestOptions requestOptions;

    /**
     * Center-crop with a corner radius of 6, built by newCenterCropRoundConner.
     */
    public static RequestOptions newDefaultCenterCropRoundConner(){
        return newCenterCropRoundConner(6);
    }

    /**
     * MultiTransformation runs in order: it first crops to fill the target, then rounds the
     * corners of the cropped bitmap, so the rounding follows the visible edges.
     */
    public static RequestOptions newCenterCropRoundConner(int roundConner){
        return new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCorners(roundConner)));
    }


    public ImageLoader(GlideRequests glideRequests) {
        this.glideRequests = glideRequests;
        this.requestOptions = new RequestOptions();
    }

    /**
     * Prefers the bound request manager; it only falls back to GlideApp.with(view) when the
     * factory could not bind one.
     */
    private GlideRequests resolveRequests(View view) {
        if (null == glideRequests) {
            return GlideApp.with(view);
        }
        return this.glideRequests;
    }

    public GlideRequests custom(@NonNull View view) {
        return this.resolveRequests(view);
    }

    /**
     * Replaces the stored options for all later lazy and loadImg calls on this instance and
     * returns this, so calls can be chained, for example custom(view, opts).loadImg(...).
     */
    public ImageLoader custom(@NonNull View view, RequestOptions options) {
        this.resolveRequests(view);
        this.requestOptions = options;
        return this;
    }

    /**
     * The placeholder is shown while loading, the fallback when Glide gets a null model, and the
     * error drawable on failure. All three come from DayNightDao, and both disk cache layers are
     * kept.
     */
    public void lazy(ImageView imageView, String thumbUrl) {
        try {
            GlideRequests rs = resolveRequests(imageView);
            inferGif(rs,thumbUrl,this.requestOptions)
                    .load(GlideUrlFactory.webp(thumbUrl))
                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .fallback(DayNightDao.getPlaceHolderDrawableId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Same as the three-argument form with null options, so the returned wrap applies nothing
     * extra.
     */
    @NonNull
    public static LoadableWrap inferGif(@NonNull GlideRequests glideRequests,String path){
        return inferGif(glideRequests,path,null);
    }

    /**
     * The GIF test is a substring match on the lowercased path. For example, "a/b.GIF" and
     * "a/b.jpg?f=.gif" both give an asGif request, while "a/b.png", null or "" give a Drawable
     * request. The returned wrap applies options only after load, and only when they are non-null.
     */
    @NonNull
    public static LoadableWrap inferGif(@NonNull GlideRequests glideRequests,String path,RequestOptions options){
        // TextUtils.isEmpty also covers null, so toLowerCase below is never reached with a null
        // path.
        if (TextUtils.isEmpty(path)) return new LoadableWrap.GlideRequestsWrap(glideRequests,options);
        if (path.toLowerCase().contains(".gif")){
            return new LoadableWrap.GlideRequestWrap<>(glideRequests.asGif(),options);
        }
        return new LoadableWrap.GlideRequestsWrap(glideRequests,options);
    }


    /**
     * Delegates with skipMemoryCache false, so only the disk cache is skipped.
     */
    public void file(ImageView imageView, File file) {
        this.file(imageView,file,false);
    }

    /**
     * Decodes as a Bitmap with no disk caching, so the file is read from storage on each load.
     * Passing true also bypasses the memory cache, so a file rewritten at the same path is decoded
     * again.
     */
    public void file(ImageView imageView, File file,boolean skipMemoryCache) {
        try {
            GlideRequests rs = resolveRequests(imageView);
            rs.asBitmap()
                    .skipMemoryCache(skipMemoryCache)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(file)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * No placeholder or error drawable is set; the caller's listener receives the success and
     * failure callbacks.
     */
    public void file(ImageView imageView, File file, RequestListener requestListener) {
        try {
            GlideRequests rs = resolveRequests(imageView);
            rs.load(file)
                    .listener(requestListener)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Uses one drawable for the placeholder, the fallback and the error states.
     */
    public void loadImg(ImageView imageView, String thumbUrl, int defRes) {
        this.loadImg(imageView,thumbUrl,defRes,defRes);
    }


    /**
     * Same pipeline as lazy, but the caller chooses the drawables: defRes while loading, errorRes
     * for a null model or a failure.
     */
    public void loadImg(ImageView imageView, String thumbUrl, int defRes,int errorRes) {

        try {
            GlideRequests rs = resolveRequests(imageView);
            inferGif(rs,thumbUrl,this.requestOptions)
                    .load(GlideUrlFactory.webp(thumbUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defRes)
                    .fallback(errorRes)
                    .error(errorRes)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Same as the single-drawable form, plus a listener that sees the load result before it
     * reaches the view.
     */
    public void loadImg(ImageView imageView, String thumbUrl, @DrawableRes int defRes,RequestListener requestListener) {

        try {
            GlideRequests rs = resolveRequests(imageView);
            inferGif(rs,thumbUrl,this.requestOptions)
                    .load(GlideUrlFactory.webp(thumbUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defRes)
                    .fallback(defRes)
                    .error(defRes)
                    .listener(requestListener)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * The per-call transformation is applied on top of the request that inferGif built with the
     * stored options.
     */
    public void loadImg(ImageView imageView, String thumbUrl, @DrawableRes int defRes, Transformation<Bitmap> transformation) {

        try {
            GlideRequests rs = resolveRequests(imageView);
            inferGif(rs,thumbUrl,this.requestOptions)
                    .load(GlideUrlFactory.webp(thumbUrl))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(defRes)
                    .fallback(defRes)
                    .error(defRes)
                    .transform(transformation)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Builds fresh options on every call, ignoring the stored ones. A null radius means no
     * rounding. No disk strategy or fallback is set, so Glide's defaults apply to those.
     */
    public void loadRoundedCorners(ImageView imageView, String thumbUrl, @DrawableRes int defRes, @DrawableRes int errorRes,@Dimension(unit = Dimension.DP) Integer cornerRadius) {
        try {
            RequestOptions tempOptions = new RequestOptions();
            // The radius arrives in dp and is converted to pixels for the view's display, because
            // RoundedCorners works in pixels.
            if (cornerRadius!=null) tempOptions.transform(new RoundedCorners(DisplayUtils.convertDpToPx(imageView.getContext(),cornerRadius)));
            GlideRequests rs = resolveRequests(imageView);
            inferGif(rs,thumbUrl,tempOptions)
                    .load(GlideUrlFactory.webp(thumbUrl))
                    .apply(tempOptions)
                    .placeholder(defRes)
                    .error(errorRes)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Uses the DayNightDao placeholder and failed-image drawables as the defaults.
     */
    public void loadRoundedCorners(ImageView imageView, String thumbUrl,@Dimension(unit = Dimension.DP) Integer cornerRadius){
        loadRoundedCorners(imageView,thumbUrl, DayNightDao.getPlaceHolderId(), DayNightDao.getLoadFailedImageId(),cornerRadius);
    }

    /**
     * 头像加载
     *
     */
    @Deprecated
    public void netAvatar(ImageView imageView, String thumbUrl, int defRes, boolean isResetPlaceHolder) {
        try {
            if (isResetPlaceHolder) {
                imageView.setImageResource(defRes);
            }
            new AvatarEtagLoader(imageView, thumbUrl, defRes).start();
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * Loads a local file with one drawable for the placeholder, fallback and error states, using
     * Glide's default caching.
     */
    public void file(ImageView view, File file, int defRes) {
        try {
            GlideRequests rs = resolveRequests(view);
            rs.load(file)
                    .placeholder(defRes)
                    .fallback(defRes)
                    .error(defRes)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }


    /**
     * The path goes to Glide as is, without the GlideUrlFactory.webp step that the URL loads use.
     */
    public void file(ImageView view, String path) {
        try {
            GlideRequests rs = resolveRequests(view);
            rs.load(path)
                    .placeholder(R.drawable.colorCommentBg)
                    .fallback(R.drawable.colorCommentBg)
                    .error(R.drawable.colorCommentBg)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }
    }

    /**
     * A null path shows the fallback drawable rather than throwing, and the result is cached on
     * disk like a remote image.
     */
    public void loadLocalImageWithCache(ImageView view, @Nullable String path){
        try {
            GlideRequests rs = resolveRequests(view);

            rs.load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.colorCommentBg)
                    .fallback(DayNightDao.getLoadFailedLargeImageId())
                    .error(DayNightDao.getLoadFailedLargeImageId())
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }

    }

    /**
     * Fetches the image as a File through a request bound to the given context, not this loader's
     * requests. The destination name is a hash of the URL plus an extension. A caller-supplied
     * target receives the file itself, and desPath is then not used.
     */
    public void download(Context context, File dir, final String url, SimpleTarget<File> target){

        try {
            // The extension comes from a substring check: any URL containing ".gif", in any case,
            // is saved as .gif; every other URL is saved as .jpg.
            String extensionName = url.toLowerCase().contains(".gif")?".gif":".jpg";
            final String desFileName = new HashCodeFileNameGenerator().generate(url)+extensionName;
            final String desPath = dir.getPath() + File.separator + desFileName;
            // The default target copies the downloaded file into dir/desFileName.
            if (target == null) target = new SimpleTarget() {

                @Override
                public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                        saveFile((File) o,transition);
                }


                // Deletes the source only after a successful copy. Copy errors are printed but not
                // passed to reportError.
                public void saveFile(@NonNull File source, @Nullable Transition<? super File> transition) {
                    L.d("api","from:"+source.getAbsolutePath());
                    try {
                        Boolean isSuccess = FileUtils.copyFile(source.getAbsolutePath(),desPath);
                        if (isSuccess) source.delete();
                        L.d("api","result:"+isSuccess);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            // The download URL goes through the same webp conversion as the display loads.
            GlideApp.with(context).asFile().load(GlideUrlFactory.webp(url)).into(target);
        } catch (Exception e) {
            e.printStackTrace();
            reportError(e);
        }

    }

    /**
     * Every caught exception in the loading methods ends here, wrapped in GlideUsageError and
     * reported.
     */
    private static void reportError(Exception e) {
        new GlideUsageError(e).report();
    }

    /**
     * Hides whether the underlying builder is a GlideRequests or an already-typed GlideRequest
     * such as asGif, so callers chain load(...) the same way. Both implementations apply their
     * stored options to the request that load returns.
     */
    public interface LoadableWrap<T> {
        GlideRequest<T> load(@Nullable Object model);

        class GlideRequestWrap<T> implements LoadableWrap<T> {
            private final GlideRequest<T> glideRequest;
            private final RequestOptions requestOptions;

            public GlideRequestWrap(GlideRequest<T> request,RequestOptions requestOptions) {
                this.glideRequest = request;
                this.requestOptions = requestOptions;
            }

            @Override
            public GlideRequest<T> load(@Nullable Object model) {
                // Options are applied after load, to the request being returned.
                GlideRequest<T> request = this.glideRequest.load(model);
                if (requestOptions!=null) request.apply(requestOptions);
                return request;
            }

        }

        class GlideRequestsWrap implements LoadableWrap<Drawable> {
            private final GlideRequests glideRequests;
            private final RequestOptions requestOptions;

            public GlideRequestsWrap(GlideRequests request, RequestOptions requestOptions) {
                this.glideRequests = request;
                this.requestOptions = requestOptions;
            }

            @Override
            public GlideRequest<Drawable> load(@Nullable Object model) {
                GlideRequest<Drawable> request = this.glideRequests.load(model);
                if (requestOptions!=null) request.apply(requestOptions);
                return request;
            }
        }

    }


    /**
     * Each overload binds the loader to one lifecycle owner through GlideApp.with. If that call
     * throws, the error is reported and a loader with null requests is returned, so callers always
     * get a usable instance that resolves requests per view.
     */
    public static final class Factory {

        public static ImageLoader with(Context context) {
            try {
                GlideRequests request = GlideApp.with(context);
                return new ImageLoader(request);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }

        public static ImageLoader with(Activity activity) {
            try {

                GlideRequests request = GlideApp.with(activity);

                return new ImageLoader(request);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }

        public static ImageLoader with(FragmentActivity activity) {
            try {

                GlideRequests request = GlideApp.with(activity);

                return new ImageLoader(request);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }

        public static ImageLoader with(Fragment fragment) {
            try {

                GlideRequests request = GlideApp.with(fragment);

                return new ImageLoader(request);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }


        public static ImageLoader with(android.support.v4.app.Fragment fragment) {
            try {

                return new ImageLoader(GlideApp.with(fragment));
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }


        public static ImageLoader with(View view) {
            try {

                GlideRequests request = GlideApp.with(view);

                return new ImageLoader(request);
            } catch (Exception e) {
                e.printStackTrace();
                reportError(e);
                return new ImageLoader((GlideRequests) null);
            }
        }
    }

    /**
     * Holds the view weakly, so the pending network call does not keep it alive. The constructor
     * only builds the task; start runs it. The etag becomes the cache signature, so a changed
     * avatar at an unchanged URL gets a new cache key.
     */
    private static final class AvatarEtagLoader {
        WeakReference<ImageView> viewRef;
        String url;
        int placeholderRes;
        private AbstractInteractor interactor;

        public AvatarEtagLoader(ImageView imageView, String url, int placeholderRes) {
            this.viewRef = new WeakReference<>(imageView);
            this.url = url;
            this.placeholderRes = placeholderRes;
            this.fetchEtag();
        }

        /**
         * Runs on the executor thread. It sends a HEAD request to the URL; appendParams with null
         * params returns the URL unchanged. It then hands the etag to the main thread. An
         * IOException ends the task quietly, and the view keeps whatever it already shows.
         */
        private void fetchEtag() {
            interactor = new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    // HEAD查询
                    final String packUrl = appendParams(AvatarEtagLoader.this.url, null);
                    final Request headReq = new Request.Builder()
                            .url(packUrl)
                            .head()
                            .build();

                    final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(headReq);
                    try {
                        // A missing etag header becomes "0", so all responses without one share
                        // the same signature and cache entry.
                        final String etag = call.execute().header("etag", "0");
                        // The Glide load is posted to the main thread because into(ImageView) must
                        // be called there.
                        this.mMainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    loadWithSignature(etag);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    reportError(e);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }  // Run end
            };
        }

        /**
         * Returns true both for a destroyed Activity and for any context that is not itself an
         * Activity, so views under a wrapped context never receive the avatar.
         */
        private boolean isActivityGone(View imageView) {
            Activity activity = null;
            Context context = imageView.getContext();
            L.d("imageloader", "clz:" + context.getClass().getSimpleName());
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            return activity == null || activity.isDestroyed();
        }

        /**
         * Skips the load if the view has been collected or its activity is gone. Otherwise it
         * loads without animation, with the etag signature, and with defRes for null or failed
         * loads.
         */
        private void loadWithSignature(String realEtag) {
            ImageView imageView = viewRef.get();
            if (null == imageView || isActivityGone(imageView)) {
                L.d("imageloader", "imageview has been gc");
                return;
            } else {
                L.d("imageloader", "try to load");
            }

            GlideApp.with(imageView)
                    .load(GlideUrlFactory.webp(url))
                    .signature(new StringSignature(realEtag))
                    // 关闭动画效果减少资源消耗
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fallback(placeholderRes)
                    .error(placeholderRes)
                    .into(imageView);
        }

        /**
         * 请求地址追加参数
         */
        private String appendParams(String url, Map<String, String> params) {
            if (url == null || params == null || params.isEmpty()) {
                return url;
            }
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.get(key));
            }
            return builder.build().toString();
        }

        /**
         * Must follow construction, because fetchEtag has already built the interactor. Each call
         * submits that same interactor again.
         */
        public void start() {
            ThreadExecutor.getInstance().execute(this.interactor);
        }
    }

    /**
     * canLoad is true only for an Activity that is not destroyed; an application or service
     * context gives false.
     */
    public static final class Preconditions {
        public static boolean canLoad(Context context) {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            return null != activity && !activity.isDestroyed();
        }
    }
}
