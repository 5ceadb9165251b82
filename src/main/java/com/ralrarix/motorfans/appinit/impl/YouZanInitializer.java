/*
 * Starts the Youzan SDK with a client id and a basic adapter, turns on its HTML cache, then
 * preloads the shop homepage into that cache.
 */
package com.ralrarix.motorfans.appinit.impl;

import android.app.Application;

import com.ralrarix.motorfans.appinit.InitializableModule;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;
import com.youzan.androidsdk.basic.YouzanPreloader;
import com.youzan.spiderman.html.HtmlCacheStrategy;

public class YouZanInitializer implements InitializableModule {

    /**
     * Returns a new instance on each call.
     */
    public static YouZanInitializer getInstance(){
        return new YouZanInitializer();
    }

    @Override
    public void initialize(Application application) {
        String clientId = "YOUR_YOUZAN_CLIENT_ID"; //clientID
        YouzanSDK.init(application, clientId, new YouzanBasicSDKAdapter());
        // Cached pages stay valid for 1000 * 60 * 60 ms, which is 3,600,000 ms or one hour; the
        // strategy is set before preloadHtml runs below, so the preload uses it.
        YouzanPreloader.setHtmlCacheStrategy(
                new HtmlCacheStrategy.Builder()
                        .htmlCacheValidTime(1000 * 60 * 60)
                        .htmlCacheEnable(true)
                        .build());

        String firstUrl = "https://h5.youzan.com/wscshop/showcase/homepage?alias=YOUR_SHOP_ALIAS";
        YouzanPreloader.preloadHtml(application, firstUrl);
    }
}
