/*
 * Converter factory that handles only String request and response bodies as plain UTF-8 text.
 * Returning null for any other type makes Retrofit ask the next registered factory. It must
 * therefore be added before a catch-all converter such as Gson to take effect.
 */
package com.zenderen.android.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * String 类型的请求体和响应体按纯文本转换，其他类型交给后面的 ConverterFactory
 */
public class StringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        // Reads the whole body into memory. Closing in finally releases the body
                        // even when reading fails.
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(String value) throws IOException {
                    // The charset in the media type makes the string encode as UTF-8 whatever the
                    // platform default is.
                    return RequestBody.create(MEDIA_TYPE, value);
                }
            };
        }
        return null;
    }
}
