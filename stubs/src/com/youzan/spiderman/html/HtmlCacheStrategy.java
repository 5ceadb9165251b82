/*
 * Stand-in for the Youzan mall SDK (com.youzan.androidsdk / com.youzan.spiderman), written for this
 * project from its callers; not the SDK's own code.
 */
package com.youzan.spiderman.html;

/**
 * How long and whether shop pages are cached.
 */
public class HtmlCacheStrategy {
    private final long validTime;
    private final boolean enable;

    private HtmlCacheStrategy(Builder builder) {
        this.validTime = builder.validTime;
        this.enable = builder.enable;
    }

    public static class Builder {
        private long validTime;
        private boolean enable;

        /**
         * @param millis how long a cached page stays valid
         */
        public Builder htmlCacheValidTime(long millis) {
            this.validTime = millis;
            return this;
        }

        public Builder htmlCacheEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public HtmlCacheStrategy build() {
            return new HtmlCacheStrategy(this);
        }
    }
}
