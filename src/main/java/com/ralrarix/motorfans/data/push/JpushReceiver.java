/*
 * Receives JPush broadcasts and routes them by action. Custom messages become either a
 * notification or an in-app broadcast, and taps on a notification open MotorPushActivity with the
 * extra JSON. Registration, arrival, rich-push and connection events are only logged. onReceive
 * wraps all handling in a single try/catch, so a failure in any branch is logged and the receiver
 * returns normally.
 */
package com.ralrarix.motorfans.data.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.zenderen.android.constant.C;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.data.push.entity.PushResultEntity;
import com.ralrarix.motorfans.message.MotorPushActivity;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 极光推送器
 * <p>
 */

public class JpushReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "JPUSH_MYRECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // describeBundle runs before the action checks, so a null extras bundle throws here
            // and ends in the catch below.
            L.d(LOG_TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + describeBundle(bundle));
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                L.d(LOG_TAG, "[JpushReceiver] 接收Registration Id : " + regId);
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                L.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // Only custom messages reach showPushNotification; notifications that JPush shows
                // itself are just logged by the next branch.
                showPushNotification(context, bundle);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                L.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                L.d(LOG_TAG, "[JpushReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                L.d(LOG_TAG, "[JpushReceiver] 用户点击打开了通知");
                openPushActivity(context, bundle);
            }else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                L.d(LOG_TAG, "[JpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
            }else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                L.w(LOG_TAG, "[JpushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                L.d(LOG_TAG, "[JpushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            L.e(LOG_TAG, "[JpushReceiver] onReceive error: " + e);
            e.printStackTrace();
        }
    }

    private void openPushActivity(Context context, Bundle bundle) {
        // Bundle keys are unique, so the loop acts at most once, on the EXTRA_EXTRA key, and
        // ignores all other keys; an empty extra starts nothing.
        Iterator<String> it = bundle.keySet().iterator();
        String myKey;
        while (it.hasNext()) {
            myKey = it.next();
            if (JPushInterface.EXTRA_EXTRA.equals(myKey)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    continue;
                }
                try {
                    String extraMap = bundle.getString(JPushInterface.EXTRA_EXTRA);
                    L.d(LOG_TAG, "收到的推送消息 :" + extraMap);
                    // The raw JSON string is handed over unparsed; an exception from starting the
                    // activity is printed and does not reach onReceive.
                    MotorPushActivity.newInstance(context,extraMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // print all the data in the intent
    private static String describeBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Each value is read with the getter for its known type: the notification id as an int,
        // connection state as a boolean, the extra as JSON expanded into one line per field, and
        // anything else through generic get. For an extra of {"a":"1","b":"2"}, two lines are
        // appended, pairing the extra's key with [a - 1] and [b - 2].
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    L.i(LOG_TAG, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    L.e(LOG_TAG, "Get message extra JSON error!");
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    private void showPushNotification(Context context, Bundle bundle){
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);

        // Without an extra JSON payload the message is dropped, and neither a notification nor a
        // broadcast is produced.
        if(!TextUtils.isEmpty(extras)){
            L.d(LOG_TAG, "解析到的消息扩展字段：" + "标题：" + title + " ,内容" + extras);
            // The push's title and message overwrite the content and contentDesc parsed from the
            // JSON, so both display paths show the push's own text.
            PushResultEntity entity= GsonUtil.fromJson(extras,PushResultEntity.class);
            entity.content = title;
            entity.contentDesc = message;
            // 应用未运行时自行展示通知，否则交给应用内广播处理
            if(!CommonUtil.isAppRunning(context,"com.ralrarix.wanmt")){
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent notificationIntent = new Intent(context, MotorPushActivity.class);
                // Carries the raw extra JSON, the same string openPushActivity hands to
                // MotorPushActivity.newInstance.
                notificationIntent.putExtra("extraMap",extras);
                RemoteViews view=new RemoteViews(context.getPackageName(), R.layout.app_head_up_push_view);
                view.setImageViewResource(R.id.img_icon,R.drawable.ic_notification);
                // Glide scales the remote image to 140 by 140 pixels, center-crops it, then rounds
                // the corners with a 16-pixel radius. The local icon is shown while loading, for a
                // null URL and after a failure.
                RequestOptions options = new RequestOptions()
                        .override(140, 140)
                        .placeholder(R.drawable.ic_notification)
                        .fallback(R.drawable.ic_notification)
                        .error(R.drawable.ic_notification)
                        .transforms(new CenterCrop(),new RoundedCorners(16));
                view.setTextViewText(R.id.tv_title, entity.content);
                view.setTextViewText(R.id.tv_content, entity.contentDesc);
                // The request code is a random value from 0 to 9999 (0.4321 gives 4321), so most
                // notifications get distinct PendingIntents; if two codes collide,
                // FLAG_UPDATE_CURRENT replaces the older intent's extras.
                PendingIntent contentIntent = PendingIntent.getActivity(context,
                        (int) (Math.random() * 10000), notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // 创建通知
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)//通知的左侧图标
                        .setTicker(entity.content)//开始展示（状态栏通知文案）
                        .setCustomContentView(view)
                        .setWhen(System.currentTimeMillis())//指定事件戳
                        .setContent(view)
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)// 点击后，自动在通知栏移除
                        .setShowWhen(true)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
                // 显示通知
                int notifyId = CommonUtil.toInt(entity.getNotifyId());
                // The same notifyId goes to the target and to notify below. When the bitmap
                // arrives, NotificationTarget puts it into img_icon and re-posts under that id,
                // replacing the placeholder version instead of adding a second notification.
                NotificationTarget notificationTarget = new NotificationTarget(
                        context,
                        R.id.img_icon,
                        view,
                        notification,
                        notifyId);
                Glide.with(context.getApplicationContext())
                        .asBitmap()
                        .load(entity.getImgUrl())
                        .apply(options)
                        .into(notificationTarget);
                if(notificationManager!=null){
                    notificationManager.notify(notifyId,notification);
                }
            }else {
                // When the app is running, the entity, already holding the title and message, is
                // sent as a Serializable extra on a local broadcast that only receivers registered
                // in this process can get.
                Intent intent=new Intent(C.constant.intent_filter_action_show_notification);
                intent.putExtra("EXTRA_ITEM",(Serializable) entity);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }
}
