/*
 * Event for one collect change, built with all three values at once. The fields stay public and
 * can still be changed after construction.
 */
package com.ralrarix.motorfans.event;

/**
 * 收藏状态变化：type 内容类型，detailId 内容 id，collectState 1 已收藏、0 未收藏。
 */
public class CollectChangedEvent {

    public String type;
    public int detailId;
    public int collectState;

    public CollectChangedEvent(String type, int detailId, int collectState) {
        this.type = type;
        this.detailId = detailId;
        this.collectState = collectState;
    }
}
