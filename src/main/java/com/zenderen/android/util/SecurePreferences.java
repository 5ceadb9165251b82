/*
 * Lazily creates one process-wide wrapper around a private SharedPreferences file, built from
 * ApplicationContext.getApplicationContext(), and reads and writes boolean flags in it.
 */
package com.zenderen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内部使用的偏好设置，只对本应用可见
 */
public class SecurePreferences {
    private static final String PREFERENCES_NAME = "secure_preferences";
    /**
     * volatile makes the double-checked lock in getInstance see a fully built object. The second
     * null check inside the lock stops two threads that both saw null from creating two instances.
     */
    private static volatile SecurePreferences instance;

    private final SharedPreferences preferences;

    private SecurePreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SecurePreferences getInstance() {
        if (instance == null) {
            synchronized (SecurePreferences.class) {
                if (instance == null) {
                    instance = new SecurePreferences(ApplicationContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @return 保存的值，没有时为 false
     */
    public boolean getBoolean(String key) {
        // A missing key and a stored false both read as false.
        return preferences.getBoolean(key, false);
    }

    public void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
