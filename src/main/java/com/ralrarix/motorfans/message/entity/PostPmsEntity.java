package com.ralrarix.motorfans.message.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One conversation to delete (uic/pms/delete takes a JSON array of these).
 */
public class PostPmsEntity {
    @SerializedName("uid") private final String uid;
    @SerializedName("oppositeId") private final String oppositeId;

    public PostPmsEntity(String uid, String oppositeId) {
        this.uid = uid;
        this.oppositeId = oppositeId;
    }
}
