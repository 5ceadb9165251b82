/*
 * Records while the capture button is held. ACTION_DOWN calls onPress and starts a
 * PressRecordTracker with interact.maxSeconds(), and ACTION_UP or ACTION_CANCEL stops it. Whether
 * the finger lifts first or the tracker reaches the limit first, onPressCanceled gets the elapsed
 * milliseconds once per press. attach clears any click listener, so the touch listener alone
 * drives the button.
 */
package com.ralrarix.motorfans.ugc.media.capture.rule;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.ralrarix.motorfans.ugc.media.capture.widget.CapturePanelView;
import com.ralrarix.motorfans.ugc.media.capture.widget.ComposeActionRule;

/**
 * Records while the capture button is held, at most maxSeconds.
 */
public class VideoRule implements ComposeActionRule {

    public interface Interact {
        int maxSeconds();

        void onPress();

        /**
         * @param durationCaptured ms held (recorded)
         */
        void onPressCanceled(int durationCaptured);
    }

    private final Interact interact;
    private final PressRecordTracker tracker = new PressRecordTracker();

    private VideoRule(Builder builder) {
        interact = builder.interact;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void attach(@NonNull final CapturePanelView panel) {
        panel.getComposeButton().setOnClickListener(null);
        panel.getComposeButton().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Without interact nothing records. A press while a recording still runs
                        // is ignored, so onPress is not called twice for one recording.
                        if (!tracker.isRunning() && interact != null) {
                            interact.onPress();
                            tracker.start(panel, interact.maxSeconds(), new PressRecordTracker.OnEnd() {
                                @Override
                                public void onEnd(int durationCaptured) {
                                    interact.onPressCanceled(durationCaptured);
                                }
                            });
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // After the limit has already ended the recording, stop finds the tracker
                        // idle and lifting does nothing more.
                        tracker.stop();
                        return true;
                    default:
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

        public VideoRule build() {
            return new VideoRule(this);
        }
    }
}
