/*
 * A shared mutable boolean that passes the new value to its java.util.Observable observers
 * whenever the value actually changes.
 */
package com.ralrarix.motorfans.common.base;

import java.util.Observable;

/**
 * 可共享、可修改的布尔值；值改变时通知观察者(如列表项随编辑模式切换)
 */
public class BooleanProvider extends Observable {

    private boolean value;

    public BooleanProvider(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        // Equal values return early, so observers are told only about real changes.
        if (this.value == value) {
            return;
        }
        this.value = value;
        // Must come before notifyObservers, because Observable skips notifying while its changed
        // flag is clear.
        setChanged();
        notifyObservers(value);
    }
}
