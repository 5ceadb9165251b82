/*
 * One link of a chain of responsibility for formatting times: format uses handle if canHandle
 * accepts, otherwise passes the time down next. It returns an empty string when no link accepts.
 */
package com.ralrarix.motorfans.modules.global.time;

/**
 * 时间格式化责任链的一环：能处理（canHandle）就自己格式化，否则交给下一环；链尾之后返回空串。
 * 时间为毫秒。
 */
public abstract class TimeFormatHandler {

    private TimeFormatHandler next;

    public TimeFormatHandler setNext(TimeFormatHandler next) {
        this.next = next;
        return next;
    }

    public String format(long time) {
        if (canHandle(time)) {
            return handle(time);
        }
        return next == null ? "" : next.format(time);
    }

    protected abstract boolean canHandle(long time);

    protected abstract String handle(long time);
}
