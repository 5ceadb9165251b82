/*
 * Holds one calendar day, either parsed by Gson from the check-in month response or built locally
 * by createOtherDay for padding cells. The flag methods compare string codes with
 * TextUtils.equals, so a missing field reads as false, and SignDayVH2 uses them to choose a cell's
 * look. setToViewHolder hands the item to its holder.
 */
package com.ralrarix.motorfans.mine.vovh;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * @Description 每日签到 日期数据
 */

public class SignDayVO2Impl implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    private final String   initialFlag  = "1";
    @SerializedName("today")
    private String today;
    @SerializedName("week")
    private @DayType String week;
    @SerializedName("now")
    private String now;
    @SerializedName("signType")
    private String signType;
    @SerializedName("day")
    private String day;
    @SerializedName("prizeType")
    private String prizeType;

    /**
     * 0：能量值
     */
    private final String energyPrizeCode = "0";

    /**
     * 10：签到补卡
     */
    private final String supplyCardPrizeCode = "10";


    /**
     * Allowed values of week, checked only through the DayType lint annotation.
     */
    public static final String DAY_1 = "1";
    public static final String DAY_2 = "2";
    public static final String DAY_3 = "3";
    public static final String DAY_4 = "4";
    public static final String DAY_5 = "5";
    public static final String DAY_6 = "6";
    public static final String DAY_7 = "7";

    @StringDef({DAY_1,DAY_2,DAY_3,DAY_4,DAY_5,DAY_6,DAY_7})
    public @interface DayType{}

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> holder) {

        // Binding is handed entirely to the holder's setData.
        holder.setData(this);
    }

    public static SignDayVO2Impl createOtherDay(int day){
        SignDayVO2Impl signDayVO = new SignDayVO2Impl();
        // A zero or negative day gives an empty label, so createOtherDay(0) makes a blank cell.
        // now is set to the other-month code so isOtherMonth() is true, and all other fields stay
        // null.
        signDayVO.day = day>0?String.valueOf(day):"";
        signDayVO.now = OTHER_MONTH_FLAG;

        return signDayVO;
    }

    public String getDay() {
        return day;
    }

    public String getNow() {
        return now;
    }

    public String getSignType() {
        return signType;
    }

    public String getToday() {
        return today;
    }

    public @DayType String getWeek() {
        return week;
    }

    public String getPrizeType() {
        return prizeType;
    }

    /**
     * local mark
     */
    public void completeSign(){
        // Marks the day as signed only in this object, so the cell can redraw as signed without
        // new server data.
        signType = SIGNED_FLAG;
    }

    private static final String SIGNED_FLAG = "1";
    public boolean isSigned(){
        return  TextUtils.equals(SIGNED_FLAG,signType);
    }

    public boolean isPrizeEnergy(){
        return TextUtils.equals(energyPrizeCode,prizeType);
    }

    public boolean isPrizeSupplyCard(){
        return TextUtils.equals(supplyCardPrizeCode,prizeType);
    }


    private static final String OTHER_MONTH_FLAG = "-1";
    public boolean isOtherMonth(){
        return TextUtils.equals(now, OTHER_MONTH_FLAG);
    }

    public boolean isToday(){
        // Today is flagged when now equals "1", the same string as SIGNED_FLAG; isOtherMonth reads
        // "-1" from the same field.
        return TextUtils.equals(SIGNED_FLAG,now);
    }

    public @DrawableRes int getGiftDrawable(){
        // A switch on a null String throws NullPointerException, so prizeType must be set first.
        // The supply-card code "10" picks the supply-card drawable, and every other code picks the
        // gift.
        switch (prizeType){

            case supplyCardPrizeCode:

                return R.drawable.buqian;
            default:
                return R.drawable.gift;
        }
    }


    public boolean isBeforeSomeDay(SignDayVO2Impl signDayVO){
        // A null argument counts as later than this day. Otherwise the today values are compared
        // as integers: "3" against "5" is true, and "5" against "5" is false.
        if(signDayVO==null){
           return true;
        }

        return CommonUtil.toInt(today) < CommonUtil.toInt(signDayVO.today);
    }

}
