/*
 * Reads moment media sizes, written as two numbers joined by an "x", and turns them into an
 * orientation flag and pixel sizes for list items. parseVodType does the split, and the other
 * three methods treat its null result as the signal to fall back to defaults. Widths come from the
 * screen width minus fixed dp margins, converted through Utility.dip2px.
 */
package com.ralrarix.motorfans.modules.home.moment;

import android.content.Context;
import android.text.TextUtils;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.common.utils.Utility;

public class Parser {
    /**
     * Returns true when the first number is not greater than the second, and also when the string
     * cannot be split; "1280x720" gives false, "720x1280" gives true. Parts that are not integers
     * make Integer.valueOf throw NumberFormatException.
     */
    public static boolean isLandScape(String momentPicType){
        String[] arr = parseVodType(momentPicType);

        if(arr == null){
            return true;
        }

        return Integer.valueOf(arr[0]) > Integer.valueOf(arr[1]) ? false : true;
    }

    /**
     * String.split takes a regex, but "x" has no special meaning there, so it splits on each
     * literal x; null, empty, or x-less input yields null.
     */
    public static String[] parseVodType(String momentPicType){
        if(!TextUtils.isEmpty(momentPicType) && momentPicType.contains("x")){
            return momentPicType.split("x");
        }

        return null;
    }

    public static int[] parseStaggereVideoParams(Context mContext, String momentPicType,int maxHeight){
        int[] params = new int[2];
        // Two equal columns: the screen width less 41dp of spacing, halved.
        int maxWidth = (ScreenUtil.getScreenWidth(mContext) - Utility.dip2px(41))/2;
        String[] arr = parseVodType(momentPicType);

        if(arr == null){
            // Without a usable size the item falls back to a 4:3 box, its height three quarters of
            // the width.
            params[0] = maxWidth;
            params[1] = (int) (maxWidth * 0.75f);
            return params;
        }
        // Height is the width scaled by first/second; with a 478px column, "720x1280" gives 0.5625
        // * 478 = 268.875, truncated to 268.
        int targetHeight = (int) (Float.valueOf(arr[0])/Float.valueOf(arr[1])* maxWidth);
        // maxHeight is given in dp, so clamp to its pixel value
        targetHeight = targetHeight > Utility.dip2px(maxHeight) ? Utility.dip2px(maxHeight) : targetHeight;

        params[0] = maxWidth;
        params[1] = targetHeight ;
        return params;
    }

    public static int[] parseVideoParams(Context mContext, String momentPicType) {
        final int maxWidth = ScreenUtil.getScreenWidth(mContext) - Utility.dip2px(28);
        final int[] params = new int[2];
        params[0] = maxWidth;
        // The default box keeps a 694:390 ratio; multiplying before dividing keeps integer
        // precision, so 996px wide gives 388440 / 694 = 559px high.
        params[1] = (maxWidth * 390) / 694;
        if(!TextUtils.isEmpty(momentPicType)){
            String[] arr=parseVodType(momentPicType);
            if(arr != null && arr.length==2){
                if(Integer.valueOf(arr[0])<=Integer.valueOf(arr[1])){
                    //横屏
                    params[0]=maxWidth;
                    params[1]= (maxWidth * 390) / 694;
                }else{
                    // When the first number is larger, a fixed 173 by 230 dp box is used instead
                    // of the full width.
                    params[0]=Utility.dip2px(173);
                    params[1]=Utility.dip2px(230);
                }
            }
        }
        return params;
    }
}
