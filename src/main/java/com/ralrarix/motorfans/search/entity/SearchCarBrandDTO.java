/*
 * Holds one motorcycle brand from a search result, with fields filled from the JSON names given by
 * SerializedName, plus a key the caller sets afterwards; setToViewHolder hands the object to an
 * AbsViewHolder of the vh package rather than AbsViewHolder2.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.search.vh.SearchCarBrandVO;

@Keep
public class SearchCarBrandDTO implements SearchCarBrandVO {
    /**
     * aleph : A
     * brandId : 60
     * brandName : 豪爵
     */

    @SerializedName("aleph")
    private String aleph;
    /**
     * Kept as a String, as with the sample value 60 in the comment above.
     */
    @SerializedName("brandId")
    private String brandId;
    @SerializedName("brandLogo")
    private String brandLogo;
    @SerializedName("brandName")
    private String brandName;

    /**
     * Not annotated like the JSON fields above; setKey is how the shown code fills it.
     */
    private String key;

    @Override
    public String getAleph() {
        return aleph;
    }

    @Override
    public String getBrandId() {
        return brandId;
    }

    @Override
    public String getBrandLogo() {
        return brandLogo;
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void setToViewHolder(AbsViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
