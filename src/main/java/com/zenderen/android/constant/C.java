/*
 * Holds constants shared across the app in nested groups: paging size, motorcycle type ids, cache
 * keys that change by day, preference keys, favorite type strings and server result codes. Only
 * the cache group holds logic; the other groups are plain values, and some groups are empty.
 */
package com.zenderen.android.constant;

import com.zenderen.android.util.CommonUtil;

/**
 * desc: 常量管理类
 *
 */
public final class C {

    public static final class constant {
        /**
         * Number of rows requested per page when a list is loaded.
         */
        public static final int rows_per_page = 20;
        public static final String PLATFORM = "1";
        public static String first_show_notification_permission_dialog = "first_show_notification_permission_dialog";
        public static String intent_filter_action_show_notification = "intent_filter_action_show_notification";
        public static String not_first_in_activity_image_preview = "not_first_in_activity_image_preview";
    }

    public static final class event {

    }

    /**
     * 摩托车车型类型
     */
    public static final class motor {
        /**
         * Motorcycle type ids as the server uses them; use these values exactly as they are
         * written.
         */
        public static final int type_changtumolv = 146;
        public static final int type_shangbandaibu = 145;
        public static final int type_diandong = 6;
        public static final int type_taban = 3;
        public static final int type_kuaiqi = 1;
    }

    /**
     * 缓存，key按天变化
     */
    public static final class cache {
        /**
         * Adds the current yyyyMMdd date to a fixed prefix and hashes the result, so the key for
         * one prefix stays the same all day and changes at the next date. A cache entry written
         * under yesterday's key is not found today.
         */
        public static int getHotMotorBrandsCacheKey() {
            return ("hot_motor_brands" + CommonUtil.getCurrentDate("yyyyMMdd")).hashCode();
        }

        /**
         * Uses the same daily scheme as the hot-brands key with a different prefix, so the two
         * caches never share a key string.
         */
        public static int getAllMotorBrandsCacheKey() {
            return ("all_motor_brands" + CommonUtil.getCurrentDate("yyyyMMdd")).hashCode();
        }
    }

    public static final class key {

    }

    /**
     * 配置类
     */
    public static final class config {
        /**
         * Name of the JSON file that holds the full brand list.
         */
        public static final String all_brand_json = "all_brand.json";
    }

    public static final class preference {
        public static final String token = "token";
        /**
         * Short preference keys for the province and city picked on the motorcycle price-enquiry
         * screen. Changing them makes saved choices unreadable.
         */
        public static final String MotorAskPrice_select_province = "m_s_p";
        public static final String MotorAskPrice_select_city = "m_s_c";
    }

    /**
     * 收藏的type
     */
    public @interface CollectibleTypeParam {
    }

    public static final class param {

        /**
         * 批量收藏的type
         * 枚举，文章id类型
         * essay_detail：普通文章
         * topic_detail：帖子文章
         * shop_detail：商家文章
         * tag_detail：标签文章
         * activity：活动文章
         */
        public static final String add_favorite_type_essay_detail = "essay_detail";
        /**
         * The question type is sent to the server as "topic_detail", not as a separate value.
         */
        public static final String add_favorite_type_question_detail = "topic_detail";
        public static final String add_favorite_type_shop_detail = "shop_detail";
        public static final String add_favorite_type_tag_detail = "tag_detail";
        public static final String add_favorite_type_activity = "activity";
    }

    public static final class file {

    }

    public static final class http {

        /**
         * http访问异常类型
         */
        public static String HTTP_SUCCESS_STR = "0";
        /**
         * Numeric result codes the server returns on failure. HTTP_SUCCESS_STR is the string value
         * for success.
         */
        public static final int HTTP_TOKEN_INVALID = 1003;
        public static final int HTTP_LACK_PARAMETER = 1002;
        public static final int HTTP_ERROR_SIGN = 1014;
        public static final int HTTP_ILLEGAL_PARAMETER = 1001;
        public static final int HTTP_UNKNOWN = -1;
        public static final int HTTP_ERROR_UNAPPROVED_CONTENT = 101006;//评论 未审核通过
        public static final int HTTP_ERROR_EMPTY_CONTENT = 101007;//评论  不可为空
        public static final int HTTP_ERROR_HAD_PRAISED = 603001;//已经点评过了，请勿重复点评
    }
}
