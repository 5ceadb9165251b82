package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.AppTestBase;

import org.robolectric.Robolectric;


/** What the tests of the reading, search and web screens share: starting screens, finding views by text, toasts, a dead network. */
public abstract class Screens extends AppTestBase {

    /** OrangeToast keeps its toast in a static: a new one for each test's application. */
    /** An activity to start screens from, as the app's starters need one. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static TextView withText(Activity a, String text) {
        return withText(a.getWindow().getDecorView(), text);
    }

    /** Taps the shown text: the click goes to it or to the nearest ancestor that takes clicks, as a touch does. */
    protected static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    protected static void tap(android.app.Dialog d, String text) {
        tap(d.getWindow().getDecorView(), text);
    }

    protected static void tap(View root, String text) {
        TextView t = withText(root, text);
        assertNotNull("no \"" + text + "\" in:\n" + String.join("\n", texts(root)), t);
        View v = t;
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The user's pause before tapping again: the app ignores a second tap on a view within 500 ms. */
    protected static void later() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }
}
