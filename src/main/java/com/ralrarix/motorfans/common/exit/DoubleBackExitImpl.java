/*
 * Implements a press-back-twice-to-exit rule for one activity. The first back press arms a flag
 * held in a main-looper handler, shows a prompt and posts a reset message 2000 ms later. A press
 * while the flag is still set logs an event, cancels the event manager, sends the user to the home
 * screen and finishes the activity. The activity is held only through a weak reference, and the
 * static nested handler holds no reference to this object, so a pending reset keeps neither alive.
 */
package com.ralrarix.motorfans.common.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.milero.log.EventManager;

import java.lang.ref.WeakReference;

/**
 * possibles：
 * <ol>
 *     <li/>根据WeakReference 化解内存泄漏。具体看源码
 * </ol>
 */

public class  DoubleBackExitImpl implements IDoubleBackExit{
    /**
     * Optional; when null, the first press shows a default toast instead.
     */
    private OnFirstPressedListener firstPressedListener;
    private final WeakReference<Activity> activityRef;
    private final ExitTimeoutHandler      exitHandler;
    private static final int EXIT_INTERVAL_MS=2000;
    private static final String LOG_TAG=DoubleBackExitImpl.class.getSimpleName();

    public DoubleBackExitImpl(Activity targetActivity){
        this.activityRef=new WeakReference<>(targetActivity);
        exitHandler=new ExitTimeoutHandler();
    }
    @Override
    public boolean isExitModeActive() {
        return exitHandler.isPressedOnce();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms arms the flag and queues a reset for 2000 ms. A press at 1500
        // ms takes the exit branch, while one at 2500 ms finds the flag cleared and starts over as
        // a first press.
        if (!isExitModeActive()) {// First press
            exitHandler.setPressedOnce(true);
            notifyFirstPressed();
            exitHandler.sendEmptyMessageDelayed(ExitTimeoutHandler.MSG_RESET,EXIT_INTERVAL_MS);
        }else{// Second Press
            // The flag is not cleared on this path; the reset message already queued clears it
            // later.
            BuriedPointUtil.upData(501001,IUserInfoHolder.userInfo.getUid(),"","");
            EventManager.getInstance().cancel();
            moveToHome();
        }
    }

    private void moveToHome(){
        // The weak reference may already be cleared; then nothing is launched and only a debug
        // line is logged.
        Activity targetActivity=activityRef.get();
        if(null!=targetActivity){
            // Starting the home category in a new task puts the app in the background, and
            // finish() then closes only this activity.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            targetActivity.startActivity(homeIntent);
            targetActivity.finish();
        }else{
            Debug.d(LOG_TAG,"target activity has been gc before! may error occurs");
        }
    }

    private void notifyFirstPressed(){
        Activity targetActivity=activityRef.get();
        // Even with a listener set, nothing is shown if the activity has already been collected.
        if(null!=targetActivity){
            if(null!=firstPressedListener){
                firstPressedListener.onFirstPressed();
            }else{
                OrangeToast.showToast("再按一次退出程序");
            }
        }else{
            Debug.e(LOG_TAG,"[toastPressAgain]:targetActivity is null.");
        }
    }

    public void setOnFirstPressedListener(OnFirstPressedListener firstPressedListener){
        this.firstPressedListener=firstPressedListener;
    }

    public interface OnFirstPressedListener{
        void onFirstPressed();
    }

    /*
     * exit holder
     */
    private static final class ExitTimeoutHandler extends Handler{
        public static final int MSG_RESET = 0;
        /**
         * True between a first press and the handling of the reset message.
         */
        private boolean pressedOnce = false;

        ExitTimeoutHandler() {
            // Bound to the main looper, so the reset runs on the main thread whichever thread
            // built this object.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_RESET:
                    setPressedOnce(false);
                    break;
            }
        }

        boolean isPressedOnce() {
            return pressedOnce;
        }

        void setPressedOnce(boolean pressedOnce) {
            this.pressedOnce = pressedOnce;
        }
    }
}
