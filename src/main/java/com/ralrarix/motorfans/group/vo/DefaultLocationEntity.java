/*
 * Holds a location that Gson parses from the JSON keys province, city, lon and lat; the
 * coordinates stay strings as received.
 */
package com.ralrarix.motorfans.group.vo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class DefaultLocationEntity {

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;

    @SerializedName("lon")
    public String lon;

    @SerializedName("lat")
    public String lat;

}
