/*
 * Serializable holder for the six string values used to request a topic's details. Instances come
 * only from Builder, whose build copies its fields through the setters; the setters stay public,
 * so values can still change afterwards. Every getter maps null to "", so a value never given to
 * the builder reads as an empty string.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class TopicDetailRequestEntity implements Serializable {

    String title;

    String sid;

    String uid;
    String type;
    String relatedId;
    String shortType;

    /**
     * Private, so build is the only way to create one; it copies the builder's current values and
     * keeps no reference to the builder.
     */
    private TopicDetailRequestEntity(Builder builder) {
        setTitle(builder.title);
        setSid(builder.sid);
        setUid(builder.uid);
        setType(builder.type);
        setRelatedId(builder.relatedId);
        setShortType(builder.shortType);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTitle() {
        // Each getter here returns "" for an unset value, so callers never get null, yet a value
        // set to "" and one never set read the same.
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSid() {
        return sid == null ? "" : sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelatedId() {
        return relatedId == null ? "" : relatedId;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getShortType() {
        return shortType == null ? "" : shortType;
    }

    public void setShortType(String shortType) {
        this.shortType = shortType;
    }


    /**
     * Each setter stores its value and returns the same builder for chaining; build can be called
     * again after further changes, and each call makes a new entity from the values at that
     * moment.
     */
    public static final class Builder {
        private String title;
        private String sid;
        private String uid;
        private String type;
        private String relatedId;
        private String shortType;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder sid(String sid) {
            this.sid = sid;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder relatedId(String relatedId) {
            this.relatedId = relatedId;
            return this;
        }

        public Builder shortType(String shortType) {
            this.shortType = shortType;
            return this;
        }

        public TopicDetailRequestEntity build() {
            return new TopicDetailRequestEntity(this);
        }
    }
}
