/*
 * Wraps the JPush SDK behind a lazily created singleton. init starts the SDK and enables SDK debug
 * logging only in debuggable builds; the remaining methods bind or remove the user alias and stop
 * or resume push delivery.
 */
package com.ralrarix.motorfans.data.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;

/**
 * 极光推送，管理类
 */

public class JPushManager {
    private static JPushManager instance;

    public static JPushManager getInstance() {
        if (instance == null) {
            synchronized (JPushManager.class) {
                if (instance == null) {
                    instance = new JPushManager();
                }
            }
        }
        return instance;
    }

    public static final String TAG = "jpush";

    public void init(Context context) {
        if(AppUtil.isDebuggable()){
            JPushInterface.setDebugMode(true);
        }
        JPushInterface.init(context);
    }

    //用于关联用户
    public static final int SEQUENCE_UID = 1002;

    /**
     * The sequence is passed through to JPush, which returns it with the alias operation's result
     * so the caller can match the two; SEQUENCE_UID is the value for linking a user.
     */
    public void setAlias(Context context, int sequence, String alias) {
        L.d(TAG, "执行setAlias ，alias为：" + alias);
        JPushInterface.setAlias(context, sequence, alias);
    }

    public void deleteAlias(Context context, int sequence) {
        L.d(TAG, "执行deleteAlias");
        JPushInterface.deleteAlias(context, sequence);
    }

    public void stopJpush(Context context) {
        JPushInterface.stopPush(context);
    }

    public void openJpush(Context context) {
        // Resumes only when delivery is currently stopped, so calling this while push is active
        // does nothing.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }
}
