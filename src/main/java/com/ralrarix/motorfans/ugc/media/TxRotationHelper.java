package com.ralrarix.motorfans.ugc.media;

import android.media.ExifInterface;

/**
 * Turns a CustomVideoOrientation into the player's render rotation or a picture's EXIF orientation,
 * with the same mapping the capture screen uses while recording (down 0°, right 90°, up 180°,
 * left 270°).
 */
public final class TxRotationHelper {

    private TxRotationHelper() {
    }

    /**
     * Render rotation in degrees; unknown values play unrotated.
     */
    public static int rotation(@CustomVideoOrientation int orientation) {
        switch (orientation) {
            case CustomVideoOrientation.HOME_RIGHT:
                return 90;
            case CustomVideoOrientation.HOME_UP:
                return 180;
            case CustomVideoOrientation.HOME_LEFT:
                return 270;
            case CustomVideoOrientation.HOME_DOWN:
            default:
                return 0;
        }
    }

    /**
     * ExifInterface.ORIENTATION_* for a picture taken in that orientation.
     */
    public static int exifRotation(@CustomVideoOrientation int orientation) {
        switch (orientation) {
            case CustomVideoOrientation.HOME_RIGHT:
                return ExifInterface.ORIENTATION_ROTATE_90;
            case CustomVideoOrientation.HOME_UP:
                return ExifInterface.ORIENTATION_ROTATE_180;
            case CustomVideoOrientation.HOME_LEFT:
                return ExifInterface.ORIENTATION_ROTATE_270;
            case CustomVideoOrientation.HOME_DOWN:
            default:
                return ExifInterface.ORIENTATION_NORMAL;
        }
    }
}
