/*
 * Reads the install channel from the APK with WalleChannelReader and stores it in MyApplication's
 * shared static fields. It checks MyApplication.hasReadChannel both before and after taking
 * MyApplication.lock, so a later caller finds the flag set and only logs.
 */
package com.ralrarix.motorfans.appinit.impl;

import android.app.Application;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.appinit.InitializableModule;
import com.meituan.android.walle.WalleChannelReader;

/**
 * Reads the walle channel once, guarded by MyApplication.lock
 */
public final class WalleChannelInitializer implements InitializableModule {


    /**
     * Returns a new instance on each call; the object holds no state of its own, since all state
     * lives in MyApplication.
     */
    public static WalleChannelInitializer getInstance(){
        return new WalleChannelInitializer();
    }

    private WalleChannelInitializer(){}

    @Override
    public void initialize(Application application) {
        if (!MyApplication.hasReadChannel){
            synchronized (MyApplication.lock){
                // Checked again inside the lock because another thread may have finished the read
                // between the first check and taking the lock; "local" is the default value the
                // reader returns when the APK carries no channel.
                if (!MyApplication.hasReadChannel){
                    MyApplication.channelName = WalleChannelReader.getChannel(application,"local");
                    L.d("jddchannel", "channel--->read walle:"+MyApplication.channelName);
                    // The flag is set only after channelName is written, and the return skips the
                    // "has inited" log meant for callers that did no read.
                    MyApplication.hasReadChannel = true;
                    return;
                }
            }
        }
        L.d("jddchannel", "channel has inited");
    }


}
