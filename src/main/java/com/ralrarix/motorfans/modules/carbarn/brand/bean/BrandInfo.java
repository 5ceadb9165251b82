/*
 * Gson-mapped brand detail that BrandPresenter passes to displayBrandInfo, with each field bound
 * through @SerializedName to the JSON key of the same name.
 */
package com.ralrarix.motorfans.modules.carbarn.brand.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandInfo {

    /**
     * Fields missing from the JSON stay null, so callers of the getters must handle null.
     */
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandDesc")
    private String brandDesc;
    @SerializedName("brandLogo")
    private String brandLogo;
    @SerializedName("seriesList")
    private List<SeriesBean> seriesList;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public List<SeriesBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesBean> seriesList) {
        this.seriesList = seriesList;
    }

    /**
     * Debug text only; seriesList is printed through the list's toString, which uses each
     * SeriesBean's own toString.
     */
    @Override
    public String toString() {
        return "BrandInfo{" +
                "brandName='" + brandName + '\'' +
                ", brandDesc='" + brandDesc + '\'' +
                ", brandLogo='" + brandLogo + '\'' +
                ", seriesList=" + seriesList +
                '}';
    }
}
