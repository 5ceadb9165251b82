/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), written for this project from its
 * callers; not the SDK's own code. No share platform app exists here.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hears how a share goes, on the main thread.
 */
public interface UMShareListener {

    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable throwable);

    void onCancel(SHARE_MEDIA platform);
}
