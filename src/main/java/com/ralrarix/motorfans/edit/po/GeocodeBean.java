/*
 * Gson fills these classes by their SerializedName keys, and @Keep protects them from removal or
 * renaming when the code is shrunk.
 */
package com.ralrarix.motorfans.edit.po;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.http.AmapData;

/**
 * 高德逆地理编码（regeo）的结果，只取格式化地址和城市
 */
@Keep
public class GeocodeBean extends AmapData {

    /**
     * Gson leaves this null when the reply carries no regeocode object.
     */
    @SerializedName("regeocode")
    public Regeocode regeocode;

    @Keep
    public static class Regeocode {
        @SerializedName("formatted_address")
        public String formattedAddress;

        @SerializedName("addressComponent")
        public AddressComponent addressComponent;
    }

    @Keep
    public static class AddressComponent {
        @SerializedName("city")
        public String city;
    }
}
