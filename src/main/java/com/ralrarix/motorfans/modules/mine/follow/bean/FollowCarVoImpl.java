/*
 * Presents a followed car model, inherited from MotorModelEntity, through the MotorInfoVo row
 * contract. The search and essay members do nothing or return null. The price text is built on the
 * first call to getPriceString and kept in formattedInfo, so later calls return that same
 * CharSequence even if the price fields change afterwards.
 */
package com.ralrarix.motorfans.modules.mine.follow.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

@Keep
public class FollowCarVoImpl extends MotorModelEntity implements MotorInfoVo {

    /**
     * Cache for getPriceString; null until that method first runs.
     */
    private CharSequence formattedInfo;

    @Override
    public void setSearchKey(String key) {
    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public Integer getEssayId() {
        return null;
    }

    @Override
    public String getEssayTitle() {
        return null;
    }

    @Override
    public String getBrandAndMotorName() {
        // Joins brand and model with one space, so brand "A" and model "B" give "A B"; an empty or
        // null brand returns the model name alone.
        return TextUtils.isEmpty(getBrandName()) ? getGoodName() : getBrandName().concat(" ").concat(getGoodName());
    }

    @Override
    public CharSequence getPriceString() {
        if (formattedInfo == null) {
            int min = intMinPrice();
            int max = intMaxPrice();

            // A zero at either end means no usable range, so a fixed placeholder text is cached
            // instead of a price span.
            if (min==0 || max==0){
                formattedInfo="暂无报价";
            }else {
                // The builder formats the min to max range together with the discount into one
                // styled CharSequence.
                formattedInfo = MotorPriceRangeSpan.newBuilder()
                        .minPrice(min)
                        .maxPrice(max)
                        .discount(intDiscount())
                        .build().createCharSequence();}
        }
        return formattedInfo;
    }

    @Override
    public int iGetGoodPrice() {
        // Parses the raw minPrice string; a null or non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(minPrice);
    }

    @Override
    public boolean canTrial() {
        // Only the value 1 means a trial run is possible; any other value gives false.
        return isTrialRun == 1;
    }

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }
}
