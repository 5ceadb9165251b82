/*
 * Tells whether the system lets this app post notifications.
 */
package com.ralrarix.motorfans.data.push.helper;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 推送相关的系统状态
 */
public class PushUtil {

    /**
     * @return 系统设置里是否允许本应用发通知
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
