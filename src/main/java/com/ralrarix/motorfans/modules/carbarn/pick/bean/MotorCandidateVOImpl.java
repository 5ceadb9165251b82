/*
 * Adapts a motor model entity to the motor info contract used by list rows. It builds a combined
 * brand and model name, and a price label that is computed once from the entity's minimum price,
 * maximum price and discount. The essay and search-key members have no backing data in this class.
 */
package com.ralrarix.motorfans.modules.carbarn.pick.bean;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public class MotorCandidateVOImpl extends MotorModelEntity implements MotorInfoVo {
    private CharSequence cachedPriceString;

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public String getBrandAndMotorName() {
        // With brand "A" and model "B" this gives "A B"; an empty or null brand gives the model
        // name alone.
        return TextUtils.isEmpty(getBrandName()) ? getGoodName() : getBrandName().concat(" ").concat(getGoodName());
    }

    @Override
    public CharSequence getPriceString() {
        // The label is built on the first call and reused afterwards, so later price changes on
        // the entity do not show.
        if (cachedPriceString == null) {
            int min = intMinPrice();
            int max = intMaxPrice();

            // A zero at either end means no quote exists, so a fixed text is shown instead of a
            // range.
            if (min == 0 || max == 0) cachedPriceString = "暂无报价";
            else {
                cachedPriceString = MotorPriceRangeSpan
                        .newBuilder()
                        .minPrice(min)
                        .maxPrice(max)
                        .discount(intDiscount())
                        .build()
                        .createCharSequence();
            }
        }
        return cachedPriceString;
    }

    @Override
    public int iGetGoodPrice() {
        return intMinPrice();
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
    public boolean canTrial() {
        return isTrialRun();
    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public void setSearchKey(String searchKey) {

    }
}
