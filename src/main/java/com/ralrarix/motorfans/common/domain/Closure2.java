/*
 * Callback taking one typed argument, the typed counterpart of Closure.
 */
package com.ralrarix.motorfans.common.domain;

/**
 * 带一个类型化参数的回调
 */
public interface Closure2<T> {

    void invoke(T t);
}
