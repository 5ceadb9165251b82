package com.ralrarix.motorfans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
