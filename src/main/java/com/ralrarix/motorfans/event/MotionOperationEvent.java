/*
 * Immutable event with a single flag, set in the constructor and read through getOperation.
 */
package com.ralrarix.motorfans.event;

/**
 * 动态操作结果：operation 为 false 时列表需要按当前用户重新加载。
 */
public class MotionOperationEvent {

    private final boolean operation;

    public MotionOperationEvent(boolean operation) {
        this.operation = operation;
    }

    public boolean getOperation() {
        return operation;
    }
}
