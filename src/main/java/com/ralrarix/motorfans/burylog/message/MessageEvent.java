/*
 * Holds message event IDs over two P_ pages, the list and private chat, with A_ actions for tags,
 * editing, cards, news, likes, follows and notification settings, and an S_ ID for a sent message.
 */
package com.ralrarix.motorfans.burylog.message;

/**
 * Interface fields are implicitly public static final, so each ID is a compile-time constant.
 */
public interface MessageEvent {

    /**消息列表*/
    String EVENT_MSG_LIST_ACTIVITY = "P_XX0174";

    /**节点标签*/
    String EVENT_MSG_LIST_TAG = "A_XX0174000787";

    /**编辑*/
    String EVENT_MSG_LIST_EDIT = "A_XX0174000788";

    /**编辑取消*/
    String EVENT_MSG_LIST_EDIT_CANCEL = "A_XX0174000789";

    /**摩托车卡片*/
    String EVENT_MSG_LIST_MOTOR = "A_XX0174000790";

    /**资讯*/
    String EVENT_MSG_LIST_ITEM_NEWS = "A_XX0174000791";

    /**摩托车手节点标签*/
    String EVENT_MSG_LIST_ITEM_NOTIFY = "A_XX0174000793";

    /**私聊*/
    String EVENT_MSG_CHAT_ACTIVITY = "P_XX0175";

    /**私聊好友*/
    String EVENT_MSG_CHAT_USER = "A_XX0175000792";

    /**点赞*/
    String EVENT_MSG_LIST_PRAISE = "A_XX0174000893";

    /**关注*/
    String EVENT_MSG_LIST_FOLLOW = "A_XX0174000894";

    /**通知详情*/
    String EVENT_MSG_NOTIFY_DETAIL = "A_XX0176000794";

    /**私信发送记录*/
    String EVENT_MSG_CHAT_SEND_SUCCESS = "S_00000000000060";

    /**通知栏开关设置*/
    String EVENT_MSG_LIST_PERMISSION = "A_XX0174000921";

}
