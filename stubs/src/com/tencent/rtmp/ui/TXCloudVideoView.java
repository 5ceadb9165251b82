/*
 * Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), written for this project from its
 * callers; not the SDK's own code. Nothing is decoded or drawn: the players take the URL and
 * report the states of playback to their listeners.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a player or the camera recorder shows its picture in; it stays empty here.
 */
public class TXCloudVideoView extends FrameLayout {
    private boolean logDisabled;
    private boolean hardwareDecode;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void disableLog(boolean disable) {
        this.logDisabled = disable;
    }

    public void enableHardwareDecode(boolean enable) {
        this.hardwareDecode = enable;
    }

    /**
     * Clears the last frame shown; no frame is ever shown here.
     */
    public void refreshLastFrame() {
    }

    /**
     * Drops (or keeps) the last frame shown after playback stops; no frame is ever shown here.
     */
    public void clearLastFrame(boolean clear) {
    }
}
