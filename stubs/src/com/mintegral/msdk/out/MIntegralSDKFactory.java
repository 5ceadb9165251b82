// Stand-in for the Mintegral SDK (com.mintegral.msdk.out.MIntegralSDKFactory): only what the app calls. Ads are never served here.
package com.mintegral.msdk.out;

import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;

import java.util.Map;

/**
 * Hands out the one SDK instance of the process.
 */
public class MIntegralSDKFactory {

    private static MIntegralSDK sdk;

    public static synchronized MIntegralSDK getMIntegralSDK() {
        if (sdk == null) {
            sdk = new MIntegralSDK() {
                @Override
                public void preload(Map<String, Object> preloadMap) {
                    // No ad network behind this stand-in: nothing is fetched, so nothing is kept.
                    Log.d("MIntegralSDK", "preload " + (preloadMap == null ? null : preloadMap.get("unit_id")) + ": no ad");
                }
            };
        }
        return sdk;
    }
}
