/*
 * Gson model of a named group of style models: "name" fills the group name and "carInfoList" its
 * models. Either field stays null when its key is absent.
 */
package com.ralrarix.motorfans.cars.bean;

import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.modules.carbarn.bean.MotorStyleModelEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组款型(如按年款分组)：组名与组内的款型
 */
public class SimpleMotorStyleModelListEntity implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("carInfoList")
    private List<MotorStyleModelEntity> carInfoList;

    public String getName() {
        return name;
    }

    public List<MotorStyleModelEntity> getCarInfoList() {
        return carInfoList;
    }
}
