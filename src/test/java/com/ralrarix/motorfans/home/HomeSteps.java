package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrarix.motorfans.AppTestBase;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.home.HomeFragmentV2;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

/** Steps the home tests share: the main screen, waiting for a row, a user's scroll to the end, a server that can't be reached. */
abstract class HomeSteps extends AppTestBase {

    static MTMainActivity launchMain() {
        MTMainActivity main = launch(MTMainActivity.class);
        waitUntil("the home tab", () -> tab(main, 0) instanceof HomeFragmentV2 && tab(main, 0).isVisible());
        while (nextStarted() != null) {
            // screens the start asked for are not under test here
        }
        return main;
    }

    static Fragment tab(MTMainActivity main, int i) {
        return main.getSupportFragmentManager().findFragmentByTag("tab:" + i);
    }

    static String startedName() {
        Intent i = nextStarted();
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    /** The user flings the list to its end (the list's scroll state goes back to idle there). */
    static void scrollToEnd(RecyclerView rv) {
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(Math.max(0, last - 1));
        idle();
        final boolean[] stopped = {false};
        RecyclerView.OnScrollListener l = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int state) {
                stopped[0] |= state == RecyclerView.SCROLL_STATE_IDLE;
            }
        };
        rv.addOnScrollListener(l);
        rv.smoothScrollToPosition(last);
        waitUntil("the list to stop at its end", () -> stopped[0]);
        rv.removeOnScrollListener(l);
    }

    /** Lets about a second of the app's time pass while its requests come back. */
    static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitUntil("a second to pass", () -> System.currentTimeMillis() > end);
    }

    /** The list in a fragment's view. */
    static RecyclerView list(Fragment f, int id) {
        RecyclerView rv = f.getView().findViewById(id);
        assertNotNull(rv);
        return rv;
    }

    /** Waits until the list shows this text in some row, and answers all rows. */
    static String waitForRow(RecyclerView rv, String text) {
        final String[] seen = new String[1];
        waitUntil("a row showing " + text, () -> (seen[0] = rows(rv)).contains(text));
        return seen[0];
    }

    /**
     * Runs the steps while the API holds every request unanswered (a loopback port that never
     * accepts); on leaving, the port closes and the requests still waiting fail.
     */
    static void apiSilent(Runnable steps) throws IOException {
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("motorfans.api.host", "http://127.0.0.1:" + silent.getLocalPort());
            try {
                steps.run();
            } finally {
                System.setProperty("motorfans.api.host", api.baseUrl());
            }
        }
    }

    /** Taps the home tab again while the API is silent: the refresh starts, fails, and the list keeps its rows. */
    static void refreshFailsKeepingList(MTMainActivity main, SwipeRefreshLayout swipe, RecyclerView rv) throws IOException {
        int count = rv.getAdapter().getItemCount();
        apiSilent(() -> {
            tap(main.findViewById(R.id.main_bottom_tab_container), "首页");
            assertTrue(swipe.isRefreshing());
        });
        waitUntil("the refresh to fail", () -> !swipe.isRefreshing());
        assertEquals(count, rv.getAdapter().getItemCount());
    }
}
