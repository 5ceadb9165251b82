package com.ralrarix.motorfans.ugc.media;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Orientation a video was recorded in, as the recorder's home orientation: 0 home button right
 * (landscape), 1 home button down (portrait), 2 home button left (landscape), 3 home button up.
 * TxRotationHelper turns it into a render rotation or an EXIF orientation.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({CustomVideoOrientation.HOME_RIGHT, CustomVideoOrientation.HOME_DOWN,
        CustomVideoOrientation.HOME_LEFT, CustomVideoOrientation.HOME_UP})
public @interface CustomVideoOrientation {
    int HOME_RIGHT = 0;
    int HOME_DOWN = 1;
    int HOME_LEFT = 2;
    int HOME_UP = 3;
}
