/*
 * Event for a change in whether a user is followed. It can be built with or without the id of the
 * content the follow started from.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * 关注用户的状态变化：authorId 被关注者，followType 关注状态（0 未关注，1 已关注，2 互相关注），
 * detailId 为发起关注的内容（可为空）。
 */
public class FollowPeopleEvent {

    /**
     * Not final, because only the three-argument constructor sets it; otherwise it stays 0.
     */
    private int detailId;
    private final int authorId;
    private final int followType;

    public FollowPeopleEvent(int authorId, int followType) {
        this.authorId = authorId;
        this.followType = followType;
    }

    /**
     * Delegates to the two-argument constructor for the final fields, then sets detailId. For
     * example, (12, 34, 1) gives detailId 12, authorId 34 and followType 1.
     */
    public FollowPeopleEvent(int detailId, int authorId, int followType) {
        this(authorId, followType);
        this.detailId = detailId;
    }

    public int getDetailId() {
        return detailId;
    }

    public int getAuthorId() {
        return authorId;
    }

    public int getFollowType() {
        return followType;
    }

    @Override
    public String toString() {
        return "FollowPeopleEvent{detailId=" + detailId + ", authorId=" + authorId + ", followType=" + followType + '}';
    }
}
