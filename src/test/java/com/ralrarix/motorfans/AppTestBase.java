package com.ralrarix.motorfans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import apistandin.ApiServer;

/**
 * The host's part of every test: the API stand-in on a loopback port with the app's setting pointing
 * at it, launching screens, idling the main looper while requests finish, reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    protected static ApiServer api;

    @BeforeClass
    public static void startApi() {
        if (api == null) {
            api = ApiServer.start(0);
        }
        System.setProperty("motorfans.api.host", api.baseUrl());
    }

    /** OrangeToast keeps its toast in a static: a new one for each test's application. */
    @Before
    public void freshToast() {
        com.zenderen.android.util.OrangeToast.reset();
    }

    /** A device has been on for more than the single-click interval before its first tap. */
    @Before
    public void clockPastBoot() {
        if (android.os.SystemClock.elapsedRealtime() < 1000) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        }
    }

    /**
     * Runs what a test left on the main looper: ButterKnife's click handler re-enables clicks (a
     * static flag) from there, and a dropped runnable would leave the next test's clicks ignored.
     */
    @After
    public void idleLeftovers() {
        idle();
        destroyActivities();
        idle();
        // the logged-in user is a static: the next test starts logged out
        com.ralrarix.motorfans.modules.account.UserInfoEntity.clearUserInfo(com.ralrarix.motorfans.modules.account.IUserInfoHolder.userInfo);
    }

    private final List<Activity> created = new ArrayList<>();
    private final java.util.Set<Activity> started = new java.util.HashSet<>(), resumed = new java.util.HashSet<>();

    /** Notes the activities this test's application creates, starts and resumes. */
    @Before
    public void watchActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, android.os.Bundle b) { created.add(a); }
            @Override public void onActivityStarted(Activity a) { started.add(a); }
            @Override public void onActivityResumed(Activity a) { resumed.add(a); }
            @Override public void onActivityPaused(Activity a) { resumed.remove(a); }
            @Override public void onActivityStopped(Activity a) { started.remove(a); }
            @Override public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /**
     * Pauses, stops and destroys what the test left open, newest first, and takes its window away: an
     * activity left behind stays subscribed to the app's events and laid out into the next test class.
     */
    private void destroyActivities() {
        android.app.Instrumentation in = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (int i = created.size() - 1; i >= 0; i--) {
            Activity a = created.get(i);
            try {
                if (resumed.contains(a)) in.callActivityOnPause(a);
                if (started.contains(a)) {
                    java.lang.reflect.Method stop = Activity.class.getDeclaredMethod("performStop", boolean.class, String.class);
                    stop.setAccessible(true);
                    stop.invoke(a, false, "test end");
                }
                if (!a.isDestroyed()) in.callActivityOnDestroy(a);
            } catch (Throwable e) {
                System.err.println("destroying " + a + ": " + e);
            }
            View decor = a.getWindow().peekDecorView();
            if (decor != null && decor.isAttachedToWindow()) a.getWindowManager().removeViewImmediate(decor);
        }
        created.clear();
    }

    /** Launches the screen the app asked to start last, which must be of this type. */
    protected static <T extends Activity> T started(Class<T> type) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + type.getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The shown TextView under root whose text is exactly this, or null. */
    protected static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** An activity to start screens from, as the app's starters need one. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run what is due, and the app's background requests come back. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, moving its clock on, until the condition holds (15 s of real time at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    protected static void waitText(Activity a, String text) {
        waitUntil("\"" + text + "\" on " + a.getClass().getSimpleName() + ": " + allText(a), () -> allText(a).contains(text));
    }

    /** The text of the app's last toast (the one text of OrangeToast's or CenterToast's view, or a plain toast's), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() != null) return String.join("\n", texts(t.getView()));
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitToast(String text) {
        try {
            waitUntil("toast \"" + text + "\"", () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last: " + toast() + ")", e);
        }
    }

    /** Runs the step with the app's requests going to a loopback port where nothing listens. */
    protected static void offline(Runnable step) throws IOException {
        int port;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = s.getLocalPort();
        }
        System.setProperty("motorfans.api.host", "http://127.0.0.1:" + port);
        try {
            step.run();
        } finally {
            System.setProperty("motorfans.api.host", api.baseUrl());
        }
    }

    /** The texts of every row of a list, each scrolled into view: a row's texts joined by '|', one row a line. */
    protected static String rows(RecyclerView rv) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            frame();
            View row = rv.getLayoutManager().findViewByPosition(i);
            out.append(row == null ? "" : String.join("|", texts(row))).append('\n');
        }
        return out.toString();
    }

    /** Runs what is due and one frame (also where frames only run as the clock moves). */
    protected static void frame() {
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** Taps the first shown view whose text is exactly this (or its nearest clickable parent). */
    protected static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                // a list's row: the list reports the item click
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** Scrolls a list to the first row showing this text and taps it there. */
    protected static void tapRow(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            frame();
            View row = rv.getLayoutManager().findViewByPosition(i);
            if (row != null && withText(row, text) != null) {
                tap(row, text);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * The activity the app asked to start last, or null. AndPermission's request screen is passed
     * over: the library starts it from a thread of its own, at any time after a page asks.
     */
    protected static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() != null && com.yanzhenjie.permission.bridge.BridgeActivity.class.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Fails if a shown image view under root that takes taps has no picture: neither its image nor a background. */
    protected static void assertPicturesShow(View root) {
        if (root.getVisibility() != View.VISIBLE) return;
        if (root instanceof android.widget.ImageView && root.isClickable() && ((android.widget.ImageView) root).getDrawable() == null && root.getBackground() == null) {
            throw new AssertionError("no picture on " + (root.getId() == View.NO_ID ? root : root.getResources().getResourceEntryName(root.getId())));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                assertPicturesShow(((ViewGroup) root).getChildAt(i));
            }
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static String allText(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** Logs in as the store's user with this phone the way a user does: LoginActivity, phone, code, log in. */
    protected static void logIn(String phone) {
        com.ralrarix.motorfans.modules.account.UserInfoEntity.clearUserInfo(com.ralrarix.motorfans.modules.account.IUserInfoHolder.userInfo);
        Activity a = launch(com.ralrarix.motorfans.modules.account.login.LoginActivity.class);
        String old = api.lastCode(phone);
        ((TextView) a.findViewById(R.id.login_et_phone)).setText(phone);
        a.findViewById(R.id.login_btn_get_phone_code).performClick();
        waitUntil("log-in code for " + phone, () -> api.lastCode(phone) != null && !api.lastCode(phone).equals(old));
        ((TextView) a.findViewById(R.id.login_et_phone_code)).setText(api.lastCode(phone));
        a.findViewById(R.id.login_btn_via_code).performClick();
        waitUntil("log-in of " + phone, com.ralrarix.motorfans.modules.account.IUserInfoHolder.userInfo::hasLogin);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
