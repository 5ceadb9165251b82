/*
 * Counts live activities through the create and destroy callbacks, and calls reset on OrangeToast
 * and CenterToast when that count drops to zero.
 */
package com.ralrarix.motorfans.activitylife;

import android.app.Activity;
import android.os.Bundle;

import com.zenderen.android.util.CenterToast;
import com.zenderen.android.util.OrangeToast;

/**
 * Description
 *
 *  1 所有Activity销毁后重置CenterToast和OrangeToast
 */

public class CreateDestroyLifecycleCallbacks extends BaseActivityLifecycleCallbacks{
    private int activityCount ;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onActivityCreated(activity, savedInstanceState);
        activityCount++;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        activityCount--;
        // The count is clamped at zero, so a destroy with no matching create cannot leave it
        // negative and keep the reset from firing later.
        if(activityCount <0){
            activityCount = 0 ;
        }
        if(activityCount==0){
           OrangeToast.reset();
           CenterToast.reset();
        }
    }
}
