package com.ralrarix.motorfans.modules.video;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Why a video is about to play, which decides what happens off Wi-Fi (see
 * AbsVideoInteractActivity.needIntercept): an ordinary request asks about mobile data once, an
 * automatic one (scrolled into view, header video) waits for Wi-Fi, and a tap by the user always
 * asks.
 */
@IntDef({VideoPriority.NORMAL, VideoPriority.AUTO, VideoPriority.USER})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoPriority {
    int NORMAL = 0;
    int AUTO = 1;
    int USER = 3;
}
