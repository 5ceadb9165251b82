/*
 * Defines request objects that produce a flat parameter map, and a reflective helper that builds
 * such a map from fields marked with ApiParam. The helper walks the class and its superclasses up
 * to Object, skips static and unmarked fields, and turns each value into text with String.valueOf.
 */
package com.zenderen.android.http;

import android.text.TextUtils;

import com.zenderen.android.log.L;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数对象：用 {@link ApiParam} 标注的字段组成请求参数
 */
public interface IRequestDto {

    Map<String, String> toRequestParams();

    class Helper {
        private static final String TAG = "IRequestDto";

        /**
         * 读取 dto 中带 {@link ApiParam} 的字段：参数名取 name，没有时取字段名；
         * {@link ParamState#Optional} 的字段为 null 时不放入
         */
        public static Map<String, String> transform(Object dto) {
            Map<String, String> params = new HashMap<>();
            if (dto == null) {
                return params;
            }
            // Subclass fields are visited first, so a superclass field mapped to the same
            // parameter name overwrites the subclass value in the map.
            for (Class<?> clazz = dto.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    ApiParam apiParam = field.getAnnotation(ApiParam.class);
                    if (apiParam == null || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    String name = TextUtils.isEmpty(apiParam.name()) ? field.getName() : apiParam.name();
                    try {
                        field.setAccessible(true);
                        Object value = field.get(dto);
                        // A null value in a Necessary field is still put, as the text "null",
                        // because String.valueOf gives that for a null object.
                        if (value == null && apiParam.state() == ParamState.Optional) {
                            continue;
                        }
                        params.put(name, String.valueOf(value));
                    } catch (IllegalAccessException e) {
                        L.e(TAG, "read field " + name + " failed", e);
                    }
                }
            }
            return params;
        }
    }
}
