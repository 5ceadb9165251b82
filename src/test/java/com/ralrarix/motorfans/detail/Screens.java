package com.ralrarix.motorfans.detail;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.modules.detail.DetailActivity2;
import com.ralrarix.motorfans.util.IntentUtil;

/** What the tests of the reading, search and web screens share: starting screens, opening a post, finding and tapping views by text. */
public abstract class Screens extends AppTestBase {

    /** Opens a post through the app's own link handling and waits until it shows this text. */
    protected static DetailActivity2 open(String id, String type, String shown) {
        IntentUtil.toIntent(host(), id, type);
        DetailActivity2 a = started(DetailActivity2.class);
        waitText(a, shown);
        return a;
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
