/*
 * Movement method for TextViews that makes ClickableSpans respond to touch and leaves plain text
 * scrolling to Touch. A down event selects the span under the finger, an up event clicks it, and
 * other events go to Touch. Initialization and most focus changes put the cursor at the end of the
 * text.
 */
package com.ralrarix.motorfans.util;

import android.support.annotation.Keep;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@SuppressWarnings("unused")
@Keep
public class CustomMovementMethod extends LinkMovementMethod {

    /**
     * Creates the instance on the first call and returns that same object afterwards; the class
     * holds no per-widget state, so one instance can serve every TextView.
     */
    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new CustomMovementMethod();

        return sInstance;
    }

    private static CustomMovementMethod sInstance;

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.setSelection(text, text.length());
    }

    @Override
    public void onTakeFocus(TextView widget, Spannable text, int direction) {
        // The bit test is true for any direction that shares a bit with FOCUS_DOWN. In that case
        // the selection moves to the end only while the widget has no layout yet; in every other
        // case it always moves to the end.
        if ((direction & View.FOCUS_DOWN) != 0) {
            if (widget.getLayout() == null) {
                Selection.setSelection(text, text.length());
            }
        } else {
            Selection.setSelection(text, text.length());
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // Find the clickable span under the touch point: click it on up,
            // select it on down, and consume the event.

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: a touch at x 50 with 10 px left
            // padding and 30 px horizontal scroll maps to x 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // Only the first span found at that offset is used, and returning true keeps Touch
            // from also handling this event.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }

                return true;
            }
        }

        // Move events, and down or up events that miss every span, go to Touch, which handles
        // dragging the text to scroll.
        return Touch.onTouchEvent(widget, buffer, event);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return true;
    }

}
