/*
 * Keeps the app's day/night choice as a boolean under the key "d_n" through SharePrefrenceUtil and
 * mirrors it into the shared IDayNightHolder.dayNightInfo. Every method other than setNight reads
 * the stored flag through isNight, so each call also refreshes that shared holder. The flag then
 * picks the AppCompat night mode or a night/day pair of tag strings, colour and drawable ids.
 */
package com.ralrarix.motorfans.spdao;

import android.support.annotation.ColorRes;
import android.support.v7.app.AppCompatDelegate;

import com.zenderen.android.holder.IDayNightHolder;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

public class DayNightDao {

    /**
     * Reads false when nothing has been stored yet. It writes the value back into the holder on
     * every call, so the holder follows the stored flag even if it was changed elsewhere.
     */
    public static boolean isNight(){
        boolean isNight =  SharePrefrenceUtil.getInstance().read("d_n",false);
        IDayNightHolder.dayNightInfo.setNightInfo(isNight);
        return isNight;
    }

    public static void setNight(boolean night){
        // The holder is updated before the value is persisted, so anything reading the holder sees
        // the new mode at once.
        IDayNightHolder.dayNightInfo.setNightInfo(night);
        SharePrefrenceUtil.getInstance().keep("d_n",night);
    }

    public static void loadTheme() {
        // Only MODE_NIGHT_YES or MODE_NIGHT_NO is ever set here, from the stored flag alone.
        if(isNight()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    public static String getTagString() {
        return isNight() ? "黑" : "白";
    }

    public static int getPlaceHolderId() {
        return isNight() ? R.color.c2e2e33 : R.color.cf4f4f4 ;
    }

    public static int getPlaceHolderDrawableStyleId() {
        return isNight() ? R.color.c2e2e33 : R.color.ce5e5e5 ;
    }

    public static int getPlaceHolderDrawableId() {
        return isNight() ? R.drawable.place_holder_b : R.drawable.place_holder;
    }

    public static int getPlaceHolderDrawableStyle2Id() {
        return isNight() ? R.drawable.place_holder_b : R.drawable.icon_holder_pic_style_2;
    }

    public static int getLinkPlaceHolderDrawableId() {
        return isNight() ? R.drawable.bg_link_n : R.drawable.bg_link_b;
    }

    public static int getLoadFailedImageId() {
        return isNight() ? R.drawable.bg_loadfail_b : R.drawable.bg_loadfail;
    }

    public static int getLoadFailedLargeImageId() {
        return isNight() ? R.drawable.bg_loadfail_large_b : R.drawable.bg_loadfail_large;
    }

    public static int getDefaultAvatar() {
        return isNight() ? R.drawable.avatar_b : R.drawable.avatar_w;
    }

    @ColorRes
    public static int getAppBarColor() {
        return isNight() ? R.color.black : R.color.white;
    }
}
