package com.ralrarix.motorfans.modules.home;

import android.support.annotation.Nullable;

import com.ralrarix.motorfans.modules.home.bean.MessageEntity;

/**
 * 摩托圈首页消息管理类
 */

public class HomeMessageManager {

    /**
     * Created on the first getInstance call and shared app-wide.
     */
    public static HomeMessageManager INSTANCE;
    /**
     * Can be null after clearMessage; getMsgEntity creates a new one when needed.
     */
    @Nullable
    private MessageEntity messageEntity = new MessageEntity();


    public static HomeMessageManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HomeMessageManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeMessageManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 设置全局消息
     */
    public void setMessageEntity(MessageEntity messageEntity) {
        this.messageEntity = messageEntity;
    }

    /**
     * 清除关注未读消息
     */
    public void clearFollowMessageCnt() {
        // Does nothing after clearMessage, since there is no entity to reset.
        if (messageEntity != null)
            messageEntity.followNotice = 0;
    }


    /**
     * 获取消息，为空时新建
     */
    public MessageEntity getMsgEntity() {
        // Callers never receive null; an entity cleared earlier is replaced by an empty one.
        if (messageEntity == null) messageEntity = new MessageEntity();
        return messageEntity;
    }


    /**
     * 清空消息
     */
    public void clearMessage() {
        messageEntity = null;
    }

}
