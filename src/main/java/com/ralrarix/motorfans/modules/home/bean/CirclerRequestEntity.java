/*
 * Carries a short topic id and type. The constructor is private, so instances come from
 * newBuilder() and then build(), which copies the builder's two values through the setters. Both
 * getters return an empty string in place of null.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

/**
 * 车圈
 */

@Keep
public class CirclerRequestEntity {

    String  shortTopicId;
    String shortType;

    private CirclerRequestEntity(Builder builder) {
        setShortTopicId(builder.shortTopicId);
        setShortType(builder.shortType);

    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public String getShortTopicId() {
        return shortTopicId==null?"":shortTopicId;
    }

    public void setShortTopicId(String shortTopicId) {
        this.shortTopicId = shortTopicId;
    }

    public String getShortType() {
        return shortType==null?"":shortType;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }

    public static final class Builder {
        private String shortTopicId;
        private String shortType;

        public Builder shortTopicId(String val) {
            shortTopicId = val;
            return this;
        }

        public Builder shortType(String val) {
            shortType = val;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several entities.
         */
        public CirclerRequestEntity build() {
            return new CirclerRequestEntity(this);
        }
    }
}
