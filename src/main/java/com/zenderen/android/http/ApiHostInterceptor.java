/*
 * Rewrites every outgoing request to the scheme, host and port taken from a system property,
 * keeping path and query. When the property is unset, blank or can't be parsed, the request passes
 * through unchanged.
 */
package com.zenderen.android.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 接口地址设置：系统属性 motorfans.api.host（例如 http://127.0.0.1:8123）有值时，
 * 请求改发到该地址的 scheme、host 和端口，路径和参数不变；没有设置时按代码里的地址请求
 */
public class ApiHostInterceptor implements Interceptor {
    public static final String PROPERTY_API_HOST = "motorfans.api.host";

    public static final ApiHostInterceptor INSTANCE = new ApiHostInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read again on each request, so changing it takes effect on the next call
        // without rebuilding the client.
        HttpUrl target = apiHost();
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /**
     * @return 设置的接口地址，未设置或无法解析时为 null
     */
    public static HttpUrl apiHost() {
        String host = System.getProperty(PROPERTY_API_HOST);
        if (host == null || host.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(host.trim());
    }
}
