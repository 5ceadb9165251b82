/*
 * Adapts a followed-brand record, inherited from BrandEntity, to the brand search item contract so
 * the brand list row can show it. Its getters read the inherited fields directly, and binding
 * passes the object itself to the holder.
 */
package com.ralrarix.motorfans.modules.mine.follow.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.base.BrandEntity;
import com.ralrarix.motorfans.search.vh.CarBrandSearchItemVO2;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class FollowBrandDto extends BrandEntity implements CarBrandSearchItemVO2{

    @Override
    public String getBrandId() {
        // The inherited brandId is converted with String.valueOf, so an id of 42 becomes "42".
        return String.valueOf(brandId);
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
    public String getSearchKey() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }
}
