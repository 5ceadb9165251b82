package com.zenderen.android.http;

/**
 * 参数是否必须：Necessary 总是传递，Optional 为 null 时不传
 */
public enum ParamState {
    Necessary,
    Optional
}
