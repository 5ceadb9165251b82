/*
 * Holds a user's riding totals as strings and formats the total distance for display.
 * getNullRidingDetail builds an all-zero placeholder that getDisplayTotalDistance falls back on
 * for a null entity. setToViewHolder hands the object to an AbsVH subclass to render.
 */
package com.ralrarix.motorfans.modules.home.center.bean;

import android.support.annotation.Keep;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.util.Transformation;

@Keep
public class RidingDetailEntity implements DataSet.Data<RidingDetailEntity, RidingDetailEntity.AbsVH> {

    /**
     * avrSpeed : 255.3
     * counts : 3
     * sumTime : 00:10:21
     * maxAngle : 0.0
     * sumDistance : 35.3
     * maxDistance : 0.0
     * maxSpeed : 101.4
     */

    public String avrSpeed;// 平均时速
    public String counts;
    public String sumTime;// 骑行时间
    public String maxAngle;// 最大单次转弯
    public String sumDistance;// 总里程
    public String maxDistance;// 最长距离
    public String maxSpeed;// 最大时速

    @SuppressWarnings("all")
    @Override
    public void setToViewHolder(AbsVH holder) {
        holder.setData(this);
    }

    public static RidingDetailEntity getNullRidingDetail() {
        RidingDetailEntity detailEntity = new RidingDetailEntity();
        detailEntity.avrSpeed = "0.0";
        detailEntity.counts = "0";
        detailEntity.sumTime = "00:00:00";
        detailEntity.maxAngle = "0.0";
        detailEntity.sumDistance = "0.0";
        detailEntity.maxDistance = "0.0";
        detailEntity.maxSpeed = "0.0";
        return detailEntity;
    }

    /**
     * Splits sumDistance at its first '.', runs only the integer part through
     * Transformation.insertComma, reattaches the fraction and shrinks it to 0.6 of the text size.
     * For example, "35.3" is split into "35" and ".3", and only ".3" gets the span. A value
     * without a '.' gets no span at all.
     */
    public static CharSequence getDisplayTotalDistance(RidingDetailEntity entity) {
        if (null == entity) entity = getNullRidingDetail();
        // Writes "0.0" back into the passed entity, so the caller's empty sumDistance is changed,
        // not just the displayed text.
        if (TextUtils.isEmpty(entity.sumDistance)) entity.sumDistance = "0.0";
        String number = entity.sumDistance;
        if (number.contains(".")) {
            int pointIndex = number.indexOf(".");
            String intNumber = number.substring(0, pointIndex);
            String point = number.substring(pointIndex);
            intNumber = Transformation.insertComma(intNumber);
            intNumber += point;
            // The point is searched for again after insertComma because the integer part's length
            // may have changed, which moves the point.
            int start = intNumber.indexOf(".");
            SpannableString spannableString = new SpannableString(intNumber);
            spannableString.setSpan(new RelativeSizeSpan(0.6f), start, intNumber.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        return Transformation.insertComma(number);
    }

    public abstract static class AbsVH extends AbsViewHolder<RidingDetailEntity> {
        public AbsVH(View itemView) {
            super(itemView);
        }
    }
}
