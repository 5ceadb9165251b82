/*
 * Names the digest levels a content item can carry and turns a level into its badge text. NORMAL,
 * and any value outside 1 to 4, gives an empty string, so callers can hide the badge when the
 * label is empty.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内容的精华标识（服务端字段 digest）
 */
public final class Digest {

    public static final int NORMAL = 0;
    /**
     * 精华
     */
    public static final int ESSENCE = 1;
    /**
     * 热门
     */
    public static final int HOT = 2;
    /**
     * 推荐
     */
    public static final int RECOMMEND = 3;
    /**
     * 置顶（首页摘要）
     */
    public static final int TOP = 4;

    /**
     * Kept only in source: lint checks that arguments such as labelOf's are one of these five
     * constants. Nothing is kept at runtime.
     */
    @IntDef({NORMAL, ESSENCE, HOT, RECOMMEND, TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DigestType {
    }

    /**
     * Cannot be instantiated; all members are static.
     */
    private Digest() {
    }

    public static String labelOf(@DigestType int digest) {
        switch (digest) {
            case ESSENCE:
                return "精华";
            case HOT:
                return "热门";
            case RECOMMEND:
                return "推荐";
            case TOP:
                return "置顶";
            default:
                return "";
        }
    }
}
