/*
 * Int constants for the praise state. The IntDef lets lint flag other values, and source retention
 * keeps the annotation out of the class files.
 */
package com.ralrarix.motorfans.entity.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 点赞状态：0 未赞，1 已赞
 */
@IntDef({PraiseState.NOT_PRAISED, PraiseState.PRAISED})
@Retention(RetentionPolicy.SOURCE)
public @interface PraiseState {
    int NOT_PRAISED = 0;
    int PRAISED = 1;
}
