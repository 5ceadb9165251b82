/*
 * Untyped callback whose arguments all arrive in one Object array.
 */
package com.ralrarix.motorfans.common.domain;

/**
 * 一段待执行的回调，参数以数组传入
 */
public interface Closure {

    void invoke(Object[] args);
}
