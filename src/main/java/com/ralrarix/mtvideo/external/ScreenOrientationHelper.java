/*
 * Switches the Activity between fixed landscape and portrait, and, while enabled, reads the
 * accelerometer to work out which way the phone is held. The host Activity must also implement
 * Callback. That one object supplies the SensorManager and current orientation and receives the
 * changes. sensorEnabled records whether sensing is wanted, and listening records whether a
 * listener is actually registered. This is why the page's pause and resume hooks can drop and
 * restore registration without losing the setting.
 */
package com.ralrarix.mtvideo.external;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.Surface;

/**
 * 屏幕方向：页面主动切换横竖屏，以及按重力感应得出手机的朝向并通知页面
 */
public class ScreenOrientationHelper implements SensorEventListener {
    /**
     * 重力分量超过此值才认为手机明显朝向某一边
     */
    private static final float GRAVITY_THRESHOLD = 5.0f;

    private final Activity activity;
    private final Callback callback;
    private boolean sensorEnabled = false;
    private boolean listening = false;

    /**
     * The intersection bound forces the argument to be both an Activity and a Callback, so a
     * single object fills both fields.
     */
    public <T extends Activity & Callback> ScreenOrientationHelper(@NonNull T activity) {
        this.activity = activity;
        this.callback = activity;
    }

    /**
     * 切到横屏
     */
    public void landscape() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 切回竖屏
     */
    public void portrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 开始按重力感应通知朝向
     */
    public void enableSensorOrientation() {
        sensorEnabled = true;
        register();
    }

    public void disableSensorOrientation() {
        disableSensorOrientation(false);
    }

    /**
     * 停止重力感应
     *
     * @param backToPortrait 是否同时切回竖屏
     */
    public void disableSensorOrientation(boolean backToPortrait) {
        sensorEnabled = false;
        unregister();
        if (backToPortrait) {
            portrait();
        }
    }

    /**
     * 页面暂停时调用，暂停期间不再感应
     */
    public void postOnPause() {
        // Leaves sensorEnabled as it is, so postOnResume can register again.
        unregister();
    }

    /**
     * 页面恢复时调用，之前开启过感应则继续
     */
    public void postOnResume() {
        if (sensorEnabled) {
            register();
        }
    }

    private void register() {
        // Stops a second registration of this listener.
        if (listening) {
            return;
        }
        SensorManager sensorManager = callback.getSensorManager();
        // With no manager or no accelerometer, listening stays false and nothing is reported. A
        // later register call tries again.
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        // listening follows the result of registerListener, so a failed registration is retried
        // next time.
        listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void unregister() {
        if (!listening) {
            return;
        }
        SensorManager sensorManager = callback.getSensorManager();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Cleared even when no manager was available, so the next register starts fresh.
        listening = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        int rotation;
        int orientation;
        // The larger of the x and y components decides the axis. A tie goes to the y branch.
        if (Math.abs(x) > Math.abs(y)) {
            // A weak component, such as x = 3 with y = 2 while the phone lies nearly flat, is
            // ignored.
            if (Math.abs(x) < GRAVITY_THRESHOLD) {
                return;
            }
            // For example, x = 8 and y = 2 choose ROTATION_90 with LANDSCAPE, and x = −8 chooses
            // ROTATION_270 with REVERSE_LANDSCAPE.
            if (x > 0) {
                // 左侧朝下
                rotation = Surface.ROTATION_90;
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                rotation = Surface.ROTATION_270;
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        } else {
            if (Math.abs(y) < GRAVITY_THRESHOLD) {
                return;
            }
            // For example, y = 9 chooses ROTATION_0 with PORTRAIT, and y = −9 chooses ROTATION_180
            // with REVERSE_PORTRAIT.
            if (y > 0) {
                rotation = Surface.ROTATION_0;
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                rotation = Surface.ROTATION_180;
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }
        // 朝向没变不通知
        if (orientation != callback.getOrientation()) {
            callback.onSensorOrientationChanged(orientation, rotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface Callback {
        /**
         * @return 页面当前的方向(ActivityInfo.SCREEN_ORIENTATION_*)
         */
        int getOrientation();

        SensorManager getSensorManager();

        /**
         * @param adjustOrientation 感应得出的方向(ActivityInfo.SCREEN_ORIENTATION_*)
         * @param rotation          手机的旋转(Surface.ROTATION_*)
         */
        void onSensorOrientationChanged(int adjustOrientation, int rotation);
    }
}
