/*
 * Holds permission name strings as constants, grouped in a nested class so code can refer to them
 * as Manifest.permission.NAME.
 */
package com.ralrarix.motorfans;

public final class Manifest {

    public static final class permission{

        public static final String C2D_MESSAGE="com.ralrarix.wanmt.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE="com.ralrarix.wanmt.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE  ="com.ralrarix.wanmt.permission.MIPUSH_RECEIVE";
    }
}
