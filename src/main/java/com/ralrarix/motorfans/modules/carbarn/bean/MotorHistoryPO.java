/*
 * Stores one browsed motorcycle as a LitePal database row, built either from a bare car id or from
 * a CarDetailEntity's fields. Two records are equal when their carId matches, and hashCode uses
 * the same id, so hash-based collections keep at most one entry per car.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;

import java.util.Arrays;

import org.litepal.crud.LitePalSupport;

@Keep
public class MotorHistoryPO extends LitePalSupport {
    public int saleStatus;
    public int carId;
    public String carName;
    public String carImage;
    public int goodPrice;
    public String minPrice;
    public String maxPrice;
    public String brandName;
    public int brandId;
    public String discount;
    public final long timeMillis = System.currentTimeMillis(); // 时间戳

    public MotorHistoryPO(int carId) {
        this.carId = carId;
    }

    public MotorHistoryPO(CarDetailEntity entity) {
        this.carId = entity.getGoodId();
        this.carName = entity.getGoodName();
        this.carImage = entity.getGoodPic();
        this.goodPrice = entity.goodPrice;
        this.minPrice = entity.minPrice;
        this.maxPrice = entity.maxPrice;
        // Without brand info, brandName stays null and brandId stays 0.
        if (entity.getBrandInfo() != null) {
            this.brandName = entity.getBrandInfo().getBrandName();
            this.brandId = entity.getBrandInfo().getBrandId();
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{carId});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MotorHistoryPO that = (MotorHistoryPO) obj;
        return Utility.equals(carId, that.carId);
    }

    /**
     * For carId 42 the key is "carid-42".
     */
    public String getUniqueKey() {
        String key = "carid-" + carId;

        return TextUtils.isEmpty(key) ? "" : key;
    }


}
