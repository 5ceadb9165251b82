/*
 * Stand-in for Google's FlexboxLayout (com.google.android.flexbox), written for this project from
 * its callers; not the library's own code.
 */
package com.google.android.flexbox;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Main axis of the items: ROW lays them left to right.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FlexDirection {
    int ROW = 0;
}
