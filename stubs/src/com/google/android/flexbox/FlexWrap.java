/*
 * Stand-in for Google's FlexboxLayout (com.google.android.flexbox), written for this project from
 * its callers; not the library's own code.
 */
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether items wrap onto new lines: WRAP does (1), otherwise one line (0).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexWrap {
    int WRAP = 1;
}
