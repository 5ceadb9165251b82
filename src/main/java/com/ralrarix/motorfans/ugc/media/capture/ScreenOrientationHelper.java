package com.ralrarix.motorfans.ugc.media.capture;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;
import android.view.Surface;

/**
 * Follows how the phone is held (from the accelerometer) while the capture screen itself stays in
 * one orientation, and tells the callback when the hold changes: the matching requested
 * orientation (ActivityInfo.SCREEN_ORIENTATION_*) and the matching Surface.ROTATION_* value.
 * Paused between postOnPause and postOnResume.
 */
class ScreenOrientationHelper implements SensorEventListener {

    interface Callback {
        /**
         * The orientation last reported (or the activity's requested one).
         */
        int getOrientation();

        SensorManager getSensorManager();

        void onSensorOrientationChanged(int adjustOrientation, int rotation);
    }

    /**
     * Below this share of gravity on the x/y plane the phone lies flat and the hold is kept.
     */
    private static final float FLAT_THRESHOLD = 3.0f;

    private final Callback callback;
    private boolean enabled;
    private boolean paused;
    private int lastRotation = -1;

    ScreenOrientationHelper(@NonNull Callback callback) {
        this.callback = callback;
    }

    void enableSensorOrientation() {
        if (enabled) return;
        SensorManager sensorManager = callback.getSensorManager();
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return;
        enabled = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    void disableSensorOrientation() {
        if (!enabled) return;
        SensorManager sensorManager = callback.getSensorManager();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        enabled = false;
    }

    void postOnPause() {
        paused = true;
    }

    void postOnResume() {
        paused = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (paused || event.values == null || event.values.length < 2) return;
        float x = event.values[0];
        float y = event.values[1];
        if (Math.abs(x) < FLAT_THRESHOLD && Math.abs(y) < FLAT_THRESHOLD) return;

        int rotation;
        int requested;
        if (Math.abs(y) >= Math.abs(x)) {
            if (y > 0) {
                rotation = Surface.ROTATION_0;
                requested = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else {
                rotation = Surface.ROTATION_180;
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        } else {
            if (x > 0) {
                rotation = Surface.ROTATION_90;
                requested = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                rotation = Surface.ROTATION_270;
                requested = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
        }
        if (rotation != lastRotation) {
            lastRotation = rotation;
            callback.onSensorOrientationChanged(requested, rotation);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
