/*
 * Gson model for one shop image: a display URL, an original-size URL and a description, each
 * filled from the JSON key of the same name.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺图片
 */
public class MotorPhoto {

    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("imgOrgUrl")
    public String imgOrgUrl;
    @SerializedName("imgDesc")
    public String imgDesc;
}
