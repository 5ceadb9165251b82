/*
 * Operations a message list exposes for edit mode, select all, deletion, marking all read and
 * checking emptiness.
 */
package com.ralrarix.motorfans.message.impl;

/**
 * 消息列表控制
 */
public interface IMessageListControl {
    void updateListEdit(boolean isDelete);
    void updateAllSelect(boolean isAllSelect);
    void controlDelete();
    void controlAllRead();

    boolean checkDatasEmpty();
}
