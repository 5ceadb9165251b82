/*
 * Holds one shop record, read by Gson from JSON keys and passed between components as a
 * Parcelable. It serves as the item for two list contracts (MotorAgencyVO2 and AskAgencyItemVO2),
 * so view holders read it through getters. A few getters derive values: the full address, a shop
 * name marked as 4s, a logo that falls back to an image, and offers that are never null.
 * writeToParcel and the Parcel constructor must keep the same field order, and any new field has
 * to be added to both at the same position.
 */
package com.ralrarix.motorfans.cars.vo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.RadiusBackgroundSpan;
import com.ralrarix.motorfans.cars.adapter.MotorAgencyVO2;
import com.ralrarix.motorfans.cars.price.vh.AskAgencyItemVO2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.map.MapConst;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class Agency implements Parcelable, MotorAgencyVO2,AskAgencyItemVO2 {

    @SerializedName("distance")
    public String distance;
    @SerializedName("logo")
    public String logo;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("addr")
    public String address;
    @SerializedName("saleMode")
    public String saleMode;
    @SerializedName("shopId")
    public int shopId;
    @SerializedName("shopName")
    public String shopName;
    /**
     * A string flag; getNameWith4sFlag treats only the exact value "1" as a 4s shop.
     */
    @SerializedName("is4s")
    public String is4s;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("tel")
    public String tel;
    @SerializedName("brands")
    public List<BrandInfo> brandInfoList;
    @SerializedName("imgNums")
    public int imgNums;
    @SerializedName("imgUrls")
    public List<String> imgUrls;

    @SerializedName("trialRun")
    public boolean trialRun;
    @SerializedName("specialOffers")
    public String specialOffers;
    @SerializedName("trialRunList")
    public List<MotorTestDrive> trialRunList;

    @SerializedName("isFavorite")
    public boolean isFavorite;

    /**
     * Annotated to start at 1. It is carried through the parcel but has no JSON key annotation.
     */
    @IntRange(from = 1)
    public int index;

    public boolean isCheck;

    /**
     * transient keeps Gson from reading or writing it, and writeToParcel skips it, so a copy
     * rebuilt from a parcel always has it false.
     */
    public transient boolean otherFlag;

    public boolean isDisplay;

    @SerializedName("types")
    public List<StoreType> types;
    @Override
    public String getCompleteAddress() {
        // Runs each part through CommonUtil.isNull and joins them with no separator. For example,
        // province "P", city "C", district "D" and address "A" give "PCDA".
        return TextUtils.concat(CommonUtil.isNull(province), CommonUtil.isNull(city), CommonUtil.isNull(district), CommonUtil.isNull(address)).toString();
    }

    @Override
    public Spannable getNameWith4sFlag(Context context) {
        // Colours the name, adds a space, then appends the 4s label with a rounded background. For
        // example, the name "Shop" has length 4: the colour covers 0..4, the space sits at 4, and
        // the badge covers 5..8.
        if ("1".equals(is4s)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            spannableStringBuilder.append(CommonUtil.isNull(shopName));
            int nameLength = spannableStringBuilder.length();

            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorTextFirst)), 0, nameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(" ");

            String str4s = "4s店";

            spannableStringBuilder.append(str4s);
            // The badge starts at nameLength + 1 so that the background does not cover the
            // separating space.
            spannableStringBuilder.setSpan(new RadiusBackgroundSpan(ContextCompat.getColor(context, R.color.c2679df)), nameLength + 1, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder;
        } else {
            // A shop that is not marked 4s gets the plain name with no spans.
            return new SpannableString(shopName);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as 1 or 0 ints. isDisplay, types, isFavorite and trialRun are
        // written in this exact sequence, which the Parcel constructor reads back unchanged.
        dest.writeString(this.distance);
        dest.writeString(this.logo);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.address);
        dest.writeString(this.saleMode);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.is4s);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.tel);
        dest.writeTypedList(this.brandInfoList);
        dest.writeInt(this.imgNums);
        dest.writeStringList(this.imgUrls);
        dest.writeInt(this.index);
        dest.writeInt(this.isCheck ? 1 : 0);
        dest.writeInt(this.isDisplay?1:0);
        dest.writeTypedList(this.types);
        dest.writeInt(this.isFavorite ? 1 : 0);
        dest.writeInt(this.trialRun ? 1 : 0);
        dest.writeString(this.specialOffers);
        dest.writeTypedList(this.trialRunList);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; if the two orders differ, every
     * later value is read wrongly.
     */
    protected Agency(Parcel in) {
        this.distance = in.readString();
        this.logo = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.address = in.readString();
        this.saleMode = in.readString();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.is4s = in.readString();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.tel = in.readString();
        this.brandInfoList = in.createTypedArrayList(BrandInfo.CREATOR);
        this.imgNums = in.readInt();
        // readStringList fills an existing list, so a fresh one has to be created before the read.
        this.imgUrls = new ArrayList<>();
        in.readStringList(this.imgUrls);
        this.index = in.readInt();
        this.isCheck = in.readInt() == 1;
        this.isDisplay = in.readInt() == 1;
        this.types = in.createTypedArrayList(StoreType.CREATOR);
        this.isFavorite = in.readInt() == 1;
        this.trialRun = in.readInt() == 1;
        this.specialOffers = in.readString();
        this.trialRunList = in.createTypedArrayList(MotorTestDrive.CREATOR);
    }

    /**
     * Used by Parcel to rebuild instances through the protected Parcel constructor and to size
     * arrays.
     */
    public static final Parcelable.Creator<Agency> CREATOR = new Parcelable.Creator<Agency>() {
        @Override
        public Agency createFromParcel(Parcel source) {
            return new Agency(source);
        }

        @Override
        public Agency[] newArray(int size) {
            return new Agency[size];
        }
    };

    @Override
    public String getDistance() {
        return distance;
    }

    @Override
    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String getLogo() {
        // When the logo is empty, returns the first non-empty image URL instead. For example, logo
        // "" with imgUrls [null, "", "u1"] gives "u1". If there is no such URL, the original logo
        // value (possibly null) is returned.
        if (TextUtils.isEmpty(logo) && !Check.isListNullOrEmpty(imgUrls)) {
            for (String ect : imgUrls) {
                if (!TextUtils.isEmpty(ect))
                    return ect;
            }
        }
        return logo;
    }

    @Override
    public void setLogo(String logo) {
        this.logo = logo;
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getDistrict() {
        return district;
    }

    @Override
    public void setDistrict(String district) {
        this.district = district;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getSaleMode() {
        return saleMode;
    }

    @Override
    public void setSaleMode(String saleMode) {
        this.saleMode = saleMode;
    }

    @Override
    public int getShopId() {
        return shopId;
    }

    @Override
    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String getIs4s() {
        return is4s;
    }

    @Override
    public void setIs4s(String is4s) {
        this.is4s = is4s;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public String getTel() {
        return tel;
    }

    @Override
    public void setTel(String tel) {
        this.tel = tel;
    }

    @Override
    public List<BrandInfo> getBrandInfoList() {
        return brandInfoList;
    }

    @Override
    public void setBrandInfoList(List<BrandInfo> brandInfoList) {
        this.brandInfoList = brandInfoList;
    }

    @Override
    public int getImgNums() {
        return imgNums;
    }

    @Override
    public void setImgNums(int imgNums) {
        this.imgNums = imgNums;
    }

    @Override
    public List<String> getImgUrls() {
        return imgUrls;
    }

    @Override
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public boolean isDisplay() {
        return isDisplay;
    }

    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    @Override
    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public boolean isOtherFlag() {
        return otherFlag;
    }

    @Override
    public void setOtherFlag(boolean otherFlag) {
        this.otherFlag = otherFlag;
    }

    @Override
    public boolean isTrialRun() {
        return trialRun;
    }

    public void setTrialRun(boolean trialRun) {
        this.trialRun = trialRun;
    }

    @Override
    public String getSpecialOffers() {
        // Returns "" for null so callers can use the value as text without checking it.
        if (specialOffers == null) {
            return "";
        }
        return specialOffers;
    }

    public void setSpecialOffers(String specialOffers) {
        this.specialOffers = specialOffers;
    }

    /**
     * Returns false for a null or empty types list, and true as soon as any entry's typeId equals
     * MapConst.TYPE_JXS.
     */
    public boolean hasAgencyType() {
        if (Check.isListNullOrEmpty(types)) {
            return false;
        }
        for (StoreType type : types) {
            if (type.typeId == MapConst.TYPE_JXS) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<StoreType> getTypes() {
        return types;
    }

    /**
     * Lets code that holds only the interface type get this object back as an Agency.
     */
    @Override
    public Agency asAgency() {
        return  this;
    }

    /**
     * Hands itself to the holder's setData, so the holder receives this concrete object.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

}
