/*
 * Holds a car brand parsed from JSON and serves as a row in a recycler data set.
 * generateAllBrandVo flattens a brand list into rows, putting a SubSectionVO header before each
 * run of brands with the same alpha. Equality and hashing use brandId only.
 */
package com.ralrarix.motorfans.entity.base;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.home.vh.SubSectionVO;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class BrandEntity implements DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {

    @SerializedName("brandId")
    public int brandId;//	int	品牌id

    @SerializedName("brandName")
    public String brandName;//	String	品牌名

    @SerializedName("brandLogo")
    public String brandLogo;//	String	品牌logo

    /**
     * Grouping key for section headers, read from the JSON key "aleph".
     */
    @SerializedName("aleph")
    public String alpha;//、标识，必填

    /**
     * Binds by handing the view holder this entity as its data.
     */
    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }


    /**
     * Only neighbours are compared, so input must already be sorted by alpha. For alphas A, A, B,
     * A the result is header A, brand, brand, header B, brand, header A, brand.
     */
    public static List<DataSet.Data> generateAllBrandVo(List<BrandEntity> entityList) {
        // Stays null when entityList is empty, so an empty input returns null rather than an empty
        // list.
        List<DataSet.Data> dataList = null;

        for (BrandEntity e : entityList) {
            if (null == dataList) {
                dataList = new ArrayList<>();
                dataList.add(new SubSectionVO(e.alpha));
                dataList.add(e);
            } else {
                // The last row added decides whether e joins the current section or starts a new
                // one with its own header.
                DataSet.Data tail = dataList.get(dataList.size() - 1);
                if (tail instanceof SubSectionVO) {
                    if (((SubSectionVO) tail).alpha.equals(e.alpha)) {
                        dataList.add(e);
                    } else {
                        dataList.add(new SubSectionVO(e.alpha));
                        dataList.add(e);
                    }
                } else {
                    if (((BrandEntity) tail).alpha.equals(e.alpha)) {
                        dataList.add(e);
                    } else {
                        dataList.add(new SubSectionVO(e.alpha));
                        dataList.add(e);
                    }
                }
            }
        }
        return dataList;
    }




    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BrandEntity that = (BrandEntity) o;

        // Equality by brandId alone, matching hashCode.
        return brandId == that.brandId;
    }

    @Override
    public int hashCode() {
        return brandId;
    }
}
