// Stand-in for the Mintegral SDK (com.mintegral.msdk.MIntegralSDK): only what the app calls. Ads are never served here.
package com.mintegral.msdk;

import java.util.Map;

/**
 * The SDK entry the app asks to preload native ads for a unit.
 */
public interface MIntegralSDK {

    /**
     * Asks for ads of the unit in the map ("unit_id") ahead of time.
     */
    void preload(Map<String, Object> preloadMap);
}
