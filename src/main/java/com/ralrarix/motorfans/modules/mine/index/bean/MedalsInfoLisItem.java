/*
 * Gson model of one received medal that also acts as its own row model. The logo it shows is the
 * completeLogo URL.
 */
package com.ralrarix.motorfans.modules.mine.index.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.mine.index.vh.SimpleMedalVO2;

/**
 * One received medal of OwnMedalSimpleEntity.
 */
public class MedalsInfoLisItem implements SimpleMedalVO2 {
    @SerializedName("achvId") private int achvId;
    @SerializedName("name") private String name;
    @SerializedName("completeLogo") private String completeLogo;

    @Override
    public String getMedalLogo() {
        return completeLogo;
    }

    /**
     * Binds by handing itself to the holder, so the holder reads the logo from this object.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<SimpleMedalVO2> holder) {
        holder.setData(this);
    }
}
