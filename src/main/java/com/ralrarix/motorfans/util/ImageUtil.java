/*
 * Computes image view sizes from a width and height encoded after the last "?" of an image URL.
 * getImageHeight keeps the caller's width and scales the height by the encoded aspect ratio within
 * dp-based bounds. getMomentImgSize only classifies the image as portrait, square or landscape and
 * returns fixed dp sizes, which initMomentSingleLayoutParams converts to pixels.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.Utility;

public class ImageUtil {
    private static final String TAG="ImageUtil";

    /**
     * 根据url中"?"后携带的宽高计算图片展示尺寸
     */
    public static int[] getImageHeight(Context mContext, int imageWidth, String url, int maxHeight, int minHeight) {
        L.d("getImageHeight", "url :" + url);
        int imageViewSize[] = new int[2];
        imageViewSize[0] = imageWidth;
        // url must not be null, because contains runs outside the try. After the last "?", the
        // first character is skipped and the rest splits at the last underscore. For "?x800_600"
        // with imageWidth 360, the height is 600 / 800 * 360 = 270.
        if (url.contains("?")) {
            try {
                String whStr = url.substring(url.lastIndexOf("?") + 1);
                String width = whStr.substring(1, whStr.lastIndexOf("_"));
                String height = whStr.substring(whStr.lastIndexOf("_") + 1, whStr.length());
                L.d("getImageHeight", width + ";" + height);
                // A zero width gives an infinite ratio, which casts to Integer.MAX_VALUE and is
                // then clamped to maxHeight.
                imageViewSize[1] = (int) (Float.valueOf(height) / Float.valueOf(width) * imageWidth);
                int maxHeightPx = DisplayUtils.convertDpToPx(mContext, maxHeight);
                if (imageViewSize[1] > maxHeightPx) {
                    imageViewSize[1] = maxHeightPx;
                }
                int minHeightPx = DisplayUtils.convertDpToPx(mContext, minHeight);
                // The minimum is applied after the maximum, so the minimum wins when minHeight
                // exceeds maxHeight; a minHeight of 0 turns the minimum off.
                if (minHeightPx > 0 && imageViewSize[1] < minHeightPx) {
                    imageViewSize[1] = minHeightPx;
                }
                L.d("getImageHeight", imageViewSize[0] + ";" + imageViewSize[1]);
                return imageViewSize;
            } catch (Exception e) {
                // A malformed suffix falls back to minHeight when it is above 10 dp, and otherwise
                // to a 4:3 height of 0.75 times the width, so 360 gives 270.
                if(minHeight>10){
                    imageViewSize[1]=Utility.dip2px(minHeight);
                    return imageViewSize;
                }
                imageViewSize[1]=(int) (imageWidth*0.75f);
                return imageViewSize;
            }
        } else {
            imageViewSize[1]=(int) (imageWidth*0.75f);
            return imageViewSize;
        }


    }

    public static int[] getMomentImgSize(String url) {
        int imageViewSize[] = new int[2];
        if (url.contains("?")) {
            try {
                String whStr = url.substring(url.lastIndexOf("?") + 1);
                String width = whStr.substring(1, whStr.lastIndexOf("_"));
                String height = whStr.substring(whStr.lastIndexOf("_") + 1, whStr.length());
                L.d("getImageHeight", width + ";" + height);
                float Width = (Float.valueOf(width));
                float Height = (Float.valueOf(height));
                // Portrait maps to 173 by 230 and square to 230 by 230; landscape, a malformed
                // suffix or a URL without "?" map to 230 by 173, all in dp.
                if (Width < Height) {
                    imageViewSize[0] = 173;
                    imageViewSize[1] = 230;
                } else if (Width == Height) {
                    imageViewSize[0] = 230;
                    imageViewSize[1] = 230;
                } else {
                    imageViewSize[0] = 230;
                    imageViewSize[1] = 173;
                }
                return imageViewSize;
            } catch (Exception e) {
                imageViewSize[0] = 230;
                imageViewSize[1] = 173;
                return imageViewSize;
            }
        } else {
            imageViewSize[0] = 230;
            imageViewSize[1] = 173;
            return imageViewSize;
        }
    }

    public static void initMomentSingleLayoutParams(LinearLayout.LayoutParams lpMoment, String url) {
        int[] wh = getMomentImgSize(url);
        // Both sides are converted with dip2px, and the height never exceeds the pixel size of 230
        // dp.
        lpMoment.height = Utility.dip2px(wh[1]) > Utility.dip2px(230.0F) ? Utility.dip2px(230.0F) : Utility.dip2px(wh[1]);
        lpMoment.width = Utility.dip2px(wh[0]);
    }

}
