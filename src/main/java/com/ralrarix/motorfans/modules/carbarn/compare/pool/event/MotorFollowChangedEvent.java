/*
 * Immutable holder of a motor and its new follow state; both fields are final and set once in the
 * constructor.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.event;

import com.ralrarix.motorfans.modules.carbarn.compare.result.entity.CarDetailEntity;

/**
 * 车型详情页关注或取消关注了一款车型
 */
public class MotorFollowChangedEvent {

    public final CarDetailEntity motor;
    /**
     * true：已关注
     */
    public final boolean followed;

    public MotorFollowChangedEvent(CarDetailEntity motor, boolean followed) {
        this.motor = motor;
        this.followed = followed;
    }
}
