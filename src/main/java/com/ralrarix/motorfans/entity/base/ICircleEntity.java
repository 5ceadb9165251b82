/*
 * Lets content expose the circle it belongs to by its id, type and name.
 */
package com.ralrarix.motorfans.entity.base;

/**
 * 内容所属的圈子（话题/标签）
 */
public interface ICircleEntity {

    String getCircleId();

    String getCircleType();

    String getCircleName();
}
