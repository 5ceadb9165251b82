package com.ralrarix.motorfans.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.config.VideoStrategy;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.modules.video.list2.MiniVideoListActivity;
import com.ralrarix.motorfans.modules.video.mini.MiniVideoView2;
import com.ralrarix.motorfans.ugc.media.edit.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mini video list from the home feed's video block (asking first on mobile data, playing
 * through the player's stand-in, the videos after it, a failed list); a topic's header video.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class VideosTest extends HomeSteps {

    static final String VIDEO = "新换的排气，声音浑厚了很多。";

    @Before
    public void neverAskedYet() {
        VideoStrategy.allowMobileNetPlay = false;
        VideoStrategy.hasAlertEver = false;
        // a first start: no feed kept by an earlier test's main screen
        com.ralrarix.motorfans.data.httpcache.TaskDbDataSource.getInstance().clearAllTask();
    }

    /**
     * Waits for a feed row showing this text, loading the next pages as a user scrolls down: other
     * tests' newer posts may come first.
     */
    static void feedRow(RecyclerView rv, String text) {
        waitUntil("the feed's first page", () -> rv.getAdapter().getItemCount() > 5);
        for (int page = 0; page < 5 && !rows(rv).contains(text); page++) {
            int before = rv.getAdapter().getItemCount();
            rv.scrollToPosition(before - 1);
            frame();
            swipeUp(rv);
            waitUntil("the feed's next page", () -> rv.getAdapter().getItemCount() > before || rows(rv).contains(text));
        }
        waitForRow(rv, text);
    }

    /** A finger drags the list up (on a tall screen the whole page may fit, so the list need not move). */
    static void swipeUp(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, from = v.getHeight() * 0.8f, to = v.getHeight() * 0.2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, x, to, 0));
        frame();
    }

    /** Waits for the feed's mini video block with the video in it (its own request; the video's post may show first). */
    static void waitForBlock(RecyclerView rv) {
        waitUntil("the video block", () -> java.util.Arrays.stream(rows(rv).split("\n")).anyMatch(r -> r.startsWith("小视频|") && r.contains(VIDEO)));
    }

    /** The playing mini video view under v, or null. */
    static MiniVideoView2 playing(View v) {
        if (v instanceof MiniVideoView2) return ((MiniVideoView2) v).isPlaying() ? (MiniVideoView2) v : null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                MiniVideoView2 m = playing(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        }
        return null;
    }

    /** Taps a mini video in the recommend feed's video block (its items drawn by the view their block names). */
    static MiniVideoListActivity openFromFeed() {
        MTMainActivity main = launchMain();
        RecyclerView rv = list(RecommendFeedTest.recommend(main), R.id.recyclerView);
        waitForBlock(rv);
        while (nextStarted() != null) {
            // screens the main screen asked for while the feed came are not under test here
        }
        tapRow(rv, VIDEO);
        return launch(MiniVideoListActivity.class, nextStarted());
    }

    /** On mobile data the list asks before it plays; the user goes on. */
    static void goOnOverMobileData() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no question about mobile data", d);
        assertTrue(texts(d.getWindow().getDecorView()).contains("非Wi-Fi网络下，播放视频会消耗数据流量，是否继续？"));
        tap(d.getWindow().getDecorView(), "继续播放");
    }

    @Test
    public void miniVideoFromTheFeedAsksThenPlaysAndGoesOn() {
        MiniVideoListActivity a = openFromFeed();
        RecyclerView l = a.findViewById(R.id.mini_video_list_rv);
        assertNull(playing(l));
        goOnOverMobileData();
        waitUntil("the tapped video to play", () -> playing(l) != null);
        assertTrue(texts(l.getLayoutManager().findViewByPosition(0)).contains(VIDEO));
        assertPicturesShow(a.getWindow().getDecorView());

        // then the other videos, each once, the one it opened with not again
        waitUntil("the videos after it", () -> l.getAdapter().getItemCount() > 1);
        String rows = rows(l);
        assertEquals(rows, rows.indexOf(VIDEO), rows.lastIndexOf(VIDEO));
        assertTrue(rows, rows.contains("雨天通勤，踏板的防水做得不错。"));
        // swiping on plays the next one without asking again
        l.smoothScrollToPosition(1);
        waitUntil("the next video to play", () -> playing(l) != null && playing(l) == playing(l.getLayoutManager().findViewByPosition(1)));
    }

    @Test
    public void failedListKeepsTheTappedVideo() throws Exception {
        final MiniVideoListActivity[] a = new MiniVideoListActivity[1];
        MTMainActivity main = launchMain();
        RecyclerView rv = list(RecommendFeedTest.recommend(main), R.id.recyclerView);
        waitForBlock(rv);
        apiSilent(() -> {
            tapRow(rv, VIDEO);
            a[0] = launch(MiniVideoListActivity.class, nextStarted());
        });
        settle();
        RecyclerView l = a[0].findViewById(R.id.mini_video_list_rv);
        assertEquals(1, l.getAdapter().getItemCount());
        goOnOverMobileData();
        waitUntil("the tapped video to play", () -> playing(l) != null);
    }

    @Test
    public void openedWithoutAVideoCloses() {
        MiniVideoListActivity a = launch(MiniVideoListActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void topicHeaderVideoPlays() {
        MTMainActivity main = launchMain();
        RecyclerView rv = list(RecommendFeedTest.recommend(main), R.id.recyclerView);
        feedRow(rv, "#改装交流#");
        tapRow(rv, "#改装交流#");
        ShortTopicDetailActivity2 d = launch(ShortTopicDetailActivity2.class, nextStarted());
        // the header's media: a video first (its length shown once every media item's images are read)
        waitUntil("the header video", () -> d.findViewById(R.id.item_video_img_start).getVisibility() == View.VISIBLE);
        assertEquals("00:32", String.join("", texts(d.findViewById(R.id.item_video_tv_cover_duration))));
        assertPicturesShow(d.getWindow().getDecorView());
        d.findViewById(R.id.item_video_img_start).performClick();
        VideoPlayActivity p = launch(VideoPlayActivity.class, nextStarted());
        View cover = p.findViewById(R.id.iv_cover), pause = p.findViewById(R.id.iv_play);
        waitUntil("playback to begin", () -> cover.getVisibility() == View.GONE);
        // a tap pauses, another goes on
        p.findViewById(R.id.view_video).performClick();
        assertEquals(View.VISIBLE, pause.getVisibility());
        p.findViewById(R.id.view_video).performClick();
        assertEquals(View.GONE, pause.getVisibility());
    }
}
