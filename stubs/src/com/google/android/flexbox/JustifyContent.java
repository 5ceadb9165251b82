/*
 * Stand-in for Google's FlexboxLayout (com.google.android.flexbox), written for this project from
 * its callers; not the library's own code.
 */
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * How items sit along a line: FLEX_START packs them at its start.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface JustifyContent {
    int FLEX_START = 0;
}
