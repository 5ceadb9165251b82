/*
 * Sends analytics events to the server. Each upData overload builds one BuriedPointEntity from the
 * cached device fields plus event, user id, related id and type. It serializes the list with Gson
 * and posts it through WebApi.BuriedPoint. On error the events are appended to a JSON list kept in
 * preferences, which holds at most the newest 200. The public list overload resends that list and
 * clears the stored copy first.
 */
package com.ralrarix.motorfans.common.utils;

import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.entity.BuriedPointEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.zenderen.android.log.L;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 旧埋点（数据中心）上报：每个事件带上设备信息，经 WebApi.BuriedPoint 上送；
 * 上送失败的事件存进 SharedPreferences 的 "BURIED_POINT"，下次启动时由启动页再次上送。
 */
public class BuriedPointUtil {

    private static final String TAG = "BuriedPointUtil";
    private static final String KEY_HISTORY = "BURIED_POINT";
    /**
     * 本地最多留存的失败事件数
     */
    private static final int MAX_HISTORY = 200;

    private BuriedPointUtil() {
    }

    /**
     * Uses the current user's uid from IUserInfoHolder, with empty related id and type.
     */
    public static void upData(int event) {
        upData(String.valueOf(event), String.valueOf(IUserInfoHolder.userInfo.getUid()), "", "");
    }

    public static void upData(int event, int uid, String relatedId, String type) {
        upData(String.valueOf(event), String.valueOf(uid), relatedId, type);
    }

    public static void upData(int event, String relatedId, String type) {
        upData(String.valueOf(event), relatedId, type);
    }

    public static void upData(String event, String relatedId, String type) {
        upData(event, String.valueOf(IUserInfoHolder.userInfo.getUid()), relatedId, type);
    }

    private static void upData(String event, String uid, String relatedId, String type) {
        // newEvent is called on the fresh copy from deviceInfo, not on MyApplication.buriedPoint
        // itself.
        upData(Collections.singletonList(deviceInfo().newEvent(event, uid, relatedId, type)), false);
    }

    /**
     * 启动页填入 MyApplication.buriedPoint 的设备信息
     */
    private static BuriedPointEntity deviceInfo() {
        BuriedPointEntity base = new BuriedPointEntity();
        // If buriedPoint has not been filled yet, the event goes out with the entity's default
        // device fields.
        if (MyApplication.buriedPoint != null) {
            base.deviceId = MyApplication.buriedPoint.deviceId;
            base.model = MyApplication.buriedPoint.model;
            base.pkg = MyApplication.buriedPoint.pkg;
            base.netEnv = MyApplication.buriedPoint.netEnv;
            base.client = MyApplication.buriedPoint.client;
        }
        return base;
    }

    /**
     * 上送之前失败留存的事件，成功后清空留存
     */
    public static void upData(List<BuriedPointEntity> history) {
        upData(history, true);
    }

    private static void upData(final List<BuriedPointEntity> events, final boolean fromHistory) {
        // Null or empty lists send nothing, and when resending history they leave the stored copy
        // untouched.
        if (events == null || events.isEmpty()) {
            return;
        }
        if (fromHistory) {
            // History is cleared before sending, so a failed resend writes these same events back
            // through keepHistory instead of doubling them.
            SharePrefrenceUtil.getInstance().keep(KEY_HISTORY, "");
        }
        String params = Utility.getGson().toJson(events);
        L.d(TAG, "upData: " + params);
        WebApi.BuriedPoint(params, new MyCallBack() {
            @Override
            public void onSuccess(String response) {
                L.d(TAG, "upData success, count=" + events.size());
            }

            @Override
            public void onError(int errorType, String error) {
                L.e(TAG, "upData failed: " + error);
                // keepHistory is synchronized, so two failed sends can't overwrite each other's
                // read-append-write of the stored list.
                keepHistory(events);
            }
        });
    }

    private static synchronized void keepHistory(List<BuriedPointEntity> events) {
        List<BuriedPointEntity> all = new ArrayList<>();
        String json = SharePrefrenceUtil.getInstance().read(KEY_HISTORY, "");
        if (json != null && json.length() > 0) {
            try {
                List<BuriedPointEntity> old = Utility.getGson().fromJson(json,
                        new TypeToken<ArrayList<BuriedPointEntity>>() {
                        }.getType());
                if (old != null) {
                    all.addAll(old);
                }
            } catch (Exception e) {
                // Unreadable stored JSON is logged and discarded, so the new events still get
                // saved.
                L.e(TAG, "bad history: " + e.getMessage());
            }
        }
        all.addAll(events);
        // The oldest entries go first. For example, 195 stored plus 10 failed makes 205, and
        // removing the first 5 leaves 200.
        while (all.size() > MAX_HISTORY) {
            all.remove(0);
        }
        SharePrefrenceUtil.getInstance().keep(KEY_HISTORY, Utility.getGson().toJson(all));
    }
}
