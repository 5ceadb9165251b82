/*
 * Mutable page counter that starts at FIRST_PAGE; reset returns it there, and nothing here
 * advances it.
 */
package com.ralrarix.motorfans.common.base.vo;

/**
 * 分页状态：page 为下一次请求的页码（从 1 开始）
 */
public class Pagination<T> {

    public static final int FIRST_PAGE = 1;

    public int page = FIRST_PAGE;

    public void reset() {
        page = FIRST_PAGE;
    }
}
