/*
 * Groups int constants for message tabs, actions, subject levels and read state, each group paired
 * with a marker annotation kept in class files but not at runtime.
 */
package com.ralrarix.motorfans.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface NewType {

    /**
     * Equals the notifications page index in MessageMainActivity's pager, where 1 is the messages
     * page.
     */
    int TYPE_TAG_NOTIFY = 0;//通知
    int TYPE_TAG_NEWS = 1;//消息
    int TYPE_TAG_ELSE = -1;//其他


    @Retention(RetentionPolicy.CLASS)
    @interface MessageTagType {}


    int TYPE_ACTION_REPLY = 0;//回复
    int TYPE_ACTION_PRAISE = 1;//点赞
    int TYPE_ACTION_COLLECT = 2;//收藏
    int TYPE_ACTION_ESSENCE = 3;//加精
    int TYPE_ACTION_UPDATE = 4;//修改原帖
    int TYPE_ACTION_FOLLOW = 5;//关注

    @Retention(RetentionPolicy.CLASS)
    @interface MessageActionType {}


    int TYPE_SUBJECT_MAIN = 0;//主贴
    int TYPE_SUBJECT_REPLY = 1;//楼中楼

    @Retention(RetentionPolicy.CLASS)
    @interface MessageSubjectType {}

    int TYPE_VIEWED = 1;//已读
    int TYPE_NOT_VIEW = 0;//未读

    @Retention(RetentionPolicy.CLASS)
    @interface NewViewedType {}
}
