/*
 * Makes a tap on the panel's capture button call Interact.onTakePicture. The builder holds the
 * callback until build() copies it into the rule. attach first clears any touch listener a
 * previous rule set on the same button, because the shown touch listeners consume every event and
 * would otherwise keep the click from firing.
 */
package com.ralrarix.motorfans.ugc.media.capture.rule;

import android.support.annotation.NonNull;
import android.view.View;

import com.ralrarix.motorfans.ugc.media.capture.widget.CapturePanelView;
import com.ralrarix.motorfans.ugc.media.capture.widget.ComposeActionRule;

/**
 * A tap on the capture button takes a picture.
 */
public class PictureRule implements ComposeActionRule {

    public interface Interact {
        void onTakePicture();
    }

    private final Interact interact;

    private PictureRule(Builder builder) {
        interact = builder.interact;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void attach(@NonNull CapturePanelView panel) {
        panel.getComposeButton().setOnTouchListener(null);
        panel.getComposeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rule built without interact() ignores taps instead of failing.
                if (interact != null) interact.onTakePicture();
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

        public PictureRule build() {
            return new PictureRule(this);
        }
    }
}
