package com.ralrarix.motorfans.edit.po;

/**
 * Posted by PublishService when a publish begins; type is the publish params' type.
 */
public class PublishStartEvent {
    private final String type;

    public PublishStartEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
