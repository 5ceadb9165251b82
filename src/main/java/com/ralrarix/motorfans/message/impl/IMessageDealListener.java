/*
 * Callbacks for message edit actions: select all, delete, mark all read, manage.
 */
package com.ralrarix.motorfans.message.impl;

/**
 * 消息处理监听
 */
public interface IMessageDealListener {
    void dealAllSelectListener(boolean isAllSelect);
    void dealDeleteListener();
    void dealAllRedListener();
    void dealManagerListener();
}
