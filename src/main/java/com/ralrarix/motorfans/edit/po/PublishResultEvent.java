/*
 * Holds a success flag, a type, an id and an error message, all set in the constructor, which
 * takes type before id, and read only through getters.
 */
package com.ralrarix.motorfans.edit.po;

public class PublishResultEvent {
    private final boolean success;
    private final String id;
    private final String errMsg;
    private String type;

    public PublishResultEvent(boolean success, String type, String id, String errMsg) {
        this.success = success;
        this.id = id;
        this.errMsg = errMsg;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getId() {
        return id;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getType() {
        return type;
    }
}
