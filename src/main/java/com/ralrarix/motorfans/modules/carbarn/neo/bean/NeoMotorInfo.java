/*
 * Adapts a motor model entity to the new-car row contract and binds itself to a holder. The name
 * is the brand and model joined by one space, or the model alone when the brand is empty. The
 * price text is built once and then cached, and the minimum price serves as the single price.
 */
package com.ralrarix.motorfans.modules.carbarn.neo.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.neo.NeoMotorStyleInfoVO;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

/**
 * 新车列表的一款车型；goodTime 为上市时间，同一时间的车型归为一组
 */
public class NeoMotorInfo extends MotorModelEntity implements NeoMotorStyleInfoVO {

    @SerializedName("essayId")
    private Integer essayId;

    /**
     * Built on the first getPriceString call, like MotorInfoVoImpl.
     */
    private transient CharSequence cachedPriceString;

    @Override
    public String getBrandAndMotorName() {
        return TextUtils.isEmpty(brandName) ? goodName : brandName.concat(" ").concat(goodName);
    }

    @Override
    public CharSequence getPriceString() {
        // The cache is transient, so it is not serialized and is rebuilt after deserialization.
        // Prices changed after the first call do not update the text.
        if (cachedPriceString == null) {
            int minPrice = intMinPrice();
            int maxPrice = intMaxPrice();
            // If either bound is zero there is no quote: min 0 and max 12000 give 暂无报价, not a
            // range.
            if (minPrice == 0 || maxPrice == 0) {
                cachedPriceString = "暂无报价";
            } else {
                cachedPriceString = MotorPriceRangeSpan.newBuilder()
                        .minPrice(minPrice)
                        .maxPrice(maxPrice)
                        .discount(intDiscount())
                        .build().createCharSequence();
            }
        }
        return cachedPriceString;
    }

    @Override
    public int iGetGoodPrice() {
        // The minimum price stands in as the single price.
        return intMinPrice();
    }

    @Override
    public boolean canTrial() {
        return isTrialRun();
    }

    @Override
    public Integer getEssayId() {
        return essayId;
    }

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
