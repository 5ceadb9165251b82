/*
 * Holds three string values, lastPartId, lastScore and lastTime; each getter returns an empty
 * string instead of null, so callers can pass the values on without null checks.
 */
package com.ralrarix.motorfans.entity.home;

import android.support.annotation.Keep;

@Keep
public class RequestParamEntity {

    String lastPartId;
    String lastScore;
    String lastTime;


    public String getLastPartId() {
        return lastPartId == null ? "" : lastPartId;
    }

    public void setLastPartId(String lastPartId) {
        this.lastPartId = lastPartId;
    }

    public String getLastScore() {
        return lastScore == null ? "" : lastScore;
    }

    public void setLastScore(String lastScore) {
        this.lastScore = lastScore;
    }

    public String getLastTime() {
        return lastTime == null ? "" : lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
