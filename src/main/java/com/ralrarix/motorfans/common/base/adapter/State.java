/*
 * Int constants for the load-more state, checked at compile time by @IntDef. SOURCE retention
 * means the annotation leaves no trace at runtime, and the values are plain ints.
 */
package com.ralrarix.motorfans.common.base.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 加载更多的状态：1 加载中，2 没有更多，3 空闲，4 出错。
 */
@IntDef({State.LOADING, State.REACH_END, State.IDLE, State.ERROR})
@Retention(RetentionPolicy.SOURCE)
public @interface State {
    int LOADING = 1;
    int REACH_END = 2;
    int IDLE = 3;
    int ERROR = 4;
}
