/*
 * Holds one motorcycle model's configuration as Gson parses it from the server's JSON keys, and
 * carries it between Android components as a Parcelable. Gson fills the public fields directly
 * through their @SerializedName keys; the getters and setters reach the same fields through
 * methods. writeToParcel and the Parcel constructor must stay in lockstep, because each field is
 * read back in exactly the order it was written. getSaleStatus and getMotorName build display text
 * from the raw fields.
 */
package com.ralrarix.motorfans.modules.carbarn.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.carbarn.MotorSaleStatus;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.List;

public final class MotorConfigEntity implements Parcelable {
    @SerializedName("goodName")
    public String goodName;//主要车型名称
    @SerializedName("totalImgs")
    public int totalImgs;//带图的图片数量
    @SerializedName("brandInfo")
    public BrandInfo brandInfo;//基本信息
    @SerializedName("goodId")
    public int goodId;//主要车型ID
    @SerializedName("goodPic")
    public String goodPic;//主要车型图片
    @SerializedName("attr")
    @Nullable
    public List<MotorAttrV2> attr;//车辆属性信息
    @SerializedName("goodPrice")
    public int goodPrice;//主要车型价格
    /**
     * @see MotorSaleStatus
     */
    @SerializedName("saleStatus")
    @MotorSaleStatus
    public int saleStatus;
    /**
     * These counts, like cityName, attrDesc and goodScore below, are only copied through the
     * parcel methods in this class.
     */
    @SerializedName("videoNum")
    public int videoNum;
    @SerializedName("newsNum")
    public int newsNum;
    @SerializedName("shopsNum")
    public int shopsNum;
    @SerializedName("cityShopsNum")
    public int cityShopsNum;
    @SerializedName("essayNum")
    public int essayNum;
    @SerializedName("momentNum")
    public int momentNum;
    @SerializedName("cityName")
    public String cityName;
    @SerializedName("attrDesc")
    public String attrDesc;
    @SerializedName("goodScore")
    public String goodScore;
    
    /**
     * Maps saleStatus to its Chinese label through the four MotorSaleStatus cases. Any other code
     * leaves result as the empty string, so callers get "" rather than null.
     */
    public String getSaleStatus(){

        String result="";
        switch (saleStatus){
            case MotorSaleStatus.ON_SALING:
                result="在售";
                break;
            case MotorSaleStatus.NEVER_INTRODUCE_INTO_INTERNAL:
                result="未引进";
                break;
            case MotorSaleStatus.CESSATION_OF_SALE:
                result="停售";
                break;
            case MotorSaleStatus.SOON_COME_TO_SEASON:
                result="即将上市";
                break;
        }
        return result;
    }

    public String getMotorName() {
        // Without brand info the bare goodName is returned. Otherwise the brand name, passed
        // through Utility.isNull, is joined to goodName with one space between.
        return brandInfo == null ? goodName
                : TextUtils.concat(Utility.isNull(brandInfo.brandName), " ", goodName).toString();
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

    /**
     * Null when the response had no brandInfo; getMotorName already handles that case.
     */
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

    public void setAttr(List<MotorAttrV2> attr) {
        this.attr = attr;
    }

    @Nullable
    public List<MotorAttrV2> getAttr() {
        return attr;
    }

    public void setGoodPrice(int goodPrice) {
        this.goodPrice = goodPrice;
    }

    public int getGoodPrice() {
        return goodPrice;
    }

    @Deprecated
    public boolean isOnSale() {
        // True only for ON_SALING; the other three statuses and any unknown code count as not on
        // sale.
        return saleStatus == MotorSaleStatus.ON_SALING;
    }

    @Override
    public String toString() {
        // Lists only the core model fields for logging; sale status, the counts, city and
        // description fields are left out.
        return new StringBuilder()
                .append("CarDetailEntity{")
                .append(",goodName = '").append(goodName)
                .append("',totalImgs = '").append(totalImgs)
                .append("',brandInfo = '").append(brandInfo)
                .append("',goodId = '").append(goodId)
                .append("',goodPic = '").append(goodPic)
                .append("',attr = '").append(attr)
                .append("',goodPrice = '").append(goodPrice)
                .append("'}")
                .toString();
    }

    public MotorConfigEntity() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each line pairs with the matching read in the
        // Parcel constructor, so adding, removing or moving a field means changing both places the
        // same way.
        dest.writeString(this.goodName);
        dest.writeInt(this.totalImgs);
        dest.writeParcelable(this.brandInfo, flags);
        dest.writeInt(this.goodId);
        dest.writeString(this.goodPic);
        // Pairs with createTypedArrayList below: a null attr list comes back as null, and each
        // element is flattened by MotorAttrV2's own Parcelable code.
        dest.writeTypedList(this.attr);
        dest.writeInt(this.goodPrice);
        dest.writeInt(this.saleStatus);
        dest.writeInt(this.videoNum);
        dest.writeInt(this.newsNum);
        dest.writeInt(this.shopsNum);
        dest.writeInt(this.cityShopsNum);
        dest.writeInt(this.essayNum);
        dest.writeInt(this.momentNum);
        dest.writeString(this.cityName);
        dest.writeString(this.attrDesc);
        dest.writeString(this.goodScore);
    }

    protected MotorConfigEntity(Parcel in) {
        this.goodName = in.readString();
        this.totalImgs = in.readInt();
        // BrandInfo's class loader lets the parcel find the BrandInfo class when it rebuilds the
        // nested object.
        this.brandInfo = in.readParcelable(BrandInfo.class.getClassLoader());
        this.goodId = in.readInt();
        this.goodPic = in.readString();
        this.attr = in.createTypedArrayList(MotorAttrV2.CREATOR);
        this.goodPrice = in.readInt();
        this.saleStatus = in.readInt();
        this.videoNum = in.readInt();
        this.newsNum = in.readInt();
        this.shopsNum = in.readInt();
        this.cityShopsNum = in.readInt();
        this.essayNum = in.readInt();
        this.momentNum = in.readInt();
        this.cityName = in.readString();
        this.attrDesc = in.readString();
        this.goodScore = in.readString();
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel; newArray lets it
     * allocate arrays of this type.
     */
    public static final Creator<MotorConfigEntity> CREATOR = new Creator<MotorConfigEntity>() {
        @Override
        public MotorConfigEntity createFromParcel(Parcel source) {
            return new MotorConfigEntity(source);
        }

        @Override
        public MotorConfigEntity[] newArray(int size) {
            return new MotorConfigEntity[size];
        }
    };
}
