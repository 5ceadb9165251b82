/*
 * Holds a search tip: a keyword and a type string whose values are named in TipType.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

@Keep
public class TipEntity {

    /**
     * keywords : 大炮
     * type : 1
     */

    String keywords;

    public String getKeywords() {
        return null == keywords ? "" : keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    String type;

    /**
     * A missing type reads as an empty string, which matches neither TipType constant.
     */
    public String getType() {
        return null == type ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public @interface TipType {
        String TYPE_TIP_ERROR = "1";// 错误提示
        String TYPE_TIP_WORDS = "2";// 推荐搜索词
    }
}
