/*
 * Generic event that pairs an int type tag with a payload; the nested subclass adds a text field.
 */
package com.zenderen.android.event;

public class BaseEvent<T> {
    public int type;
    public T data;

    public BaseEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public static class MyEvent<T> extends BaseEvent<T> {
        public MyEvent(int type, T data) {
            super(type, data);
        }

        public String info;
    }

}
