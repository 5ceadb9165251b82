/*
 * Wraps a brand list in a single data field, which Gson maps by the field name. getData returns
 * null until the list is set.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.brand.entity;

import java.util.List;

/**
 * 品牌列表的包装
 */
public class CarBrandsEntity {

    private List<CarBrand> data;

    public List<CarBrand> getData() {
        return data;
    }

    public void setData(List<CarBrand> data) {
        this.data = data;
    }
}
