/*
 * Describes which dialog to show, either binding a phone or setting up a new user's info, along
 * with the user's id, name and image url.
 */
package com.ralrarix.motorfans.event;

public class DialogEvent {

    public @interface EventType {
        String TYPE_SHOW_BIND_PHONE = "mobile";
        String TYPE_SHOW_SET_INFO = "newuser";
    }

    @EventType
    public String type;

    @EventType
    public String getType() {
        return type;
    }

    public void setType(@EventType String type) {
        this.type = type;
    }

    public int id;
    public String username;
    public String imageUrl;
}
