/*
 * Response body of the event upload call, holding only its result code.
 */
package com.milero.log.entity;

/**
 * 统计上传接口的返回，code 为 "0" 表示成功
 */
public class EventHttpResult {
    public String code;

    @Override
    public String toString() {
        return "EventHttpResult{" + "code='" + code + '\'' + '}';
    }
}
