/*
 * Shares one day/night flag through an interface constant; the volatile field lets any thread see
 * the latest value set.
 */
package com.zenderen.android.holder;

/**
 * 持有当前的日间/夜间模式
 */
public interface IDayNightHolder {
    DayNightInfo dayNightInfo = new DayNightInfo();

    class DayNightInfo {
        private volatile boolean night;

        public void setNightInfo(boolean night) {
            this.night = night;
        }

        public boolean isNight() {
            return night;
        }
    }
}
