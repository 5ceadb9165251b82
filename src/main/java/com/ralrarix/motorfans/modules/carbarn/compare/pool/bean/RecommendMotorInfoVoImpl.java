/*
 * Adapts a recommended motor model entity to the motor info interface used by list view holders.
 * Id, picture, sale status and trial flag delegate to the entity, and the display name joins brand
 * and model with a space. The price text is built from min, max and discount on first request and
 * cached. Several other interface methods return null or zero, or do nothing.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorModelEntity;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public class RecommendMotorInfoVoImpl implements MotorInfoVo {
    /**
     * Filled on the first getPriceString call and never cleared, so it reflects the entity's
     * prices at that moment only.
     */
    private transient CharSequence priceCache;
    /**
     * NonNull is a lint hint only; a null entity would fail at the first getter that reads it.
     */
    @NonNull
    private MotorModelEntity motorModel;

    public RecommendMotorInfoVoImpl(@NonNull MotorModelEntity entity) {
        this.motorModel = entity;
    }

    @Override
    public int getGoodId() {
        return motorModel.getGoodId();
    }

    @Override
    public String getGoodPic() {
        return motorModel.getGoodPic();
    }

    @Override
    public String getGoodName() {
        return null;
    }

    @Override
    public String getBrandName() {
        return null;
    }

    @Override
    public String getSeriesName() {
        return null;
    }

    @Override
    public String getSearchKey() {
        return null;
    }

    @Override
    public void setSearchKey(String s) {

    }

    @Override
    public String getGoodDesc() {
        return null;
    }

    @Override
    public String getGoodCylinder() {
        return null;
    }

    @Override
    public String getEssayTitle() {
        return null;
    }

    @Override
    public Integer getEssayId() {
        return null;
    }

    @Override
    public String getGoodTime() {
        return null;
    }

    @Override
    public String getBrandAndMotorName() {
        // With brand "X" and model "Y" the result is "X Y"; an empty brand gives just the model
        // name, and with a non-empty brand the model name must not be null, since concat rejects
        // null.
        return TextUtils.isEmpty(motorModel.getBrandName()) ?
                motorModel.getGoodName() :
                motorModel.getBrandName().concat(" ").concat(motorModel.getGoodName());
    }

    @Override
    public int iGetGoodPrice() {
        return 0;
    }

    public int intMinPrice(){
        try {
            // Converted through Double and truncated toward zero; any exception is printed and
            // yields 0, which getPriceString reads as no price.
            return Double.valueOf(motorModel.getMinPrice()).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    public int intMaxPrice(){
        try {
            return Double.valueOf(motorModel.getMaxPrice()).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    /**
     * A failed discount conversion also yields 0, but unlike min and max it is passed to the
     * builder as is rather than forcing the no-quote text.
     */
    public int intDiscount(){
        try {
            return Double.valueOf(motorModel.getDiscount()).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public CharSequence getPriceString() {
        if (priceCache == null) {
            int min = intMinPrice();
            int max = intMaxPrice();
            // Either bound at 0 caches the placeholder, and the discount is never read in that
            // case.
            if (min == 0 || max == 0) {
                priceCache = "暂无报价";
                return priceCache;
            }

            MotorPriceRangeSpan priceRangeSpan = MotorPriceRangeSpan.newBuilder()
                    .minPrice(min)
                    .maxPrice(max)
                    .discount(intDiscount())
                    .build();
            priceCache = priceRangeSpan.createCharSequence();
        }
        return priceCache;
    }

    @Override
    public int getSaleStatus() {
        return motorModel.getSaleStatus();
    }

    @Override
    public boolean canTrial() {
        return motorModel.isTrialRun();
    }

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }


}
