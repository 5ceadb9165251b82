package com.ralrarix.motorfans.event;

/**
 * 删除了一篇内容：id 与 type 对应详情的 id 与类型。
 */
public class DeletePostEvent {

    public String id;
    public String type;

    public DeletePostEvent(String id, String type) {
        this.id = id;
        this.type = type;
    }
}
