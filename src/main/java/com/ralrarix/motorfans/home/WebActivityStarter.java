/*
 * Keeps the H5 page addresses under one host, with one static starter per page. Each starter hands
 * an address and a title to WebActivity.startUrlWithTitle, and most pass a fixed title. Most pages
 * use the bare address. startAbout, startMotorAuthentication and startBrandStory add a query
 * parameter, and startUserAgreement chooses between two addresses by the title it gets. The class
 * cannot be instantiated.
 */
package com.ralrarix.motorfans.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * Opens the app's H5 pages in WebActivity. Pages on the H5 host take their title from the page
 * itself; the user's data reaches them through the JavaScript interface, not the URL.
 */
public class WebActivityStarter {

    /**
     * Every address below is this string plus a path; the trailing slash lets each path be
     * appended directly.
     */
    private static final String H5_HOST = "https://wap.sitehost.example/";

    /**
     * Package-private, so other classes in com.ralrarix.motorfans.home can read these addresses
     * without the starters.
     */
    static final String URL_HELP = H5_HOST + "help";
    static final String URL_COMMON_PROBLEM = H5_HOST + "common-problem";
    static final String URL_ABOUT = H5_HOST + "about";
    static final String URL_USER_AGREEMENT = H5_HOST + "user-agreement";
    static final String URL_PRIVACY = H5_HOST + "privacy-policy";
    static final String URL_SOS = H5_HOST + "sos";
    static final String URL_APPLY_AGENCY = H5_HOST + "apply-agency";
    static final String URL_ALL_AUTHENTICATION = H5_HOST + "authentication";
    static final String URL_MOTOR_AUTHENTICATION = H5_HOST + "vehicle-certification";
    static final String URL_MY_SHOPS = H5_HOST + "my-shops";
    static final String URL_MY_ORDER = H5_HOST + "my-order";
    static final String URL_MY_BAG = H5_HOST + "my-bag";
    static final String URL_MY_ADDRESS = H5_HOST + "my-address";
    static final String URL_MY_ATTENTION = H5_HOST + "my-attention";
    static final String URL_GROUP_RANK = H5_HOST + "group-rank";
    static final String URL_ENERGY_RECORD = H5_HOST + "energy-record";
    static final String URL_ENERGY_EXPLAIN = H5_HOST + "energy-explain";
    static final String URL_BRAND_STORY = H5_HOST + "brand-story";

    /**
     * Private so the class is used only through its static methods.
     */
    private WebActivityStarter() {
    }

    /**
     * Any page by its address; an empty address only tells the user it is gone.
     */
    public static void startNormal(@NonNull Context context, String url, @Nullable String title) {
        // The address and a possibly null title are passed on unchanged.
        WebActivity.startUrlWithTitle(context, url, title);
    }

    public static void startHelp(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_HELP, "帮助");
    }

    public static void startCommonProblem(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_COMMON_PROBLEM, "常见问题");
    }

    /**
     * newVersion: a newer version was announced on the settings page.
     */
    public static void startAbout(@NonNull Context context, boolean newVersion) {
        // The flag becomes 1 or 0 in the query; for example, true opens the about address with
        // "?newVersion=1".
        WebActivity.startUrlWithTitle(context, URL_ABOUT + "?newVersion=" + (newVersion ? 1 : 0), "关于");
    }

    /**
     * The privacy policy for "用户隐私保护协议", else the user agreement, under the given title.
     */
    public static void startUserAgreement(@NonNull Context context, String title) {
        // The title must match exactly; any other title, or null, opens the user agreement. The
        // title is shown in both cases.
        String url = TextUtils.equals(title, "用户隐私保护协议") ? URL_PRIVACY : URL_USER_AGREEMENT;
        WebActivity.startUrlWithTitle(context, url, title);
    }

    public static void startSos(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_SOS, "道路救援");
    }

    public static void startApplyAgency(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_APPLY_AGENCY, "经销商入驻");
    }

    public static void startAllAuthentication(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_ALL_AUTHENTICATION, "认证");
    }

    public static void startMotorAuthentication(@NonNull Context context, @Nullable String userId) {
        // Uses the default title "爱车认证".
        startMotorAuthentication(context, userId, "爱车认证");
    }

    /**
     * The vehicle certification of a user; without a user id, the viewer's own.
     */
    public static void startMotorAuthentication(@NonNull Context context, @Nullable String userId, String title) {
        // A null or empty id opens the bare address. Any other id is appended as is, so "42" gives
        // the address plus "?userId=42".
        String url = TextUtils.isEmpty(userId) ? URL_MOTOR_AUTHENTICATION : URL_MOTOR_AUTHENTICATION + "?userId=" + userId;
        WebActivity.startUrlWithTitle(context, url, title);
    }

    public static void startMyShops(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_MY_SHOPS, "我的店铺");
    }

    public static void startMyOrder(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_MY_ORDER, "我的订单");
    }

    public static void startMyBag(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_MY_BAG, "我的卡券");
    }

    public static void startMyAddress(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_MY_ADDRESS, "收货地址");
    }

    public static void startMyAttention(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_MY_ATTENTION, "我的关注");
    }

    public static void startGroupRank(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_GROUP_RANK, "圈子排行");
    }

    public static void startEnergyRecord(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_ENERGY_RECORD, "能量记录");
    }

    public static void startEnergyExplain(@NonNull Context context) {
        WebActivity.startUrlWithTitle(context, URL_ENERGY_EXPLAIN, "能量说明");
    }

    public static void startBrandStory(@NonNull Context context, int brandId) {
        // Any int is appended, including 0 or a negative number; for example, 7 gives the brand
        // story address plus "?brandId=7".
        WebActivity.startUrlWithTitle(context, URL_BRAND_STORY + "?brandId=" + brandId, "品牌故事");
    }
}
