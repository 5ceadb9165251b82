/*
 * A shared mutable int. Unlike BooleanProvider it notifies no one, so readers must call getValue
 * each time to see updates.
 */
package com.ralrarix.motorfans.common.base;

/**
 * 可共享、可修改的整数值；子类可覆写 getValue 从别处取值
 */
public class IntegerProvider {

    private int value;

    public IntegerProvider(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
