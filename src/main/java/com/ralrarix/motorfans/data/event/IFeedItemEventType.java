/*
 * Int constants for choosing the feed click-event group, with a source-only annotation that limits
 * parameters to them.
 */
package com.ralrarix.motorfans.data.event;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Feed 流点击上报时选用 FeedItemEvent 里哪一组事件：0 广告，2 内容，3 视频
 */
public interface IFeedItemEventType {
    int EVENT_ADVERTISING = 0;
    int EVENT_ITEM = 2;
    int EVENT_VIDEO = 3;

    @IntDef({EVENT_ADVERTISING, EVENT_ITEM, EVENT_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    @interface EventType {
    }
}
