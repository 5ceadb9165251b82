/*
 * Adapts a browsing-history record to the motor info interface used by list view holders. Id,
 * picture, brand and sale status come straight from the wrapped record, and the display name joins
 * brand and car name. The price text is built from the min and max price values on first request
 * and cached. Several other interface methods return null, false or zero, or do nothing.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.bean;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVo;
import com.ralrarix.motorfans.util.span.MotorPriceRangeSpan;

import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.IViewHolder;

public class HistoryMotorInfoVoImpl implements MotorInfoVo {
    /**
     * Filled on the first getPriceString call and never reset, so later changes to the record's
     * prices aren't shown; transient keeps it out of default serialization.
     */
    private transient CharSequence priceCache;

    private MotorHistoryPO history;

    public HistoryMotorInfoVoImpl(MotorHistoryPO history) {
        this.history = history;
    }

    @Override
    public String getBrandAndMotorName() {
        // Brand and car name are joined with no separator; an empty or null brand gives just the
        // car name.
        return TextUtils.isEmpty(history.brandName) ?
                history.carName :
                history.brandName + history.carName;
    }

    @Override
    public int iGetGoodPrice() {
        return 0;
    }

    public int intMinPrice() {
        try {
            // Converted through Double and truncated, so 8999.9 gives 8999; any exception during
            // conversion is printed and read as 0, which getPriceString treats as no price.
            return Double.valueOf(history.minPrice).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public int intMaxPrice() {
        try {
            return Double.valueOf(history.maxPrice).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public CharSequence getPriceString() {
        if (priceCache == null) {
            int minPrice = intMinPrice();

            int maxPrice = intMaxPrice();

            // Either bound at 0, whether from a failed conversion or a value below 1, means no
            // quote, and this placeholder is cached like a real price.
            if (minPrice == 0 || maxPrice == 0) {
                priceCache = "暂无报价";
                return priceCache;
            }

            MotorPriceRangeSpan priceRangeSpan = MotorPriceRangeSpan.newBuilder()
                    .minPrice(minPrice)
                    .maxPrice(maxPrice)
                    .build();
            priceCache = priceRangeSpan.createCharSequence();
        }
        return priceCache;
    }

    @Override
    public int getGoodId() {
        return history.carId;
    }

    @Override
    public String getGoodPic() {
        return history.carImage;
    }

    @Override
    public String getBrandName() {
        return history.brandName;
    }

    @Override
    public int getSaleStatus() {
        return history.saleStatus;
    }

    @Override
    public void setToViewHolder(IViewHolder<DataSet.Data> holder) {
        holder.setData(this);
    }

    @Override
    public boolean canTrial() {
        return false;
    }

    @Override
    public void setSearchKey(String s) {

    }

    @Override
    public String getGoodName() {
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
}
