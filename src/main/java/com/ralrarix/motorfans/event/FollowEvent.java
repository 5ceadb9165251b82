package com.ralrarix.motorfans.event;

/**
 * 关注列表里关注/取消关注了某人：type 为发生变化的列表（myFollowers / myFollowees），
 * status 1 关注、0 取消，id 为被关注者。
 */
public class FollowEvent {

    public String type;
    public int status;
    public int id;
}
