/*
 * Declares one method, insertModAd, taking a list of MotionEntity items.
 */
package com.ralrarix.motorfans.cars;

import com.ralrarix.motorfans.entity.MotionEntity;

import java.util.List;

/**
 * 自定义的广告
 */
public interface MotorDetailModAdInterface {


    public void insertModAd(List<MotionEntity> list);
}
