/*
 * Gson model of one visitor of a user's page. Each field is filled from the JSON key of the same
 * name, and the getters return it unchanged. A missing key leaves null, or 0 for uid.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One visitor of a user's page (uic/visitor lists).
 */
public class GuestBean {
    @SerializedName("uid") private int uid;
    @SerializedName("username") private String username;
    @SerializedName("avatar") private String avatar;
    @SerializedName("gender") private String gender;
    @SerializedName("signature") private String signature;
    /**
     * Time of the visit, "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("dateline") private String dateline;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returned as the raw string, with no parsing.
     */
    public String getDateline() {
        return dateline;
    }
}
