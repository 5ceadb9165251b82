/*
 * The user's available energy, which Gson keeps as text rather than as a number.
 */
package com.ralrarix.motorfans.entity.energy;

import com.google.gson.annotations.SerializedName;

/**
 * 用户可用的能量
 */
public class EnergyCountEntity {

    @SerializedName("available")
    public String available;
}
