/*
 * Holds one hot-search entry mapped from JSON and serves it to the index search item view through
 * getContent and getCategory. Most string getters replace null with an empty string.
 */
package com.ralrarix.motorfans.search.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.SearchCategoryTextView;
import com.ralrarix.motorfans.modules.index.vh.recommend.IndexSearchItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep

public class SearchHotItemDTO implements IndexSearchItemVO2 {

    /**
     * An int, so it reads 0 when the JSON lacks it.
     */
    @SerializedName("businessId")
    public int businessId;

    @SerializedName("image")
    public String image;

    /**
     * Mapped from the lower-case JSON name relatedid.
     */
    @SerializedName("relatedid")
    public String relatedid;

    @SerializedName("subject")
    public String subject;

    @SerializedName("type")
    public String type;

    @SerializedName("jumpType")
    public String jumpType;

    @SerializedName("shortType")
    public String shortType;

    /**
     * Restricted by the CATEGORY annotation of SearchCategoryTextView, and it has no
     * SerializedName like the fields above.
     */
    @SearchCategoryTextView.CATEGORY
    public int category;

    public int getBusinessId() {
        return businessId;
    }

    public String getImage() {
        return null == image ? "" : image;
    }

    public String getRelatedid() {
        return null == relatedid ? "" : relatedid;
    }

    public String getSubject() {
        return null == subject ? "" : subject;
    }

    public String getType() {
        return null == type ? "" : type;
    }

    public String getJumpType() {
        return null == jumpType ? "" : jumpType;
    }

    public String getShortType() {
        return null == shortType ? "" : shortType;
    }

    /**
     * Returns subject as stored, so it can be null here while getSubject returns an empty string
     * for the same entry.
     */
    @Override
    public String getContent() {
        return subject;
    }

    @Override
    public int getCategory() {
        return category;
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
