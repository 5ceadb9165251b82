package com.ralrarix.motorfans.modules.video;

import android.graphics.Point;
import android.text.TextUtils;

/**
 * Reads a video's size from its vodType ("HEIGHTxWIDTH", the form Parser reads) and the rotation
 * it was recorded with.
 */
public class VideoResolutionHelper {

    private VideoResolutionHelper() {
    }

    /**
     * x is the width and y the height as shown; a rotation of 90 or 270 swaps them. A missing or
     * malformed vodType counts as 16:9 landscape.
     */
    public static Point parseResolution(String vodType, int rotation) {
        int width = 16;
        int height = 9;
        if (!TextUtils.isEmpty(vodType) && vodType.contains("x")) {
            String[] arr = vodType.split("x");
            if (arr.length == 2) {
                try {
                    int h = Integer.parseInt(arr[0].trim());
                    int w = Integer.parseInt(arr[1].trim());
                    if (h > 0 && w > 0) {
                        height = h;
                        width = w;
                    }
                } catch (NumberFormatException ignored) {
                    // keeps 16:9
                }
            }
        }
        int degrees = ((rotation % 360) + 360) % 360;
        if (degrees == 90 || degrees == 270) {
            return new Point(height, width);
        }
        return new Point(width, height);
    }
}
