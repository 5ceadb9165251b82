/*
 * Read and write view of a dealer or store entry, extending DataSet.Data so that it can sit in a
 * list data set that binds to AbsViewHolder2. MotorAgencyVH2 reads the shop name, address parts,
 * distance, logo, number, 4S flag, store types, brands and the check and other flags, and dials
 * the tel of asAgency().
 */
package com.ralrarix.motorfans.cars.adapter;

import com.ralrarix.motorfans.cars.vo.Agency;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.map.vo.StoreType;
import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.BrandInfo;

import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public interface MotorAgencyVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    Agency asAgency();

    String getCity();

    String getProvince();

    String getAddress();

    String getDistance();

    String getDistrict();

    /**
     * Kept as a string; MotorAgencyVH2 shows the 4S badge only when the value equals "1".
     */
    String getIs4s();

    String getLogo();

    String getTel();

    /**
     * The image count and the URL list have separate setters; nothing here keeps them consistent
     * with each other.
     */
    int getImgNums();

    List<String> getImgUrls();

    String getShopName();

    List<StoreType> getTypes();

    int getIndex();

    double getLongitude();

    double getLatitude();

    int getShopId();

    String getSaleMode();

    String getSpecialOffers();

    List<BrandInfo> getBrandInfoList();

    /**
     * MotorAgencyVH2 draws the shop name in the brand colour when this is true.
     */
    boolean isCheck();


    void setOtherFlag(boolean otherFlag);

    /**
     * MotorAgencyVH2 shows the recommend-other line only when this is true.
     */
    boolean isOtherFlag();

    boolean isTrialRun();

    void setProvince(String province);

    void setCity(String city);

    void setDistrict(String district);

    void setAddress(String address);

    void setDistance(String distance);

    void setIs4s(String is4s);

    void setLogo(String logo);

    void setTel(String tel);

    void setShopName(String shopName);

    void setCheck(boolean check);

    void setImgUrls(List<String> imgNums);

    void setImgNums(int imgNums);

    void setIndex(int index);

    void setShopId(int shopId);

    void setLongitude(double longitude);

    void setLatitude(double latitude);

    void setSaleMode(String saleMode);

    void setBrandInfoList(List<BrandInfo> brandInfoList);
}
