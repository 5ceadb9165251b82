/*
 * Immutable event: the block status is set once in the constructor and only read afterwards.
 */
package com.ralrarix.motorfans.event;

/**
 * 拉黑状态变化：1 已拉黑，0 已取消。
 */
public class BlackUserEvent {

    private final int statue;

    public BlackUserEvent(int statue) {
        this.statue = statue;
    }

    public int getStatue() {
        return statue;
    }
}
