/*
 * Shared map constants: numeric type codes, drag offsets in pixels and marker colours per type,
 * plus an empty LocusType annotation for tagging type parameters.
 */
package com.ralrarix.motorfans.map;

import android.graphics.Color;

import com.ralrarix.motorfans.common.utils.Utility;

public interface MapConst {
    int TYPE_JXS = 2;
    int TYPE_JIUYUAN = 1;
    int TYPE_JLB = 3;
    int TYPE_JYZ = 4;
    int TYPE_WXD = 5;
    int TYPE_WJ = 6;
    int TYPE_SERVICE = 7;

    /**
     * Converted from dp once, when the interface is initialised.
     */
    int SCROLL_TOP = Utility.dip2px(100.0F);
    int SCROLL_CLOSE = Utility.dip2px(30.0F);
    int SCROLL_BASE = Utility.dip2px(140.0F);

    int COLOR_JXS = Color.parseColor("#6a75ff");
    int COLOR_JYZ = Color.parseColor("#fbb326");
    int COLOR_JLB = Color.parseColor("#ff5340");
    int COLOR_WXD = Color.parseColor("#4bdb78");
    int COLOR_WJ = Color.parseColor("#ff8400");

    @interface LocusType {
    }
}
