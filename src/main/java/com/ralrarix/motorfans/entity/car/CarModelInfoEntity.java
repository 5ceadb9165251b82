/*
 * Adds display logic to a car model record inherited from MotorStyleModelEntity so that it can act
 * as a CarModelItemVO2 row. From the inherited string fields it builds the brand-and-name title, a
 * discount span, an attribute line and a discounted price text. It also carries a compare
 * selection flag. It can turn itself into a ContentBean whose relation type is car_detail.
 */
package com.ralrarix.motorfans.entity.car;

import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.vovh.CarModelItemVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Transformation;
import com.ralrarix.motorfans.util.span.MotorPriceDiscountSpan;

import java.io.Serializable;

import osp.leobert.android.pandora.rv.DataSet;

@Keep
public class CarModelInfoEntity extends MotorStyleModelEntity implements CarModelItemVO2, Serializable {
    /**
     * Caches the span built by getDiscountAndPriceSpan; being transient, it is left out of Java
     * serialization and is rebuilt on first use after the object is restored.
     */
    transient CharSequence formattedInfo;
    /**
     * Compare selection flag; it is not transient, so it survives serialization along with the
     * rest of the entity.
     */
    boolean addIntoCompare;

    @Override
    public String getBrandAndMotorName() {
        // With brand A and good B this gives "A B"; with an empty brand it gives only B, with no
        // leading space.
        return TextUtils.isEmpty(getBrandName())
                ? getGoodName()
                : getBrandName().concat(" ").concat(getGoodName());
    }

    /**
     * 折扣和价格 xx抢xxx
     */
    @Override
    public CharSequence getDiscountAndPriceSpan() {
        // The integer part of the discount must be nonzero, so "0.8" truncates to 0 and returns an
        // empty string, just like a missing discount; a non-numeric discount makes Double.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(discount) && !(Double.valueOf(discount).intValue() == 0)) {
            // The span is built on the first call and returned as is afterwards, so later changes
            // to discount or price do not alter what this returns.
            if (formattedInfo == null) {
                formattedInfo = MotorPriceDiscountSpan.newBuilder()
                        .mDiscountPrice(intDiscount())
                        .mDiscountTextColor(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.c58bb72))
                        .mDiscountTextColor2(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.cff782e))
                        .mDiscountTextSize(Utility.sp2px(11))
                        .mPriceTextColor(ContextCompat.getColor(ApplicationContext.getApplicationContext(), R.color.v172_colorTextHint))
                        .mPriceTextSize(Utility.sp2px(11))
                        .mPrice(intGoodPrice())
                        .build()
                        .createCharSequence();
            }

            return formattedInfo;
        }
        return "";
    }

    @Override
    public String strAttrInfo() {
        StringBuilder stringBuilder = new StringBuilder();
        // Non-empty parts are joined with spaces. With volume "150cc" and the other two empty the
        // result is "150cc " with a trailing space, and with all three empty it is an empty
        // string.
        if (!TextUtils.isEmpty(goodVolume)) {
            stringBuilder.append(goodVolume);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(goodCylinder)) {
            stringBuilder.append(goodCylinder);
            stringBuilder.append(" ");
        }
        if (!TextUtils.isEmpty(goodCoolDown)) {
            stringBuilder.append(goodCoolDown);
        }
        return stringBuilder.toString();
    }

    @Override
    public String getCarName() {
        return getGoodsCarName();
    }

    @Override
    public CharSequence getGoodPriceWithDiscount() {
        // Both values are truncated to whole numbers before subtracting, so price "12000.9" and
        // discount "500.7" give 12000 - 500 = 11500, which is handed to getPriceStrWithSymbol; a
        // missing price returns a fixed placeholder text instead.
        if (TextUtils.isEmpty(goodPrice)) return "暂无报价";
        return Transformation.getPriceStrWithSymbol(String.valueOf(Double.valueOf(goodPrice).intValue() - (TextUtils.isEmpty(discount)
                ? 0
                : Double.valueOf(discount).intValue())));
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {
        holder.setData(this);
    }


    @Override
    public boolean isAddIntoCompare() {
        return addIntoCompare;
    }

    @Override
    public void setAddIntoCompare(boolean addIntoCompare) {
        this.addIntoCompare = addIntoCompare;
    }

    /**
     * maxPrice and minPrice both get the single goodPrice, so the bean describes a range of one
     * value, and the relation type is fixed to car_detail.
     */
    public ContentBean paras2ContentBean() {
        ContentBean contentBean = new ContentBean();
        contentBean.id = String.valueOf(carId);
        contentBean.img = goodPic;
        contentBean.content = goodsCarName;
        contentBean.contentDesc = String.valueOf(goodPrice);
        contentBean.relationType = "car_detail";
        contentBean.maxPrice = goodPrice;
        contentBean.minPrice = goodPrice;
        return contentBean;
    }
}
