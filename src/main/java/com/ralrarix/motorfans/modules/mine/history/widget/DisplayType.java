package com.ralrarix.motorfans.modules.mine.history.widget;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How a history entry is drawn: 0 text (HistoryTextVH2), 1 pictures (HistoryImageVH2), 2 video
 * (HistoryVideoVH2).
 */
@IntDef({DisplayType.TEXT, DisplayType.IMAGE, DisplayType.VIDEO})
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayType {
    int TEXT = 0;
    int IMAGE = 1;
    int VIDEO = 2;
}
