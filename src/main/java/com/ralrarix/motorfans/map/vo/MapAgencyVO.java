/*
 * Gson result for a map agency query: a total count plus the agency list read from the "shops"
 * key.
 */
package com.ralrarix.motorfans.map.vo;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.cars.vo.Agency;

import java.util.List;

@Keep
public class MapAgencyVO{
    @SerializedName("count")
    private int count;

    @SerializedName("shops")
    private List<Agency> agencyList;

    public int getCount() {
        return count;
    }

    /**
     * Gson leaves this null when the response has no "shops" key.
     */
    public List<Agency> getAgencyList() {
        return agencyList;
    }
}
