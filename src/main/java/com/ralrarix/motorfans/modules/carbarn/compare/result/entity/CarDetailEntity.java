/*
 * Models one motorcycle's detail record as Gson decodes it from JSON, and derives display values
 * from it: a sale-status label, a name prefixed with the brand, whole-number prices parsed from
 * strings, a one-line spec summary, and a flat list of model ids. It can travel as a Parcelable,
 * but the parcel carries only a subset of fields. saleStatus, the four content counts, the city
 * and shop fields, attrDesc and carList are not written, so after a round trip they hold their
 * default values. paras2ContentBean maps the record onto a ContentBean tagged as a car detail.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.car.CarModelInfoEntity;
import com.ralrarix.motorfans.entity.car.CarModelListEntity;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.ArrayList;
import java.util.List;

public final class CarDetailEntity implements Parcelable {

    @SerializedName("goodName")
    public String goodName;
    @SerializedName("totalImgs")
    public int totalImgs;
    @SerializedName("brandInfo")
    public BrandInfo brandInfo;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodPic")
    public String goodPic;
    /**
     * 有可能返回空
     */
    @SerializedName("attr")
    @Nullable
    public MotorAttr attr;

    @SerializedName("goodPrice")
    public int goodPrice;

    /**
     * Holds one of the MotorSaleStatus constants; getSaleStatus turns it into a text label.
     */
    @SerializedName("saleStatus")
    @MotorSaleStatus
    public int saleStatus;

    public String score;

    /**
     * Prices arrive as strings; intMaxPrice and intMinPrice convert them to whole numbers for
     * arithmetic.
     */
    @SerializedName("maxPrice")
    public String maxPrice;
    @SerializedName("minPrice")
    public String minPrice;

    @SerializedName("newsNum")
    public int newsNum;
    @SerializedName("momentNum")
    public int momentNum;
    @SerializedName("essayNum")
    public int essayNum;
    @SerializedName("videoNum")
    public int videoNum;

    @SerializedName("cityName")
    public String cityName;
    @SerializedName("cityShopsNum")
    public int cityShopsNum;
    @SerializedName("shopsNum")
    public int shopsNum;

    @SerializedName("attrDesc")
    public String attrDesc;
    @SerializedName("discount")
    public String discount;

    @SerializedName("goodCylinder")
    public String goodCylinder;
    @SerializedName("goodAbs")
    public String goodAbs;
    @SerializedName("goodCoolDown")
    public String goodCoolDown;
    @SerializedName("goodVolume")
    public String goodVolume;

    /**
     * Groups of model entries; listCarListIds walks every group to collect the ids.
     */
    @SerializedName("carList")
    public List<CarModelListEntity> carList;

    /**
     * Maps each of the six known MotorSaleStatus values to its label (for example ON_SALING to
     * "在售"); any other value, including one outside the constants, gives an empty string.
     */
    public String getSaleStatus() {
        switch (this.saleStatus) {
            case MotorSaleStatus.CESSATION_OF_SALE:
                return "停售";

            case MotorSaleStatus.ON_SALING:
                return "在售";

            case MotorSaleStatus.SOON_COME_TO_SEASON:
                return "即将上市";

            case MotorSaleStatus.NEVER_INTRODUCE_INTO_INTERNAL:
                return "未引进";

            case MotorSaleStatus.DELAYED:
                return "延期上市";

            case MotorSaleStatus.UNKNOWN:
                return "未知";
            default:
                return "";
        }
    }

    /**
     * With no brandInfo the name is goodName alone; otherwise it is the brand name, one space,
     * then goodName, so brand "A" and goodName "B" give "A B".
     */
    public String getMotorName(){
        if(this.brandInfo==null){
            return this.goodName;
        }else{
            return TextUtils.concat(Utility.isNull(this.brandInfo.brandName)," ",this.goodName).toString();
        }
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setTotalImgs(int totalImgs) {
        this.totalImgs = totalImgs;
    }

    public int getTotalImgs() {
        return totalImgs;
    }

    public void setBrandInfo(BrandInfo brandInfo) {
        this.brandInfo = brandInfo;
    }

    @Nullable
    public BrandInfo getBrandInfo() {
        return brandInfo;
    }

    public void setGoodId(int goodId) {
        this.goodId = goodId;
    }

    public int getGoodId() {
        return goodId;
    }

    public void setGoodPic(String goodPic) {
        this.goodPic = goodPic;
    }

    public String getGoodPic() {
        return goodPic;
    }

    public void setAttr(MotorAttr attr) {
        this.attr = attr;
    }

    @Nullable
    public MotorAttr getAttr() {
        return attr;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }


    /**
     * @Deprecated 使用{@link CarDetailEntity#saleStatus} 替代
     */
    @Deprecated
    public boolean isOnSale() {
        return saleStatus==MotorSaleStatus.ON_SALING;
    }

    /**
     * Parses minPrice as a double and truncates toward zero, so "12999.9" gives 12999; a null or
     * non-numeric string throws inside the try, the trace is printed and 0 is returned, which
     * callers cannot tell apart from a real zero price.
     */
    public int intMinPrice() {
        try {
            return Double.valueOf(this.minPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Flattens the ids in group order, then entry order within each group, keeping duplicates; it
     * expects carList and every group's inner list to be non-null.
     */
    public ArrayList<Integer> listCarListIds() {
        ArrayList<Integer> list = new ArrayList<>();
        List<CarModelInfoEntity> subList;
        for (CarModelListEntity e : carList) {
            subList = e.getCarInfoList();
            for (CarModelInfoEntity sub : subList) {
                list.add(sub.carId);
            }
        }
        return list;
    }

    /**
     * Same parsing as intMinPrice, applied to maxPrice, with 0 on any failure.
     */
    public int intMaxPrice() {
        try {
            return Double.valueOf(this.maxPrice).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Truncates toward zero like the price methods, so "-20.7" gives -20; missing or unparseable
     * input gives 0.
     */
    public int intDiscount() {
        try {
            return Double.valueOf(this.discount).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Joins volume, cylinder and cooling with spaces, skipping any that is null or empty; volume
     * "150cc", empty cylinder and cooling "air" give "150cc air", while volume alone gives "150cc
     * " with its trailing space.
     */
    public String strAttrInfo() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(goodVolume)) {
            builder.append(this.goodVolume).append(" ");
        }

        if (!TextUtils.isEmpty(this.goodCylinder)) {
            builder.append(this.goodCylinder).append(" ");
        }

        if (!TextUtils.isEmpty(this.goodCoolDown)) {
            builder.append(this.goodCoolDown);
        }

        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; brandInfo and attr go through
     * writeParcelable, which also records a null value, so a missing attr comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodName);
        dest.writeInt(this.totalImgs);
        dest.writeParcelable(this.brandInfo, flags);
        dest.writeInt(this.goodId);
        dest.writeString(this.goodPic);
        dest.writeParcelable(this.attr, flags);
        dest.writeInt(this.goodPrice);
        dest.writeString(this.score);
        dest.writeString(this.maxPrice);
        dest.writeString(this.minPrice);
        dest.writeString(this.discount);
        dest.writeString(this.goodCylinder);
        dest.writeString(this.goodAbs);
        dest.writeString(this.goodCoolDown);
        dest.writeString(this.goodVolume);
    }

    public CarDetailEntity() {
    }

    protected CarDetailEntity(Parcel in) {
        this.goodName = in.readString();
        this.totalImgs = in.readInt();
        // Nested objects are read with their own class loader so Android can find their CREATOR
        // fields.
        this.brandInfo = in.readParcelable(BrandInfo.class.getClassLoader());
        this.goodId = in.readInt();
        this.goodPic = in.readString();
        this.attr = in.readParcelable(MotorAttr.class.getClassLoader());
        this.goodPrice = in.readInt();
        this.score = in.readString();
        this.maxPrice = in.readString();
        this.minPrice = in.readString();
        this.discount = in.readString();
        this.goodCylinder = in.readString();
        this.goodAbs = in.readString();
        this.goodCoolDown = in.readString();
        this.goodVolume = in.readString();
    }


    /**
     * content is the brand name and a space before goodName, or goodName alone when brandInfo is
     * null; contentDesc is goodPrice as a decimal string, and relationType is always "car_detail".
     */
    public ContentBean paras2ContentBean() {
        ContentBean bean = new ContentBean();
        bean.id = String.valueOf(this.goodId);
        bean.img = this.goodPic;
        bean.content = (this.brandInfo == null ? "" : this.brandInfo.brandName + " ") + this.goodName;
        bean.contentDesc = String.valueOf(this.goodPrice);
        bean.relationType = "car_detail";

        bean.score = this.score;
        bean.maxPrice = this.maxPrice;
        bean.minPrice = this.minPrice;
        return bean;
    }

    public static final Creator<CarDetailEntity> CREATOR = new Creator<CarDetailEntity>() {
        @Override
        public CarDetailEntity createFromParcel(Parcel source) {
            return new CarDetailEntity(source);
        }

        @Override
        public CarDetailEntity[] newArray(int size) {
            return new CarDetailEntity[size];
        }
    };
}
