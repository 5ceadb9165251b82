/*
 * Records a Umeng analytics event that carries the current time as one attribute.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;

import com.ralrarix.motorfans.common.ui.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgentUtil {
    /**
     * The attribute name is the caller's key and its value is StringUtil.getTime().
     */
    public static void mobclickEvent(Context context,String key , String eventId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, StringUtil.getTime());
        MobclickAgent.onEvent(context, eventId, map);
    }
}
