package com.ralrarix.motorfans.common.checkable;

/**
 * 一项前置检查：check 返回 false 时，链停下并调用 onCheckIllegal（默认什么都不做）。
 */
public abstract class AbsCheckJob {

    public abstract boolean check();

    public void onCheckIllegal() {
    }
}
