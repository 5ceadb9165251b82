/*
 * Sets up one shared OkHttp client and sends GET and form POST requests through OkHttpUtils.
 * initOkHttp builds the client with a disk cache, interceptors and timeouts, then registers it
 * with OkHttpUtils, so requests use that setup only after it has run. Relative paths are appended
 * to BASEURL, while the NotBase variants take full URLs. Every callback is wrapped in CallbackWrap
 * before execution.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.NonNull;

import com.zenderen.android.http.ApiHostInterceptor;
import com.zenderen.android.http.CommonHeaderInterceptor;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.CallbackWrap;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class MotorHttpClient {
    public static String BASEURL = "https://api.vendor.example/";
    private static String logTag = "MotorHttpClient";
    /**
     * Replaced by initOkHttp; until then it is a client with default settings.
     */
    private static OkHttpClient client = new OkHttpClient();
    /**
     * Built once at class load with whatever token the user info holds then. Later logins must
     * call changeToken to update it.
     */
    private static final CommonHeaderInterceptor headerInterceptor = new CommonHeaderInterceptor(IUserInfoHolder.userInfo.getToken());
    private static Object channel;

    /**
     * A null tag is logged and reported as a caught exception instead of throwing, and nothing is
     * cancelled.
     */
    public static void cancel(@NonNull Object tag) {
        if (tag == null) {
            Debug.d(logTag, "not allow to use null for tag");
            CrashReport.postCatchedException(new NullPointerException("not allow to use null for tag"));
            return;
        }
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    public static void initOkHttp(Object _channel) {
        // The response cache is capped at 10 * 1024 * 1024 bytes, which is 10 MiB, in a subfolder
        // of the app cache directory.
        Cache cache = new Cache(new File(ApplicationContext.getApplicationContext().getCacheDir() + "/okttpcaches"), 10 * 1024 * 1024);
        channel = _channel;
        headerInterceptor.setChannel(channel);
        // Interceptors run in the order added: cache handling, common headers, then API host. In
        // debug builds the body logger is added last, so it sees the request after the other three
        // have changed it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(new HttpCacheInterceptor())
                .addInterceptor(headerInterceptor)
                .addInterceptor(ApiHostInterceptor.INSTANCE)
                .connectTimeout(1000 * 20L, TimeUnit.MILLISECONDS)
                .readTimeout(1000 * 20, TimeUnit.MILLISECONDS);
        if (AppUtil.isDebuggable()) {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        } else if (CommonUtil.forbidProxy()) {
            builder.proxy(Proxy.NO_PROXY);
        }

        client = builder.build();

        // Requests built through OkHttpUtils below use this client from here on.
        OkHttpUtils.initClient(client);
    }

    /**
     * Changes the token on the shared header interceptor, so later requests carry the new token
     * without rebuilding the client.
     */
    public static void changeToken(String token) {
        if (headerInterceptor != null) {
            headerInterceptor.setToken(token);
        }
    }

    /**
     * The tag lets cancel abort this request later. A null params map adds no query parameters.
     */
    public static void get(String url, Map<String, String> params, @NonNull Object tag, Callback callback) {

        // The url is a path relative to BASEURL; for example, "uic/info/modify" is appended
        // directly, so it must not start with a slash.
        GetBuilder builder = OkHttpUtils.get()
                .tag(tag).url(BASEURL + url);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
            }
        }

        builder.build().execute(wrapCallback(callback));

    }

    public static void get(String url, Map<String, String> params, Callback callback) {

        GetBuilder builder = OkHttpUtils.get().url(BASEURL + url);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
            }
        }

        builder.build().execute(wrapCallback(callback));
    }

    /**
     * Every request's callback goes through CallbackWrap, so all GET and POST variants share its
     * handling.
     */
    private static <T> Callback<T> wrapCallback(Callback<T> callback) {
        return new CallbackWrap<>(callback);
    }


    /**
     * Same as get, but the url must already be absolute.
     */
    public static void getNotBaseUrl(String url, Map<String, String> params, Callback callback) {

        GetBuilder builder = OkHttpUtils.get().url(url);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
            }
        }

        builder.build().execute(wrapCallback(callback));
    }


    /**
     * Sends a multipart POST with no form parameters. When v is non-null, the file goes under form
     * field "file" with k as its file name.
     */
    public static void post(String url, String k, File v, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(BASEURL + url);
        if (v != null) {
            builder.addFile("file", k, v);
        }
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("autherid", "" + IUserInfoHolder.userInfo.getUid());
        builder.build().execute(wrapCallback(callback));

    }

    /**
     * Combines an optional file with form parameters, using the same field name rules as the
     * file-only variant.
     */
    public static void post(String url, String k, File v, Map<String, String> params, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(BASEURL + url);
        if (v != null) {
            builder.addFile("file", k, v);
        }
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("autherid", "" + IUserInfoHolder.userInfo.getUid());

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            // Builds a log line of the parameters in map iteration order; for example, {a=1, b=2}
            // gives "a=1&b=2".
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
            // Drops the trailing "&". An empty map skips this and logs "POST params=" with nothing
            // after it.
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());

            }
            Debug.i(logTag, "POST params=" + sb.toString());
        }

        builder.build().execute(wrapCallback(callback));

    }

    /**
     * Form POST to a path relative to BASEURL, logging the parameters the same way as the file
     * variant.
     */
    public static void post(String url, Map<String, String> params, Callback callback) {

        PostFormBuilder builder = OkHttpUtils.post()
                .url(BASEURL + url);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
                sb.append(key).append("=").append(params.get(key)).append("&");
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            Debug.i(logTag, "POST params=" + sb.toString());
        }

        builder.build().execute(wrapCallback(callback));
    }

    /**
     * Same as post, but the url is used as given, without BASEURL.
     */
    public static void postNotBasUrl(String url, Map<String, String> params, Callback callback) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url(url);

        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParams(key, params.get(key));
                sb.append(key).append("=").append(params.get(key)).append("&");
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            Debug.i(logTag, "POST params=" + sb.toString());
        }
        builder.build().execute(wrapCallback(callback));
    }
}
