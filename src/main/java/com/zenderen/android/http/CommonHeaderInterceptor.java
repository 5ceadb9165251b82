/*
 * Adds shared headers and a request signature to outgoing OkHttp calls while the network is
 * available. A static block loads a key from the keystore, or creates and saves one, under a name
 * hashed from the package name, and uses it to decrypt the signing secret once per class load.
 * intercept gathers the parameters to sign into a sorted TreeMap: URL query parameters, form
 * fields, or form-data parts unwrapped from a CountingRequestBody. generateSign turns that map
 * into the "sign" header. The token and channel are static, so every instance shares them.
 */
package com.zenderen.android.http;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.EncryptHelper;
import com.zenderen.android.util.Md5;
import com.zenderen.android.util.NetworkUtil;
import com.zenderen.secret.Secret;
import com.milero.log.util.MemoryUtil;
import com.zhy.http.okhttp.request.CountingRequestBody;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Set;
import java.util.TreeMap;

import javax.crypto.SecretKey;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class CommonHeaderInterceptor implements okhttp3.Interceptor {
    public CommonHeaderInterceptor() {
    }

    /**
     * Set once by the static block; it stays null if loading the key or decrypting fails.
     */
    static String secret;
    static SecretKey savedKey;

    static {
        // A stored key is reused when one is found. Otherwise a key is built from
        // Secret.getSecretKey() and saved, so later launches load that same key. Any exception is
        // only printed, so class loading still succeeds.
        try {
            String charsSortedCommaStr = ApplicationContext.getApplicationContext().getPackageName();
            String saveName = EncryptHelper.hashKeyName(charsSortedCommaStr);
            savedKey = EncryptHelper.loadKeyFromKeystore(saveName, null, null);
            if (savedKey == null) {
                savedKey = EncryptHelper.AesHelper.getKey(Secret.getSecretKey());
                EncryptHelper.saveKeyInKeystore(null, null, saveName, savedKey);
            }

            if (TextUtils.isEmpty(secret)) {
                secret = getSecret(savedKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CommonHeaderInterceptor(String token) {
        this.token = token;
    }

    /**
     * Returns null on any decryption failure, so the static block can go on.
     */
    private static String getSecret(SecretKey savedKey) {
        try {
            return EncryptHelper.AesHelper.decrypt(Secret.getHttpSignSecret(), savedKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static final String TAG = "CommonHeaderInterceptor";

    /**
     * 签名的参数
     */
    private static final String PARAM_SIGN = "sign";
    private static final String HEADER_VERSION = "version";
    private static final String HEADER_BUNDLE_ID = "bundleId";
    private static final String HEADER_CHANNEL = "channel";
    private static final String HEADER_OS = "os";
    private static final String HEADER_PLATFORM = "platform";
    private static final String HEADER_TIMESTAMP = "timestamp";
    private static final String HEADER_DEVICEID = "deviceId";
    private static final String HEADER_TOKEN = "token";
    /**
     * intercept uses only toString(), so setChannel can accept any object whose text is the
     * channel name.
     */
    @NonNull
    private static Object channel = new Object() {
        @Override
        public String toString() {
            return "local";
        }
    };
    /**
     * Static field: setToken or the token constructor on any instance changes the header for all
     * instances.
     */
    private static String token;

    //去掉res服务器响应
    private static final String EXCLUDED_HOST_NAME = "res.assets.example";
    //去掉非业务逻辑接口
    private static final String EXCLUDED_PARAM_KEY = "action";

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With no network, the request goes through unchanged, with no headers and no sign.
        if (!NetworkUtil.netIsAvailable(ApplicationContext.getApplicationContext())) {
            return chain.proceed(request);
        }
        RequestBody body = null;
        boolean hasBody = false;
        body = request.body();
        hasBody = body != null;
        TreeMap<String, String> treeMap = new TreeMap<>();

        Request.Builder build = request.newBuilder();
        // header() replaces any token header already present instead of adding a second one.
        if (!TextUtils.isEmpty(token)) {
            build.header(HEADER_TOKEN, token);
        }

        String version = CommonUtil.getVersion(ApplicationContext.getApplicationContext());
        // Debuggable builds send only the part before the first "_", so "2.3.1_debug" becomes
        // "2.3.1".
        if (AppUtil.isDebuggable()) {
            version = version.split("_")[0];
        }
        String timestamp = System.currentTimeMillis() + "";
        // The timestamp is both sent as a header and put into the signed map, so the sign differs
        // between requests.
        treeMap.put(HEADER_TIMESTAMP, timestamp);
        // Channel text and package name are joined by "+" and then URL-encoded, so "local+com.x"
        // becomes "local%2Bcom.x". Any CR or LF is then stripped so the header value stays valid.
        String encodedChannel = URLEncoder.encode(channel.toString() + "+" + ApplicationContext.application.getPackageName(), Charset.defaultCharset().name());
        if (encodedChannel != null) {
            encodedChannel = encodedChannel.replaceAll("\r", "").replaceAll("\n", "");
        } else {
            encodedChannel = "";
        }
        build.addHeader(CommonHeaderInterceptor.HEADER_DEVICEID, MemoryUtil.getImei(ApplicationContext.getApplicationContext()))
                .addHeader(CommonHeaderInterceptor.HEADER_PLATFORM, "1")
                .addHeader(CommonHeaderInterceptor.HEADER_VERSION, version)
                .addHeader(CommonHeaderInterceptor.HEADER_OS, URLEncoder.encode(Build.MODEL, "UTF-8"))
                .addHeader(CommonHeaderInterceptor.HEADER_CHANNEL, encodedChannel)
                .addHeader(CommonHeaderInterceptor.HEADER_TIMESTAMP, timestamp)
                .addHeader(CommonHeaderInterceptor.HEADER_BUNDLE_ID, ApplicationContext.application.getPackageName())
        ;
        // A GET that carries a body gets the headers but no sign.
        if (TextUtils.equals("GET", request.method())) {
            if (!hasBody)
                buildNormalRequest(request, treeMap, build);
        } else if (TextUtils.equals("POST", request.method())) {
            // A POST without a body gets the headers but no sign.
            if (!hasBody) return chain.proceed(build.build());
            if (body instanceof FormBody) {
                buildFormRequest(body, treeMap, build);
            } else if (body instanceof MultipartBody) {
                // multipart bodies are sent without a sign
            } else if (TextUtils.isEmpty(bodyToString(body))) {
                // An empty body is signed like a GET, from the URL query parameters.
                buildNormalRequest(request, treeMap, build);
            } else if (body instanceof CountingRequestBody) {
                // The wrapped body is read by reflection through a field named "delegate". If that
                // field is missing or can't be accessed, the exception is printed and the request
                // goes out with headers but no sign.
                Class<? extends RequestBody> countingRequestBodyClass = body.getClass();
                try {
                    Field delegateField = countingRequestBodyClass.getDeclaredField("delegate");
                    delegateField.setAccessible(true);
                    Object delegate = delegateField.get(body);
                    if (delegate instanceof FormBody)
                        buildFormRequest((FormBody) delegate, treeMap, build);
                    else if (delegate instanceof MultipartBody) {
                        MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        MultipartBody delegate1 = (MultipartBody) delegate;
                        String s = delegate1.contentType().toString();
                        // Only form-data multiparts add fields. For any other multipart the sign
                        // covers just the timestamp.
                        if (s.contains(MultipartBody.FORM.toString())) {
                            for (int i = 0; i < delegate1.parts().size(); i++) {
                                MultipartBody.Part part = delegate1.parts().get(i);
                                if (part.headers() != null && !TextUtils.isEmpty(part.headers().toString())) {
                                    // Parts whose header text contains "file" are skipped, so
                                    // upload contents are never read into the sign.
                                    if (!part.headers().toString().contains("file")) {
                                        part.headers().toMultimap();
                                        // The field name comes from the header text with the
                                        // prefix, quotes and newlines removed, so
                                        // Content-Disposition: form-data; name="age" gives age.
                                        // The value is the part body read as UTF-8.
                                        String s1 = part.headers().toString().replace("Content-Disposition: form-data; name=", "");
                                        if (!TextUtils.isEmpty(s1))
                                            treeMap.put(s1.replace("\"", "").replace("\n", ""), bodyToString(part.body()));
                                    }
                                }
                                requestBodyBuilder.addPart(part);
                            }
                        }
                        String generatedSign = generateSign(treeMap);
                        build.addHeader(PARAM_SIGN, generatedSign);
                    } else {
                        // Any other wrapped body is signed from the URL query parameters.
                        buildNormalRequest(request, treeMap, build);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only headers were changed; the original URL and body are sent as they were.
        Request newRequest = build.build();
        return chain.proceed(newRequest);
    }

    private void buildNormalRequest(Request request, TreeMap<String, String> treeMap, Request.Builder build) {
        String urlString = request.url().url().toString();
        // The host check is a substring test on the full URL, so the excluded name anywhere in the
        // URL, including the query, skips signing.
        if (urlString == null) return;
        if (!urlString.contains(EXCLUDED_HOST_NAME)) {
            createParamsMap(request, treeMap);
            String generatedSign = generateSign(treeMap);
            build.addHeader(PARAM_SIGN, generatedSign);
        }
    }

    private void buildFormRequest(RequestBody body, TreeMap<String, String> treeMap, Request.Builder build) {
        createFormMap((FormBody) body, treeMap);
        String generatedSign = generateSign(treeMap);
        build.addHeader(PARAM_SIGN, generatedSign);
    }

    @NonNull
    private String generateSign(TreeMap<String, String> treeMap) {
        // Builds secret, then each key followed by its value in ascending key order, then secret
        // again. For secret S and map {a=1, timestamp=9} this gives "Sa1timestamp9S", whose MD5 is
        // upper-cased.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(secret);
        Set<String> strings = treeMap.navigableKeySet();
        for (String key : strings) {
            String val = treeMap.get(key);
            stringBuilder.append(key);
            stringBuilder.append(val);
        }
        stringBuilder.append(secret);
        String generatedSign = Md5.calculateMD5(stringBuilder.toString()).toUpperCase();
        L.d(TAG, "sign-->" + generatedSign);
        return generatedSign;
    }

    private void createFormMap(FormBody body, TreeMap<String, String> paramsMap) {
        for (int i = 0; i < body.size(); i++) {
            String name = body.name(i);
            if (TextUtils.isEmpty(name) || EXCLUDED_PARAM_KEY.equals(name)) continue;
            String value = body.value(i);
            // Form values that are empty or longer than 50 characters are left out, so a value of
            // exactly 50 is kept. A repeated name keeps its last value.
            if (TextUtils.isEmpty(value) || value.length() > 50) continue;
            paramsMap.put(name, value);
        }
    }

    private void createNewRequestUrl(Request request, String generatedSign, Request.Builder build) {
        if (request.url() == null) return;
        HttpUrl url = request.url();
        if (url.url() == null) return;
        String oriUrl = url.url().toString();
        String newUrl;
        // The sign is added as a query parameter, joined with "&" if the URL already has a query
        // and with "?" if not.
        if (oriUrl.contains("?"))
            newUrl = TextUtils.concat(oriUrl, "&", PARAM_SIGN, "=", generatedSign).toString();
        else
            newUrl = TextUtils.concat(oriUrl, "?", PARAM_SIGN, "=", generatedSign).toString();
        url = HttpUrl.parse(newUrl);
        build.url(url);
    }

    /**
     * 将请求的参数放入TreeMap中，以备生成签名使用
     *
     * @param request
     * @param paramsMap
     */
    private void createParamsMap(Request request, TreeMap<String, String> paramsMap) {
        HttpUrl url = request.url();
        // queryParameter returns only the first value of a repeated name. Values of 50 or more
        // characters are left out, unlike the form path, which keeps exactly 50.
        Set<String> names = url.queryParameterNames();
        for (String name : names) {
            if (TextUtils.isEmpty(name) || EXCLUDED_PARAM_KEY.equals(name)) continue;
            String value = url.queryParameter(name);
            if (TextUtils.isEmpty(value) || value.length() >= 50) continue;
            paramsMap.put(name, value);
        }
    }

    private String bodyToString(RequestBody body) {
        try {
            // The body is written into an in-memory buffer and read back as UTF-8 text. A null
            // body or an IOException gives "".
            Buffer requestBuffer = new Buffer();
            if (body != null)
                body.writeTo(requestBuffer);
            else return "";
            return requestBuffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

    private RequestBody createFormRequestBody(RequestBody body, String name, String value) {
        FormBody build = new FormBody.Builder().add(name, value).build();
        String original = bodyToString(body);
        String appended = bodyToString(build);
        // The "&" is added only if the original body has text, so "a=1" plus sign=X gives
        // "a=1&sign=X", and an empty body gives "sign=X". The original content type is kept.
        String concat = original + (original.length() > 0 ? "&" : "") + appended;
        return RequestBody.create(body.contentType(), concat);
    }

    public void setChannel(Object channel) {
        // Null brings back the default channel, whose text is "local".
        if (channel == null) {
            CommonHeaderInterceptor.channel = new Object() {
                @Override
                public String toString() {
                    return "local";
                }
            };
        } else CommonHeaderInterceptor.channel = channel;
    }
}
