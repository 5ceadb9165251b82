/*
 * Shows a push notification as a pop view over the attached activity when a broadcast with the
 * matching action and a PushResultEntity extra arrives. Only one pop view is tracked: a new one
 * dismisses the previous one, and detaching the activity dismisses it as well.
 */
package com.ralrarix.motorfans.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenderen.android.constant.C;
import com.ralrarix.motorfans.data.push.entity.PushResultEntity;
import com.ralrarix.motorfans.view.NotificationPopView;

public class NotificationReceiver extends BroadcastReceiver implements NotificationPopView.DismissListener {

    public static final String EXTRA_ITEM = "EXTRA_ITEM";

    private Activity activity;

    private NotificationPopView popView;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored unless the action matches and the attached activity exists and
        // is neither finishing nor destroyed.
        if (null != intent &&
                C.constant.intent_filter_action_show_notification.equals(intent.getAction()) &&
                isActive()) {

            // The cast assumes EXTRA_ITEM holds a PushResultEntity; a missing extra gives null and
            // nothing is shown.
            PushResultEntity data = (PushResultEntity) intent.getSerializableExtra(EXTRA_ITEM);

            if (null != data) {
                dismissPopView();
                popView = new NotificationPopView(activity, this);
                popView.setPushData(data, activity);
            }
        }
    }

    public boolean isActive() {
        return null != activity &&
                !activity.isDestroyed() &&
                !activity.isFinishing();
    }

    public void attachActivity(Activity hostActivity) {
        this.activity = hostActivity;
    }

    public void detachActivity(Activity hostActivity) {
        // Only the activity currently attached is cleared, so a late detach from an earlier
        // activity leaves a newer one in place.
        if (hostActivity == this.activity) {
            this.activity = null;
            dismissPopView();
        }
    }

    @Override
    public void onDismiss(NotificationPopView view) {
        // A callback from a pop view that was already replaced must not clear the reference to the
        // newer one.
        if (popView == view) {
            popView = null;
        }
    }

    private void dismissPopView() {
        if (null != popView) {
            popView.dismiss();
            popView = null;
        }
    }
}
