/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), written for this project from
 * its callers; not the library's own code.
 */
package com.meituan.android.walle;

import android.content.Context;

/**
 * Reads the distribution channel written into the installed package. This build's package
 * carries no channel, so the default is what is found.
 */
public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    /**
     * @return the package's channel, or defaultChannel when it has none
     */
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
