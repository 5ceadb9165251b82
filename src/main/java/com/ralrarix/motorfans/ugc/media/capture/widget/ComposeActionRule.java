package com.ralrarix.motorfans.ugc.media.capture.widget;

import android.support.annotation.NonNull;

/**
 * What the capture button of a CapturePanelView does: take a picture, record while pressed, or
 * both (tap / hold). CapturePanelView.initWithRule hands the panel to the rule.
 */
public interface ComposeActionRule {

    void attach(@NonNull CapturePanelView panel);
}
