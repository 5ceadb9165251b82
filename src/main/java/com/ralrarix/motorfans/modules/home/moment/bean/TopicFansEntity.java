/*
 * One topic member as parsed by Gson from its serialized keys. It has an id, a name, an image and
 * a signature, all read-only. @Keep keeps the field names the mapping relies on.
 */
package com.ralrarix.motorfans.modules.home.moment.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A member of a short topic, as listed with the topic.
 */
@Keep
public class TopicFansEntity {

    @SerializedName("autherid")
    private int autherid;
    @SerializedName("autherName")
    private String autherName;
    @SerializedName("image")
    private String image;
    @SerializedName("signature")
    private String signature;

    public int getAutherid() {
        return autherid;
    }

    public String getAutherName() {
        return autherName;
    }

    public String getImage() {
        return image;
    }

    public String getSignature() {
        return signature;
    }
}
