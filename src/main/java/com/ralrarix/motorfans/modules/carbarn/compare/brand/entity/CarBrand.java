/*
 * Brand record that Gson fills by its serialized names and LitePal stores through LitePalSupport.
 * Being Serializable, it can travel as an Intent extra, as MotorModelChooseActivity.Starter does.
 * AllBrand is a shared constant with id 0 that stands for all brands. wrap2PinYinOrderBeans turns
 * a brand list into rows for a pinyin-ordered list, taking each row's section letter from aleph.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.common.base.vo.PinYinOrderBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 摩托车品牌，存入本地数据库(LitePal)，可序列化后经 Intent 传递
 */
@Keep
public class CarBrand extends LitePalSupport implements Serializable {

    /**
     * "全" = 所有品牌，不存入数据库
     */
    public static final CarBrand AllBrand;

    static {
        // A single shared object with public setters, so a change made through any reference shows
        // wherever AllBrand is used.
        AllBrand = new CarBrand();
        AllBrand.setBrandId(0);
        AllBrand.setBrandName("全部品牌");
        AllBrand.setAleph("全");
    }

    @SerializedName("brandId")
    private int brandId;
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandLogo")
    private String brandLogo;
    /**
     * 品牌拼音首字母
     */
    @SerializedName("aleph")
    private String aleph;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getAleph() {
        return aleph;
    }

    public void setAleph(String aleph) {
        this.aleph = aleph;
    }

    /**
     * 包装为按拼音排序的对象(type 0)，section 为首字母大写；"全" 保持 "全"，非 A-Z 的归入 "#"。
     * null 的品牌跳过。
     */
    public static List<PinYinOrderBean<CarBrand>> wrap2PinYinOrderBeans(List<CarBrand> brands) {
        List<PinYinOrderBean<CarBrand>> result = new ArrayList<>();
        if (null == brands) return result;
        for (CarBrand brand : brands) {
            if (null == brand) continue;
            PinYinOrderBean<CarBrand> bean = new PinYinOrderBean<>(brand);
            // Type 0 marks every wrapped item as a brand row. Headings are not produced here.
            bean.setType(0);
            String token = brand.getAleph();
            // Only the first character of the upper-cased aleph counts: "bmw" gives "B", and "全部"
            // gives "全", because it has no upper case.
            if (!TextUtils.isEmpty(token)) token = String.valueOf(token.toUpperCase().charAt(0));
            // Traces: "h" gives "H" and is kept, "全" is kept, while "3", "" or a null aleph all
            // fall to "#".
            if ("全".equals(token) || (!TextUtils.isEmpty(token) && token.matches("[A-Z]"))) {
                bean.setSectionToken(token);
            } else {
                bean.setSectionToken("#");
            }
            result.add(bean);
        }
        return result;
    }

    @Override
    public String toString() {
        // The logo is left out of the text form.
        return "CarBrand{" +
                "brandId=" + brandId +
                ", brandName='" + brandName + '\'' +
                ", aleph='" + aleph + '\'' +
                '}';
    }
}
