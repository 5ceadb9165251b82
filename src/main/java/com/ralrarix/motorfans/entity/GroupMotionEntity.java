/*
 * One page of motions read by Gson; data is null when the response has no data key.
 */
package com.ralrarix.motorfans.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 动态列表的一页
 */
public class GroupMotionEntity extends SimpleResult {

    @SerializedName("data")
    public List<MotionEntity> data;
}
