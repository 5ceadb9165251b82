/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.androidsdk.event;

import android.content.Context;

/**
 * Called when the shop page asks who the user is.
 */
public abstract class AbsAuthEvent {

    /**
     * @param needLogin whether the page needs a logged-in user
     */
    public abstract void call(Context context, boolean needLogin);
}
