/*
 * Carries the log event names and extra key-value pairs that MoreDialog's deprecated constructor
 * sends to MotorLogManager. shareEvent is logged on a share button, cancelEvent on the cancel
 * button, and info on both.
 */
package com.ralrarix.motorfans.common.ui.share;

import android.util.Pair;

/**
 * <p>Desc       : 日志事件
 * <p>
 */
@Deprecated
public class MoreEvent {
    String shareEvent;
    String cancelEvent;
    /**
     * Stays null with the first two constructors; the varargs constructor stores the passed array
     * itself.
     */
    Pair<String, String>[] info = null;

    public MoreEvent() {

    }

    public MoreEvent(String shareEvent, String cancelEvent) {
        this.shareEvent = shareEvent;
        this.cancelEvent = cancelEvent;
    }

    @SafeVarargs
    public MoreEvent(String shareEvent, String cancelEvent, Pair<String, String>... info) {
        this.shareEvent = shareEvent;
        this.cancelEvent = cancelEvent;
        this.info = info;
    }

    public String getShareEvent() {
        return shareEvent;
    }

    public void setShareEvent(String shareEvent) {
        this.shareEvent = shareEvent;
    }

    public String getCancelEvent() {
        return cancelEvent;
    }

    public void setCancelEvent(String cancelEvent) {
        this.cancelEvent = cancelEvent;
    }

    public Pair<String, String>[] getInfo() {
        return info;
    }

    public void setInfo(Pair<String, String>[] info) {
        this.info = info;
    }
}
