/*
 * Sends two kinds of requests through HttpRequester, each as a flat map of strings whose "method"
 * entry names the operation and whose URL comes from SdkApiUrls. One is an SDK info report
 * carrying app id, debug flag, device, package and SDK version. The other is an event report
 * naming an SDK, an ad type and an event.
 */
package cn.ixdania.admobgensdk.report;

import android.text.TextUtils;

import cn.ixdania.admobgensdk.biz.device.DeviceInfo;
import cn.ixdania.admobgensdk.common.ADMobGenSDK;
import cn.ixdania.admobgensdk.entity.ADMobGenCommon;
import cn.ixdania.admobgensdk.http.HttpRequester;

import com.ciba.http.listener.HttpListener;

import java.util.HashMap;
import java.util.Map;

public class SdkReporter {

    /**
     * The caller's listener receives the response, and debug is sent as "1" or "0" from
     * isDebugMode.
     */
    public static void reportSdkInfo(boolean isDebugMode, HttpListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "sdkinfo");
        map.put("appid", ADMobGenSDK.instance().getAppId());
        map.put("os", "1");
        map.put("debug", isDebugMode ? "1" : "0");
        map.put("v", "2");

        map.put("device", DeviceInfo.getInstance().getDevice());
        map.put("package", DeviceInfo.getInstance().getPackageName());
        map.put("version", ADMobGenCommon.getSdkVersion());
        HttpRequester.getInstance().request(SdkApiUrls.getSdkInfoUrl(), map, listener);
    }

    public static void reportEvent(String sdkName, String adType, String event) {
        // If any of the three is null or empty, the event is dropped silently and no request is
        // made.
        if (TextUtils.isEmpty(sdkName) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(event)) {
            return;
        }
        Map<String, String> map = new HashMap<>(5);
        map.put("method", "report");
        map.put("appid", ADMobGenSDK.instance().getAppId());
        map.put("sdkName", sdkName);
        map.put("adType", adType);
        map.put("event", event);
        map.put("os", "1");
        // No listener is passed, so the caller never learns whether an event report succeeded.
        HttpRequester.getInstance().request(SdkApiUrls.getReportUrl(), map, null);
    }

}
