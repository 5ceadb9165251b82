/*
 * Acts as a screenless hop for push-notification taps: on resume it takes the push payload from
 * the launching intent, reports the message status and opens the target screen, then finishes. The
 * payload arrives either as JSON in the JMessageExtra extra, whose n_extras field holds it, or
 * directly as the extraMap string set by newInstance. Any parse or routing exception is printed
 * and the activity finishes.
 */
package com.ralrarix.motorfans.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zenderen.android.log.L;
import com.zenderen.android.util.GsonUtil;
import com.ralrarix.motorfans.data.push.entity.PushResultEntity;
import com.ralrarix.motorfans.data.push.helper.UpdateMsgStatusController;
import com.ralrarix.motorfans.util.IntentUtil;

import org.json.JSONObject;

/**
 * 处理PUSH点击跳转的activity
 */
public class MotorPushActivity extends AppCompatActivity {

    public static final String TAG = "MotorPushActivity";
    /**
     * oppo通道跳转activity获取的key
     */
    public static final String JPUSH_OPPO_RESULT_EXTRAS_KEY = "n_extras";
    public static final String JPUSH_OPPO_INTENT_EXTRAS = "JMessageExtra";
    /**
     * 自定义跳转activity获取的key
     */
    public static final String INTENT_MAP_NAME = "extraMap";


    /**
     *  关键字段如下：{@link PushResultEntity}
     * @param context
     * @param extraMap
     */
    public static void newInstance(Context context, String extraMap) {
        Intent intent = new Intent(context, MotorPushActivity.class);
        // NEW_TASK lets callers start it from a non-activity context, such as a receiver or
        // service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_MAP_NAME, extraMap);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String oppStr = "";
        String extraMap = "";
        try {
            Bundle extras = getIntent().getExtras();
            // A missing extras bundle throws here and lands in the catch, which finishes the
            // activity.
            oppStr = extras.getString(JPUSH_OPPO_INTENT_EXTRAS);
            extraMap = getIntent().getStringExtra(INTENT_MAP_NAME);
            L.d(TAG, "oppStr : " + oppStr);
            L.d(TAG, "extraMap: " + extraMap);
            // A non-empty wrapped payload takes precedence; otherwise the extraMap extra is used,
            // and handlePushExtras only logs it if it is empty.
            if (TextUtils.isEmpty(oppStr)) {
                handlePushExtras(extraMap);
            } else {
                JSONObject jsonObject = new JSONObject(oppStr);
                String extra = jsonObject.getString(JPUSH_OPPO_RESULT_EXTRAS_KEY);
                handlePushExtras(extra);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * 解析PUSH数据，更新消息状态并跳转
     * @param extraMap
     */
    private void handlePushExtras(String extraMap) {
        try {
            if (getIntent() != null) {
                if (!TextUtils.isEmpty(extraMap)) {
                    Log.d(TAG, extraMap);

                    // The status update runs before routing, using the parsed user id, notify id
                    // and notify type.
                    PushResultEntity result = GsonUtil.fromJson(extraMap,PushResultEntity.class);

                    UpdateMsgStatusController.getInstance().updateMsgStatus(result.getUserId(),result.getNotifyId(),result.getNotifyType());

                    // Without a msgListType the whole entity drives routing; with one, only that
                    // list type is passed, with an empty first argument.
                    if (TextUtils.isEmpty(result.getMsgListType())) {
                        IntentUtil.toIntent(this, result);
                    }else {
                        IntentUtil.toIntent(this, "", result.getMsgListType());
                    }

                }else{
                    Log.d(TAG, "data is null");
                }
                // Finishes on every path, including an empty payload, so the activity never stays
                // on screen.
                finish();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
