/*
 * Links five handlers in the order minute, hour, day, half month, normal, and hands out that
 * single chain. format starts at the first handler and passes a time along until one accepts it.
 */
package com.ralrarix.motorfans.modules.global.time;

/**
 * 列表里的发布时间：一分钟内“刚刚”，一小时内“x分钟前”，一天内“x小时前”，半个月内“x天前”，更早为日期。
 */
public final class TimeFormatChain {

    private static final TimeFormatHandler DEFAULT = build();

    private TimeFormatChain() {
    }

    private static TimeFormatHandler build() {
        TimeFormatHandler head = new HandlerSet.InMinuteHandler();
        // setNext returns the handler it was given, so each call links onto the one before.
        head.setNext(new HandlerSet.InHourHandler())
                .setNext(new HandlerSet.InDayHandler())
                .setNext(new HandlerSet.InHalfMonthHandler())
                .setNext(new HandlerSet.NormalHandler());
        return head;
    }

    public static TimeFormatHandler getDefaultHandler() {
        return DEFAULT;
    }
}
