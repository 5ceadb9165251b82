/*
 * Reports an app-start event to Umeng with the current local time attached as a formatted string.
 */
package com.milero.log.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 向友盟统计上报事件
 */
public class UmengUpdateUtil {
    private static final String EVENT_START = "app_start";

    /**
     * 上报一次应用启动，带上启动时间
     */
    public static void updateStart(Context context) {
        Map<String, String> map = new HashMap<>();
        // A new SimpleDateFormat per call avoids sharing one across threads, since that class is
        // not thread-safe; the time uses the device's default time zone.
        map.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        MobclickAgent.onEvent(context, EVENT_START, map);
    }
}
