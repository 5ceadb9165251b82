/*
 * Tells a tap from a hold on the capture button by timing the press. ACTION_DOWN schedules the
 * longPress runnable after the system long-press timeout. If the finger lifts first, the runnable
 * is removed and onSingleClick fires. Otherwise the runnable marks the press as long, calls
 * onLongPressed and starts a PressRecordTracker, whose end (lift, cancel or maxSeconds reached)
 * reaches onLongPressCanceled with the recorded milliseconds. The pressing and longPressed flags
 * are shared between the touch listener and the runnable, both running on the main thread.
 */
package com.ralrarix.motorfans.ugc.media.capture.rule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralrarix.motorfans.ugc.media.capture.widget.CapturePanelView;
import com.ralrarix.motorfans.ugc.media.capture.widget.ComposeActionRule;

/**
 * Tap the capture button to take a picture, hold it to record (at most maxSeconds).
 */
public class VideoAndPictureRule implements ComposeActionRule {

    public interface Interact {
        int maxSeconds();

        void onSingleClick();

        void onLongPressed();

        /**
         * @param durationCaptured ms recorded while held
         */
        void onLongPressCanceled(int durationCaptured);
    }

    private final Interact interact;
    private final int longPressTimeout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PressRecordTracker tracker = new PressRecordTracker();
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so a long-press run that arrives
     * after the finger lifted does nothing.
     */
    private boolean pressing;
    /**
     * Set once a hold has started recording, so the ACTION_UP that ends it is not also counted as
     * a tap.
     */
    private boolean longPressed;
    private CapturePanelView panel;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Without interact a hold never records; the later ACTION_UP sees longPressed false
            // and takes the tap branch, which also does nothing.
            if (!pressing || interact == null) return;
            longPressed = true;
            interact.onLongPressed();
            tracker.start(panel, interact.maxSeconds(), new PressRecordTracker.OnEnd() {
                @Override
                public void onEnd(int durationCaptured) {
                    interact.onLongPressCanceled(durationCaptured);
                }
            });
        }
    };

    private VideoAndPictureRule(Builder builder) {
        interact = builder.interact;
        // Read once when the rule is built; a press must last this many milliseconds before it
        // becomes a recording.
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
    }

    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void attach(@NonNull CapturePanelView panel) {
        this.panel = panel;
        panel.getComposeButton().setOnClickListener(null);
        panel.getComposeButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press that lands while the tracker still runs schedules nothing, so a
                        // recording is never restarted on top of itself.
                        if (!tracker.isRunning()) {
                            pressing = true;
                            longPressed = false;
                            handler.postDelayed(longPress, longPressTimeout);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        pressing = false;
                        // If the limit already ended the recording, the tracker is idle and
                        // longPressed is still true, so lifting the finger does nothing more.
                        if (tracker.isRunning()) {
                            tracker.stop();
                        } else if (!longPressed) {
                            handler.removeCallbacks(longPress);
                            if (interact != null) interact.onSingleClick();
                        }
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        pressing = false;
                        // Cancel drops a pending long press and ends any recording; stop does
                        // nothing when no recording runs.
                        handler.removeCallbacks(longPress);
                        tracker.stop();
                        return true;
                    default:
                        // Returning true for every action consumes the gesture, so the button's
                        // own click and long-click handling never sees it.
                        return true;
                }
            }
        });
    }

    public static final class Builder {
        private Interact interact;

        private Builder() {
        }

        public Builder interact(Interact val) {
            interact = val;
            return this;
        }

        public VideoAndPictureRule build() {
            return new VideoAndPictureRule(this);
        }
    }
}
