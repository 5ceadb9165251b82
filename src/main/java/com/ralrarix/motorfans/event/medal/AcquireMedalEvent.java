/*
 * Event carrying a user id and a medal id, both given to the constructor.
 */
package com.ralrarix.motorfans.event.medal;

/**
 * 用户 userId 获得了勋章 id。
 */
public class AcquireMedalEvent {

    public int userId;
    public int id;

    public AcquireMedalEvent(int userId, int id) {
        this.userId = userId;
        this.id = id;
    }
}
