/*
 * Declares the ad point strings "0" to "16" as a source-only string constant check, and maps a
 * detail page tag to its ad point: "essay_detail" gives "4", and any other tag, null included,
 * gives "5".
 */
package com.ralrarix.motorfans.ad;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告点位，取值与 {@link com.ralrarix.motorfans.ad.bean.ExternalAdvers} 各字段的 JSON key 一致("0"–"16")
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"})
public @interface AdPoint {

    /**
     * 详情页类型与广告点位的对应
     */
    final class DetailPageHelper {

        private DetailPageHelper() {
        }

        /**
         * "essay_detail"(文章详情) 对应点位 "4"，其他详情(动态) 对应点位 "5"
         */
        @AdPoint
        public static String transfer(String pageTag) {
            if (TextUtils.equals("essay_detail", pageTag)) {
                return "4";
            }
            return "5";
        }
    }
}
