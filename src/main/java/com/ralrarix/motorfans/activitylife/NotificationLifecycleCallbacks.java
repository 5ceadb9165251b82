/*
 * Keeps one shared NotificationReceiver registered with LocalBroadcastManager, for the
 * show-notification action, only while a non-ignored activity is resumed. The receiver is attached
 * to that activity.
 */
package com.ralrarix.motorfans.activitylife;

import android.app.Activity;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.zenderen.android.constant.C;
import com.ralrarix.motorfans.common.NotificationReceiver;

public class NotificationLifecycleCallbacks extends BaseActivityLifecycleCallbacks {
    /**
     * One instance serves every activity. Each resume registers it and the matching pause
     * unregisters it, so the registration follows the foreground activity.
     */
    private NotificationReceiver notificationReceiver = new NotificationReceiver() ;


    @Override
    public void onActivityResumed(Activity activity) {
        if (!isIgnored(activity)) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(C.constant.intent_filter_action_show_notification);
            LocalBroadcastManager.getInstance(activity).registerReceiver(notificationReceiver, intentFilter);
            notificationReceiver.attachActivity(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!isIgnored(activity)) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(notificationReceiver);
        }
        // Detach runs for ignored activities as well, outside the isIgnored check.
        notificationReceiver.detachActivity(activity);
    }
}
