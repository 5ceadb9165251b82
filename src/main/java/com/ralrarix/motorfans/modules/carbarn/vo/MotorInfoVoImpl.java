/*
 * Adapts a MotorModelEntity to MotorInfoVo by reading the inherited entity fields, so one object
 * serves both as parsed data and as a list item. The price text is built once from the entity's
 * minimum price, maximum price and discount, then cached. The search key is held only in this
 * object, and no essay is ever linked.
 */
package com.ralrarix.motorfans.modules.carbarn.vo;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public class MotorInfoVoImpl extends MotorModelEntity implements MotorInfoVo {

    /**
     * Filled lazily by getPriceString; transient keeps it out of Java serialization of the entity.
     */
    private transient CharSequence cachedPriceString;

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        // Binding passes this object itself to the holder.
        holder.setData(this);
    }

    private String searchKey;//搜索的key

    @Override
    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public boolean canTrial() {
        return isTrialRun();
    }

    @Override
    public void setSearchKey(String key) {
        searchKey = key;
    }

    @Override
    public String getBrandAndMotorName() {
        // An empty or null brand gives the model name alone; brand "A" with model "B" gives "A B".
        return TextUtils.isEmpty(brandName) ? goodName : brandName.concat(" ").concat(goodName);
    }

    @Override
    public CharSequence getPriceString() {
        // The text is built on the first call only and reused on later calls.
        if (cachedPriceString == null) {
            int minPrice = intMinPrice();
            int maxPrice = intMaxPrice();
            // Either bound at zero means there is no price: min 0 and max 20000 yield the fixed
            // no-quote text instead of a range.
            if (minPrice == 0 || maxPrice == 0){
                cachedPriceString = "暂无报价";
            }else{
                this.cachedPriceString = MotorPriceRangeSpan.newBuilder()
                        .minPrice(minPrice)
                        .maxPrice(maxPrice)
                        .discount(intDiscount())
                        .build().createCharSequence();
            }
        }
        return cachedPriceString;
    }

    @Override
    public String getGoodDesc() {
        return goodDesc;
    }

    @Override
    public String getSeriesName() {
        return seriesName;
    }

    @Override
    public String getGoodTime() {
        return goodTime;
    }

    @Override
    public String getGoodCylinder() {
        return goodCylinder;
    }

    @Override
    public int getGoodId() {
        return goodId;
    }

    @Override
    public String getGoodName() {
        return goodName;
    }

    @Override
    public String getGoodPic() {
        return goodPic;
    }

    @Override
    public int iGetGoodPrice() {
        // The single price figure is the minimum of the range.
        return intMinPrice();
    }

    @Override
    public String getBrandName() {
        return brandName;
    }

    @Override
    public int getSaleStatus() {
        return saleStatus;
    }

    @Override
    public Integer getEssayId() {
        // This entity has no linked essay, so both essay getters return null.
        return null;
    }

    @Override
    public String getEssayTitle() {
        return null;
    }
}
