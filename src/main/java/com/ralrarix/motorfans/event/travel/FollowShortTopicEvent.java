/*
 * Immutable event for a change in a topic follow; id and status are fixed at construction.
 */
package com.ralrarix.motorfans.event.travel;

/**
 * 话题关注状态变化：id 话题 id，status 1 已关注、0 未关注。
 */
public class FollowShortTopicEvent {

    private final int id;
    private final int status;

    public FollowShortTopicEvent(int id, int status) {
        this.id = id;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Prints both values, for example FollowShortTopicEvent{id=5, status=1}.
     */
    @Override
    public String toString() {
        return "FollowShortTopicEvent{id=" + id + ", status=" + status + '}';
    }
}
