/*
 * Short-lived Activity that logs its creation and finishes itself 300 ms later without setting any
 * content view.
 */
package com.ralrarix.motorfans.h5;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.zenderen.android.log.L;

public class BrowserAwakeActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        L.d("test","BrowserAwakeActivity onCreate");
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread running onCreate, the main thread here,
        // so finish runs there after the 300 ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },300);
    }
}
