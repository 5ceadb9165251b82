/*
 * Converts between objects and JSON through two shared Gson instances. gson escapes HTML
 * characters as Gson does by default, while gsonDisableHtml writes them unescaped; Gson instances
 * are thread-safe, so static sharing works.
 */
package com.zenderen.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json 与对象的转换
 */
public class GsonUtil {
    private static final Gson gson = new Gson();
    private static final Gson gsonDisableHtml = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 不转义 html 字符（如 = &lt; &gt; &amp;）
     */
    public static String toJsonDisableHtml(Object object) {
        return gsonDisableHtml.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    /**
     * For generic targets such as List<T>, pass a TypeToken's type here, since the Class overload
     * cannot express type arguments.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
