/*
 * Wraps one private SharedPreferences file behind a lazily created singleton built from the
 * application context. keep picks the typed put from the value's runtime class, turns null into a
 * removal and stores anything else as its String.valueOf, then writes with apply. read returns
 * whatever was stored and converts a non-String value to String only when the default is a String.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenderen.android.util.ApplicationContext;

/**
 * 应用的 SharedPreferences 读写。值按默认值/存入值的类型读写（String、Boolean、Integer、Long、Float），
 * 默认值为 null 时按 String 读。
 */
public class SharePrefrenceUtil {

    private static final String SP_NAME = "motorfans_sp";
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharePrefrenceUtil instance;

    private final SharedPreferences sp;

    private SharePrefrenceUtil(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharePrefrenceUtil getInstance() {
        if (instance == null) {
            synchronized (SharePrefrenceUtil.class) {
                if (instance == null) {
                    instance = new SharePrefrenceUtil(ApplicationContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void keep(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        editor.apply();
    }

    /**
     * 读出 key 的值；没有时返回 defaultValue。存入类型与默认值类型不一致时按存入的值返回。
     */
    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value = sp.getAll().get(key);
        if (defaultValue instanceof String && value != null && !(value instanceof String)) {
            // For example, a stored Integer 5 read with default "" returns "5".
            return (T) String.valueOf(value);
        }
        return (T) value;
    }
}
