/*
 * Signs JSON parameters. The top-level keys are sorted by a TreeMap, each key and its string value
 * are joined between two copies of a shared secret, and the MD5 of the result is upper-cased. The
 * singleton has no instance fields.
 */
package com.zenderen.android.http;

import com.zenderen.android.log.L;
import com.zenderen.android.util.Md5;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给 H5 页面的参数签名，规则与 {@link CommonHeaderInterceptor} 的请求签名相同：
 * 参数按名称排序后拼成 secret + key1value1key2value2... + secret，取 MD5 的大写
 */
public class HttpSign {
    private static final String TAG = "HttpSign";
    private static final HttpSign instance = new HttpSign();

    private HttpSign() {
    }

    public static HttpSign getInstance() {
        return instance;
    }

    /**
     * @param data json 对象形式的参数
     */
    public String generateSign(String data) {
        TreeMap<String, String> params = new TreeMap<>();
        try {
            JSONObject object = new JSONObject(data);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives nested values and numbers in text form, e.g. {"b":2,"a":"x"}
                // yields a=x, then b=2.
                params.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            L.e(TAG, "generateSign: data is not a json object: " + data);
        }
        StringBuilder builder = new StringBuilder();
        builder.append(CommonHeaderInterceptor.secret);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        builder.append(CommonHeaderInterceptor.secret);
        return Md5.calculateMD5(builder.toString()).toUpperCase();
    }
}
