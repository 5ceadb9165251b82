/*
 * Declares the double-back exit contract, with a factory that builds the DoubleBackExitImpl for a
 * given activity.
 */
package com.ralrarix.motorfans.common.exit;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 连点两次BACK 退出程序
 */
public interface IDoubleBackExit {

    boolean isExitModeActive();

    void onBackPressed();

    class Factory{
        public static DoubleBackExitImpl create(@NonNull Activity targetActivity){
            return new DoubleBackExitImpl(targetActivity);
        }
    }
}
