/*
 * Stand-in for Umeng analytics (com.umeng.analytics), written for this project from its callers;
 * not the SDK's own code. No analytics service exists here: events are recorded nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Counts events for the analytics service.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    /**
     * Sends a caught error to the service's error statistics.
     */
    public static void reportError(Context context, Throwable error) {
    }
}
