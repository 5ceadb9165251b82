/*
 * Gson-mapped switches for the bridge's right-side actions (share, brand lookup, collection,
 * report); a key missing from the JSON leaves its flag at false, and @Keep keeps the field names
 * intact for reflection.
 */
package com.ralrarix.motorfans.h5;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BridgeRightFuncBean {

    @SerializedName("shareState")
    public boolean shareState;

    @SerializedName("lookBrandState")
    public boolean lookBrandState;

    @SerializedName("collectionState")
    public boolean collectionState;

    @SerializedName("reportState")
    public boolean reportState;

}
